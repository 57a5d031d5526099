/*
 * Maps each result type onto the image style of the same name, one to one.
 */
package upload

import app.effects.ResultType
import imagestore.ImageStyle

fun ResultType.toDataType() =
    when (this) {
        ResultType.HEADSHOT -> ImageStyle.HEADSHOT
        ResultType.CHARACTER -> ImageStyle.CHARACTER
    }
