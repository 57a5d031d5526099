package http2.stream

import java.io.IOException

/**
 * Erro lançado quando o stream é resetado
 */
class StreamResetException(
    @JvmField val errorCode: ErrorCode
) : IOException("stream was reset: $errorCode")
