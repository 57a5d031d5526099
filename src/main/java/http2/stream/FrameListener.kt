package http2.stream

import pt.g_2

/**
 * Evento de callbacks
 */
interface FrameListener {

    // Acao quando DATA FRAMEs é recebido
    fun onData(streamId: Int, source: g_2, byteCount: Int, inFinished: Boolean): Boolean

    // Acao quando HEADERS FRAMEs são recebidos -- contém um bloco de cabeçalho HTTP
    fun onHeaders(streamId: Int, responseHeaders: List<Any?>, inFinished: Boolean): Boolean

    // Sinaliza um dos lados de que o stream informado deve ser abortado e seu recursos liberados
    fun onReset(streamId: Int, errorCode: ErrorCode)

    fun onRequest(streamId: Int, requestHeaders: List<Any?>): Boolean

    companion object {
        // Instancia com eventos default
        @JvmField
        val noOp: FrameListener = NoOpFrameListener()

        /**
         * Accepts every frame and ignores resets. It is shared as the single noOp instance.
         */
        private class NoOpFrameListener : FrameListener {
            override fun onData(streamId: Int, source: g_2, byteCount: Int, inFinished: Boolean): Boolean {
                // The payload is skipped instead of kept, and every callback here accepts the
                // frame by returning true.
                source.skip(byteCount.toLong())
                return true
            }
            override fun onReset(streamId: Int, errorCode: ErrorCode) = Unit
            override fun onHeaders(streamId: Int, responseHeaders: List<Any?>, inFinished: Boolean): Boolean = true
            override fun onRequest(streamId: Int, requestHeaders: List<Any?>): Boolean = true
        }
    }
}
