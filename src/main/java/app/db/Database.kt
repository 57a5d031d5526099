package app.db

import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import app.db.queries.AppDatabase
import kotlin.reflect.KClass

/**
 * Gives callers the internal DatabaseImpl schema and constructor through AppDatabase::class.
 */
val KClass<AppDatabase>.schema: SqlSchema<QueryResult.Value<Unit>> get() = DatabaseImpl.Schema

fun KClass<AppDatabase>.newDatabase(driver: SqlDriver): AppDatabase = DatabaseImpl(driver)
