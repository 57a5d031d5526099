/*
 * Groups an image path, a selected style, gender arguments and a generation type into one value.
 */
package ai.prinolix.retake.android.screens.generate.models

import ai.prinolix.retake.android.models.GenderNavArgs
import ai.prinolix.retake.android.models.StyleNavArgs

data class GenerateScreenNavArgs(
    val imagePath: String,
    val selectedStyle: StyleNavArgs,
    val genderNavArgs: GenderNavArgs,
    val generateType: GenerateType
)
