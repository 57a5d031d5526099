package net.soltezo

import java.io.IOException

/**
 * A [RuntimeException] that collects the exceptions of failed connect attempts. The first
 * exception is available as [firstConnectException] and the most recent is available from
 * [lastConnectException]; later exceptions are added to the first one as suppressed.
 */
class RouteException(val firstConnectException: IOException) : RuntimeException(firstConnectException) {

    var lastConnectException: IOException
        private set

    init {
        lastConnectException = firstConnectException
    }

    fun addConnectException(e: IOException) {
        // Later failures hang off the first exception as suppressed, so the cause keeps the full
        // history.
        firstConnectException.addSuppressed(e)
        lastConnectException = e
    }
}
