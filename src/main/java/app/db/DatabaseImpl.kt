/*
 * Builds the app's SQLDelight database over one SqlDriver. DatabaseImpl gets transaction support
 * from TransacterImpl and exposes collection and image query objects that share that driver.
 * Schema creates both tables at version 1.
 */
package app.db

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import app.db.queries.AppDatabase
import app.db.queries.CollectionQueries
import app.db.queries.ImageQueries

internal class DatabaseImpl(
  driver: SqlDriver
) : TransacterImpl(driver), AppDatabase {
  override val collectionQueries: CollectionQueries = CollectionQueries(driver)

  override val imageQueries: ImageQueries = ImageQueries(driver)

  public object Schema : SqlSchema<QueryResult.Value<Unit>> {
    override val version: Long
      get() = 1

    override fun create(driver: SqlDriver): QueryResult.Value<Unit> {
      driver.execute(null, """
          |CREATE TABLE DbCollection(
          |    id TEXT NOT NULL PRIMARY KEY
          |)
          """.trimMargin(), 0, null)
      // Each DbImage row points to a DbCollection through collectionId, and every column is NOT
      // NULL, so inserts must supply all six values.
      driver.execute(null, """
          |CREATE TABLE DbImage (
          |    id TEXT NOT NULL PRIMARY KEY,
          |    collectionId TEXT NOT NULL,
          |    path TEXT NOT NULL,
          |    style TEXT NOT NULL,
          |    base TEXT NOT NULL,
          |    args TEXT NOT NULL,
          |    FOREIGN KEY (collectionId) REFERENCES DbCollection (id)
          |)
          """.trimMargin(), 0, null)
      return QueryResult.Unit
    }

    // Migration returns at once without running SQL or the callbacks, so the tables made by create
    // stay as they are.
    override fun migrate(
      driver: SqlDriver,
      oldVersion: Long,
      newVersion: Long,
      vararg callbacks: AfterVersion
    ): QueryResult.Value<Unit> = QueryResult.Unit
  }
}
