/*
 * Runs collection SQL over a driver and links writes to reads by table name. Each write notifies
 * the tables it touched. Each read is a Query that listens on its own table and, when notified,
 * runs again with its bound argument.
 */
package app.db.queries

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

class CollectionQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  public fun insert(id: String) {
    // This number identifies the statement to the driver and is reused below for the change
    // notice.
    driver.execute(1_271_953_829, """
    |INSERT INTO DbCollection VALUES (?)
    """.trimMargin(), 1) {
      bindString(0, id)
    }
    notifyQueries(1_271_953_829) { emit ->
      emit("DbCollection")
    }
  }

  /**
   * Removes the collection's images first, since DbImage.collectionId refers to DbCollection.id.
   */
  public fun delete(id: String) {
    transaction {
      driver.execute(1_271_956_301, """DELETE FROM DbImage WHERE collectionId = ?""", 1) {
        bindString(0, id)
      }
      driver.execute(1_271_956_302, """DELETE FROM DbCollection WHERE id = ?""", 1) {
        bindString(0, id)
      }
    }
    // Sent after the transaction block, naming both tables so that image queries and collection
    // queries both refresh.
    notifyQueries(1_271_956_301) { emit ->
      emit("DbCollection")
      emit("DbImage")
    }
  }

  /**
   * Listens on DbCollection, so both insert and delete trigger a refresh; column 0 is the id, and
   * a null there throws.
   */
  public fun selectAll(): Query<String> = Query(
    1_271_954_085,
    arrayOf("DbCollection"),
    driver,
    "Collection.sq",
    "all",
    "SELECT * FROM DbCollection"
  ) { cursor ->
    cursor.getString(0)!!
  }

  public fun selectById(id: String): Query<String> = CollectionByIdQuery(id) { cursor ->
    cursor.getString(0)!!
  }

  /**
   * The mapper receives column positions 0 to 5 of each DbImage row, each read as a non-null
   * string, so a null value throws.
   */
  public fun <T : Any> selectImages(collectionId: String, mapper: (
    id: String,
    collectionId: String,
    path: String,
    style: String,
    base: String,
    args: String,
  ) -> T): Query<T> = ImagesByCollectionQuery(collectionId) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getString(5)!!
    )
  }

  /**
   * Keeps the id so that every run binds the same value; listeners attach only to DbCollection,
   * which both insert and delete emit.
   */
  private inner class CollectionByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1_271_959_642, """SELECT * FROM DbCollection WHERE id = ?""", mapper, 1) {
      bindString(0, id)
    }

    override fun addListener(listener: Query.Listener) {
      driver.addListener("DbCollection", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("DbCollection", listener = listener)
    }

    override fun toString(): String = "Collection.sq:get"
  }

  private inner class ImagesByCollectionQuery<out T : Any>(
    public val collectionId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Reacts only to DbImage notices, which come from delete here and from image inserts.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1_482_575_116, """SELECT * FROM DbImage WHERE collectionId = ?""", mapper, 1) {
      bindString(0, collectionId)
    }

    override fun addListener(listener: Query.Listener) {
      driver.addListener("DbImage", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("DbImage", listener = listener)
    }

    override fun toString(): String = "Collection.sq:images"
  }
}
