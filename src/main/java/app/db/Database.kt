package app.db

import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import app.db.queries.AppDatabase

/**
 * Gives callers the internal DatabaseImpl schema and constructor through DriverHost.
 */
val DriverHost.Schema: SqlSchema<QueryResult.Value<Unit>> get() = DatabaseImpl.Schema

fun DriverHost.newDatabase(driver: SqlDriver): AppDatabase = DatabaseImpl(driver)
