/*
 * Inserts one image row, binding the six values by position in the listed column order, then
 * notifies listeners on DbImage.
 */
package app.db.queries

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

class ImageQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  public fun insert(
    id: String,
    collectionId: String,
    path: String,
    style: String,
    base: String,
    args: String,
  ) {
    driver.execute(1_692_190_888, """
    |INSERT INTO DbImage (id, collectionId, path, style, base, args)
    |VALUES (?, ?, ?, ?, ?, ?)
    """.trimMargin(), 6) {
      bindString(0, id)
      bindString(1, collectionId)
      bindString(2, path)
      bindString(3, style)
      bindString(4, base)
      bindString(5, args)
    }
    // Only DbImage is emitted, so an image insert does not refresh collection queries.
    notifyQueries(1_692_190_888) { emit ->
      emit("DbImage")
    }
  }
}
