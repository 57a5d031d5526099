package imagestore

import okio.FileSystem
import okio.ForwardingFileSystem
import okio.Path
import okio.Path.Companion.toOkioPath
import java.io.File

/** The system file system with relative paths resolved inside [root] (the app's files directory). */
class FilesDirFileSystem(root: File) : ForwardingFileSystem(FileSystem.SYSTEM) {
    private val root: Path = root.toOkioPath()

    override fun onPathParameter(path: Path, functionName: String, parameterName: String): Path =
        if (path.isAbsolute) path else root / path
}
