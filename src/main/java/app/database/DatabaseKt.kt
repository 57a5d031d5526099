package app.database

import android.content.Context
import app.db.queries.AppDatabase
import zc.d_2

/**
 * Both the config and its builder receive the same schema instance.
 */
fun AppDatabase.Factory.createDatabase(context: Context): AppDatabase = AppDatabase.create(

    config = d_2(

        schema = schema,

        context = context,

        name = "headshot.db",

        builder = object : d_2.a_2(

            schema = schema
        ) {

            override fun f(db: cc.d_2) {

                db.c0(true)

            }

        }

    )

)
