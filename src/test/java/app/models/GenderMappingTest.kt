/*
 * Decodes a gender body and maps it to prompt arguments. Lowercase female gives Female and male
 * gives Male, while a capitalised Female does not match and gives Male.
 */
package app.models

import app.entities.Prompt
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test

class GenderMappingTest {

    private fun genderOf(body: String) = Json.decodeFromString<Gender>(body).toGenderOption()

    @Test
    fun detectedGenderMapsToPromptArgs() {
        assertEquals(Prompt.Args.Gender.Female, genderOf("""{"gender":"female"}"""))
        assertEquals(Prompt.Args.Gender.Male, genderOf("""{"gender":"male"}"""))
        assertEquals(Prompt.Args.Gender.Male, genderOf("""{"gender":"Female"}"""))
    }
}
