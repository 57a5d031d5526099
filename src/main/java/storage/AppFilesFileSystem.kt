package storage

import android.content.Context
import okio.FileSystem
import okio.ForwardingFileSystem
import okio.Path
import okio.Path.Companion.toOkioPath

class AppFilesFileSystem(private val context : Context) : ForwardingFileSystem(FileSystem.SYSTEM) {
    // Every path is resolved against the app's files directory
    override fun onPathParameter(path : Path, functionName : String, parameterName : String) : Path {
        // An absolute path comes back as is; only relative paths end up under filesDir.
        return context.filesDir.toOkioPath().resolve(path)
    }
}
