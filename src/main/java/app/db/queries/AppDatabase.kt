/*
 * Declares the database's two query groups and a factory whose schema and driver-based
 * construction both come from extension functions on the AppDatabase class.
 */
package app.db.queries

import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import app.db.newDatabase
import app.db.schema

interface AppDatabase {
  val collectionQueries: CollectionQueries

  val imageQueries: ImageQueries

  companion object Factory {
    public fun schema(): SqlSchema<QueryResult.Value<Unit>> = AppDatabase::class.schema

    public operator fun invoke(driver: SqlDriver): AppDatabase = AppDatabase::class.newDatabase(
        driver)
  }
}
