// Stand-in for ML Kit's face detector (ML Kit is not served here): a picture of one flat colour holds no
// face; any other picture holds one face, boxed by the region whose pixels differ from the corner colour.
package com.google.mlkit.vision.face

import android.graphics.Rect
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage

class Face(val boundingBox: Rect)

interface FaceDetector {
    fun process(image: InputImage): Task<List<Face>>
}

object FaceDetection {
    @JvmStatic
    fun getClient(): FaceDetector = object : FaceDetector {
        override fun process(image: InputImage): Task<List<Face>> {
            val bitmap = image.bitmap
            val background = bitmap.getPixel(0, 0)
            var left = bitmap.width
            var top = bitmap.height
            var right = -1
            var bottom = -1
            for (y in 0 until bitmap.height) for (x in 0 until bitmap.width) {
                if (bitmap.getPixel(x, y) != background) {
                    if (x < left) left = x
                    if (x > right) right = x
                    if (y < top) top = y
                    if (y > bottom) bottom = y
                }
            }
            val faces = if (right < 0) emptyList() else listOf(Face(Rect(left, top, right + 1, bottom + 1)))
            return Tasks.forResult(faces)
        }
    }
}
