/*
 * Provides a small MediaStore provider backed by an in-memory SQLite table, which install
 * registers under the MediaStore authority through Robolectric. Inserts go straight into the table
 * and return the content URI with the new row id. Updates target the row whose id ends the URI,
 * and queries pass the projection, selection and order through. addPicture lists a file for
 * gallery tests by writing only its path, album and date.
 */
package app.media

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.provider.MediaStore
import org.robolectric.Robolectric

/** A MediaStore for tests: one SQLite table of images. */
class TestMediaStore : ContentProvider() {
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        // A null path gives an in-memory database, so each provider instance starts with an empty
        // table.
        db = SQLiteDatabase.create(null)
        db.execSQL(
            "CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, bucket_display_name TEXT," +
                " date_added INTEGER, _display_name TEXT, mime_type TEXT, relative_path TEXT, is_pending INTEGER)"
        )
        return true
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?): Cursor =
        db.query("images", projection, selection, args, null, null, sortOrder)

    override fun insert(uri: Uri, values: ContentValues?): Uri =
        ContentUris.withAppendedId(uri, db.insert("images", null, values))

    /**
     * Ignores the selection and its args. Only the id at the end of the URI picks the row to
     * change.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?): Int =
        db.update("images", values, "_id = ?", arrayOf(ContentUris.parseId(uri).toString()))

    /**
     * Deletes are not recorded, and the call always reports zero rows.
     */
    override fun delete(uri: Uri, selection: String?, args: Array<String>?): Int = 0

    override fun getType(uri: Uri): String? = null

    companion object {
        fun install(): TestMediaStore = Robolectric.setupContentProvider(TestMediaStore::class.java, MediaStore.AUTHORITY)

        /** Lists the picture at [path] in album [bucket], added at [added] (seconds). */
        fun addPicture(context: Context, path: String, bucket: String, added: Long) {
            context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
                put(MediaStore.Images.Media.DATA, path)
                put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, bucket)
                put(MediaStore.Images.Media.DATE_ADDED, added)
            })
        }
    }
}
