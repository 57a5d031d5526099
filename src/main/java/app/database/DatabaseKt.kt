/*
 * Opens the app's SQLDelight database in the file headshot.db through an Android SQLite driver,
 * and turns on foreign-key enforcement each time a connection opens.
 */
package app.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import app.db.queries.AppDatabase

/**
 * Both the driver and its callback receive the same schema.
 */
fun AppDatabase.Factory.createDatabase(context: Context): AppDatabase = AppDatabase(

    driver = AndroidSqliteDriver(

        schema = schema(),

        context = context,

        name = "headshot.db",

        callback = object : AndroidSqliteDriver.Callback(

            schema = schema()
        ) {

            // SQLite keeps foreign keys off by default and sets them per connection, so they are
            // enabled on every open, not once at creation.
            override fun onOpen(db: SQLiteDatabase) {

                db.setForeignKeyConstraintsEnabled(true)

            }

        }

    )

)
