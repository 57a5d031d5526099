package app.headshot.remote

import yn.HeadersBuilder

/**
 * Заголовки для запроса Enhance: только режим разработчика.
 */
internal object EnhanceHeaders {
    val developerHeadersBlock: HeadersBuilder.() -> Unit = {
        setHeaders(headers = this)
    }

    /**
     * The header is appended, so any X-Internal value already present is kept alongside this one.
     */
    fun setHeaders(headers: HeadersBuilder) {
        headers.append(name = "X-Internal", value = "developer_mode")
    }
}
