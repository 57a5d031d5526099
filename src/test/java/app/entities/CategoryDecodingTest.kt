/*
 * Decodes a JSON list into Category values, where type fields choose between card and category and
 * pick the asset and prompt kinds, and checks the defaults for omitted fields. It also checks that
 * a gender prompt builds an Effects.Prompt from the text of the requested gender, and throws for
 * Other.
 */
package app.entities

import app.effects.Effects
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test

class CategoryDecodingTest {

    private val json = Json { ignoreUnknownKeys = true }

    @Test
    fun categoriesDecodeWithDefaultsForMissingFields() {
        // The card omits isPremium, uid and description; the category omits its id and gives its
        // one style uid 7.
        val categories = json.decodeFromString<List<Category>>(
            """[
              {"type":"card","style":{"id":1,"title":"Hero","asset":{"type":"video","path":"hero.mp4"},
                "prompt":{"type":"single","prompt":"studio"}}},
              {"type":"category","title":"Office","styles":[{"id":2,"uid":7,"isPremium":true,"title":"Suit",
                "asset":{"type":"gender_specific_compare","beforeMale":"a","afterMale":"b","beforeFemale":"c","afterFemale":"d"},
                "prompt":{"type":"gender","male":"man in a suit","female":"woman in a suit"}}]}
            ]"""
        )

        val card = categories[0] as Category.Card
        // An omitted isPremium decodes as false, and an omitted uid or description as null.
        assertFalse(card.style.isPremium)
        assertNull(card.style.uid)
        assertNull(card.style.description)
        assertEquals(Asset.Video("hero.mp4"), card.style.asset)

        val collection = categories[1] as Category.Collection
        // A category given no id decodes with a null id.
        assertNull(collection.id)
        assertEquals(7, collection.styles.single().uid)
        assertEquals(Prompt.Gender("man in a suit", "woman in a suit"), collection.styles.single().prompt)
    }

    @Test
    fun genderPromptTakesTheTextOfTheGivenGender() {
        val prompt = Prompt.Gender(male = "m", female = "f")
        assertEquals(Effects.Prompt("f"), prompt.createEffect(Prompt.Args.Gender.Female))
        assertEquals(Effects.Prompt("m"), prompt.createEffect(Prompt.Args.Gender.Male))
    }

    /**
     * Prompt.Gender holds only male and female text, so Prompt.Args.Gender.Other has none to take
     * and createEffect throws IllegalStateException.
     */
    @Test(expected = IllegalStateException::class)
    fun genderPromptWithoutOtherTextFailsForOther() {
        Prompt.Gender(male = "m", female = "f").createEffect(Prompt.Args.Gender.Other)
    }
}
