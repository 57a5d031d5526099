// Stand-in for the remote generation server (see GenerationServer): the endpoints it serves and the plain
// colour change each generation type applies to the uploaded photo.
package stubserver

import java.awt.image.BufferedImage

enum class GenerationType(val path: String, val partName: String = "image") {
    HEADSHOT("face/headshot") {
        override fun pixel(r: Int, g: Int, b: Int) = rgb(r + 40, g + 20, b)
    },
    CHARACTER("face/character") {
        override fun pixel(r: Int, g: Int, b: Int) = rgb(r + 30, g, b + 30)
    },
    COLORIZE("edits/colorize") {
        override fun pixel(r: Int, g: Int, b: Int): Int {
            val grey = (r + g + b) / 3
            return rgb(grey + 40, grey + 20, grey - 20)
        }
    },
    ENHANCE("edits/enhance") {
        override fun pixel(r: Int, g: Int, b: Int) = rgb(r * 6 / 5, g * 6 / 5, b * 6 / 5)
    },
    AI_EFFECTS("edits/effects") {
        override fun pixel(r: Int, g: Int, b: Int) = rgb(255 - r, 255 - g, 255 - b)
    },
    FILTER("edits/filters") {
        override fun pixel(r: Int, g: Int, b: Int) = rgb(r, g + 20, b + 40)
    },
    GENDER("face/gender", partName = "file") {
        override fun pixel(r: Int, g: Int, b: Int) = rgb(r, g, b)
    };

    abstract fun pixel(r: Int, g: Int, b: Int): Int

    fun apply(image: BufferedImage): BufferedImage {
        val out = BufferedImage(image.width, image.height, BufferedImage.TYPE_INT_RGB)
        for (y in 0 until image.height) for (x in 0 until image.width) {
            val c = image.getRGB(x, y)
            out.setRGB(x, y, pixel((c shr 16) and 0xFF, (c shr 8) and 0xFF, c and 0xFF))
        }
        return out
    }

    companion object {
        val byPath: Map<String, GenerationType> = entries.associateBy { it.path }

        private fun rgb(r: Int, g: Int, b: Int): Int =
            (r.coerceIn(0, 255) shl 16) or (g.coerceIn(0, 255) shl 8) or b.coerceIn(0, 255)
    }
}
