// Stand-in for the remote generation server (see GenerationServer): reads the parts of a
// multipart/form-data body into name -> bytes.
package stubserver

object Multipart {
    private val nameParam = Regex("""(?<![A-Za-z])name="?([^";\r\n]+)"?""")

    fun parse(contentType: String?, body: ByteArray): Map<String, ByteArray> {
        val boundary = contentType?.substringAfter("boundary=", "")?.trim('"')?.takeIf { it.isNotEmpty() }
            ?: return emptyMap()
        val delimiter = "--$boundary".toByteArray()
        val parts = mutableMapOf<String, ByteArray>()
        var start = indexOf(body, delimiter, 0)
        while (start >= 0) {
            val partStart = start + delimiter.size + 2 // skip CRLF after the delimiter
            val next = indexOf(body, delimiter, partStart)
            if (next < 0) break
            val headerEnd = indexOf(body, "\r\n\r\n".toByteArray(), partStart)
            if (headerEnd in 0 until next) {
                val headers = String(body, partStart, headerEnd - partStart)
                val name = headers.lineSequence().mapNotNull { nameParam.find(it)?.groupValues?.get(1) }.firstOrNull()
                if (name != null) parts[name] = body.copyOfRange(headerEnd + 4, next - 2) // drop CRLF before delimiter
            }
            start = next
        }
        return parts
    }

    private fun indexOf(data: ByteArray, pattern: ByteArray, from: Int): Int {
        outer@ for (i in from..data.size - pattern.size) {
            for (j in pattern.indices) if (data[i + j] != pattern[j]) continue@outer
            return i
        }
        return -1
    }
}
