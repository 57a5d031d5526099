// Stand-in for the remote generation server (not reachable here): a small HTTP server on 127.0.0.1 built on
// the JDK's com.sun.net.httpserver. It takes the app's multipart uploads, decodes the photo with
// javax.imageio, applies a plain colour change chosen by the endpoint's generation type and returns it as
// PNG; the gender endpoint answers {"gender": ...} by a simple colour rule. GET demo/<n>.png serves the
// gallery's demo photos (plain drawn placeholders). Tests (or the start command) can make it answer an
// error status with an error code, or refuse tokens with 401.
package stubserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicInteger
import javax.imageio.ImageIO

class GenerationServer private constructor(private val server: HttpServer) {

    /** One queued error answer: HTTP status and the error code put in the JSON body. */
    data class ErrorAnswer(val status: Int, val code: Int, val message: String = "error $code")

    private val errors = ConcurrentLinkedQueue<ErrorAnswer>()
    private val hits = ConcurrentHashMap<String, AtomicInteger>()

    /** Bearer tokens answered with 401. */
    val refusedTokens: MutableSet<String> = ConcurrentHashMap.newKeySet()

    val port: Int get() = server.address.port

    /** Base URL to give the app (the path part matches the app's own base URL). */
    val baseUrl: String get() = "http://127.0.0.1:$port$BASE_PATH"

    /** The next request to any endpoint is answered with this error. */
    fun failNext(status: Int, code: Int) {
        errors.add(ErrorAnswer(status, code))
    }

    /** How many requests reached [path] (relative to the base URL, e.g. "face/headshot"). */
    fun requestCount(path: String): Int = hits[path]?.get() ?: 0

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        exchange.use {
            val path = exchange.requestURI.path.removePrefix(BASE_PATH)
            hits.getOrPut(path) { AtomicInteger() }.incrementAndGet()
            if (exchange.requestMethod == "GET" && path.startsWith(DEMO_PATH)) return replyDemo(exchange, path)
            if (exchange.requestMethod != "POST") return reply(exchange, 405, error(405, "POST only"))
            val type = GenerationType.byPath[path] ?: return reply(exchange, 404, error(404, "no endpoint $path"))

            val auth = exchange.requestHeaders.getFirst("Authorization")
            if (auth == null || !auth.startsWith("Bearer") || auth.removePrefix("Bearer").trim() in refusedTokens) {
                return reply(exchange, 401, error(401, "unauthorized"))
            }
            errors.poll()?.let { return reply(exchange, it.status, error(it.code, it.message)) }

            val parts = Multipart.parse(exchange.requestHeaders.getFirst("Content-Type"), exchange.requestBody.readBytes())
            val upload = parts[type.partName] ?: return reply(exchange, 400, error(1100, "missing part ${type.partName}"))
            val image = ImageIO.read(ByteArrayInputStream(upload))
                ?: return reply(exchange, 400, error(1100, "not an image"))

            if (type == GenerationType.GENDER) {
                reply(exchange, 200, """{"gender":"${genderOf(image)}"}""".toByteArray(), "application/json")
            } else {
                val out = ByteArrayOutputStream()
                ImageIO.write(type.apply(image), "png", out)
                reply(exchange, 200, out.toByteArray(), "image/png")
            }
        }
    }

    private fun error(code: Int, message: String) = """{"code":$code,"message":"$message"}""".toByteArray()

    private fun reply(exchange: HttpExchange, status: Int, body: ByteArray, type: String = "application/json") {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.responseHeaders.add("x-request-id", "req-${System.nanoTime()}")
        exchange.sendResponseHeaders(status, body.size.toLong())
        exchange.responseBody.write(body)
    }

    /** Demo photo n (1..[DEMO_COUNT]): a face-coloured oval on a background that is reddish for odd n, bluish for even. */
    private fun replyDemo(exchange: HttpExchange, path: String) {
        val n = path.removePrefix(DEMO_PATH).removeSuffix(".png").toIntOrNull()
        if (n == null || n !in 1..DEMO_COUNT) return reply(exchange, 404, error(404, "no demo photo $path"))
        val image = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB)
        val graphics = image.createGraphics()
        graphics.color = if (n % 2 == 1) Color(0xC0, 0x50, 0x40 + 20 * n) else Color(0x40 + 20 * n, 0x50, 0xC0)
        graphics.fillRect(0, 0, 64, 64)
        graphics.color = Color(0xE0, 0xB0, 0x90)
        graphics.fillOval(16, 8, 32, 44)
        graphics.dispose()
        val out = ByteArrayOutputStream()
        ImageIO.write(image, "png", out)
        reply(exchange, 200, out.toByteArray(), "image/png")
    }

    /** More red than blue on average reads as "female", otherwise "male". */
    private fun genderOf(image: BufferedImage): String {
        var red = 0L
        var blue = 0L
        for (y in 0 until image.height) for (x in 0 until image.width) {
            val rgb = image.getRGB(x, y)
            red += (rgb shr 16) and 0xFF
            blue += rgb and 0xFF
        }
        return if (red > blue) "female" else "male"
    }

    companion object {
        const val BASE_PATH = "/v1/android/"
        const val DEMO_PATH = "demo/"
        const val DEMO_COUNT = 4

        /** Starts the server on 127.0.0.1; port 0 picks a free port. */
        @JvmStatic
        fun start(port: Int = 0): GenerationServer {
            System.setProperty("java.awt.headless", "true")
            val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
            val server = GenerationServer(http)
            http.createContext("/") { server.handle(it) }
            http.start()
            return server
        }

        /** Start command: `GenerationServer [port]`; runs until the process ends. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = start(args.firstOrNull()?.toInt() ?: 8089)
            println("Generation server stand-in on ${server.baseUrl}")
        }
    }
}
