package stubserver

import network.Endpoints
import org.junit.rules.ExternalResource
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

/** Starts the generation server stand-in on a free port and points the app's base URL at it, for one test. */
class GenerationServerRule : ExternalResource() {
    lateinit var server: GenerationServer
        private set

    private var previousUrl: String? = null

    public override fun before() {
        server = GenerationServer.start()
        previousUrl = System.getProperty(Endpoints.SERVER_URL_PROPERTY)
        System.setProperty(Endpoints.SERVER_URL_PROPERTY, server.baseUrl)
    }

    public override fun after() {
        previousUrl?.let { System.setProperty(Endpoints.SERVER_URL_PROPERTY, it) }
            ?: System.clearProperty(Endpoints.SERVER_URL_PROPERTY)
        server.stop()
    }

    companion object {
        /** A small PNG of one colour, with a differently coloured square in the middle unless [flat]. */
        fun png(rgb: Int, flat: Boolean = false): ByteArray {
            val image = BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB)
            for (y in 0 until 16) for (x in 0 until 16) {
                image.setRGB(x, y, if (!flat && x in 5..10 && y in 5..10) 0x202020 else rgb)
            }
            return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
        }
    }
}
