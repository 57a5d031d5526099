/*
 * Groups image, style, gender, type, category and trigger values into one immutable data class
 * with field-wise equality and copy.
 */
package generate.models

import app.models2.GenderNavArgs
import app.models2.StyleNavArgs

data class GenerateScreenNavArgs(
    val imagePath: String,
    val style: StyleNavArgs,
    val genderNavArgs: GenderNavArgs,
    val generateType: GenerateType,
    val categoryId: Int,
    val sourceTrigger: String,
)
