/*
 * Pairs an Image with a GenerateType as one value with data-class equality.
 */
package screen.saveargs

import app.entities.Image
import generate.models.GenerateType

data class SaveScreenNavArgs(
    val image: Image,
    val generateType: GenerateType
)
