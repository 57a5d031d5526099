/*
 * Maps a category to the list and label a picker shows, picks a random starting gender, and
 * chooses a before/after pair by gender. Cards yield an empty list and an empty label, while
 * collections yield their styles and title.
 */
package app.android.utils

import app.entities.Category
import app.entities.Asset.GenderSpecificComparable
import app.entities.Prompt
import app.entities.Prompt.Args.Gender
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList

fun Category.toItemList(): ImmutableList<*> {
    return when (this) {
        is Category.Card -> persistentListOf<app.entities.Style>()
        is Category.Collection -> styles.toImmutableList()
    }

}

fun Category.toLabel(): String {
    return when (this) {
        is Category.Card -> ""
        is Category.Collection -> title
    }
}

/**
 * (0..1).random() returns 0 or 1 with equal odds, so the else branch is never reached.
 */
fun defaultGender(): Gender = when ((0..1).random()) {
    0 -> Gender.Female
    1 -> Gender.Male
    else -> Gender.Male
}

/**
 * Any Prompt.Args that is neither Male nor Female makes error() throw IllegalStateException.
 */
fun GenderSpecificComparable.selectByGender(gender: Prompt.Args) = when (gender) {
    is Gender.Male -> beforeMale to afterMale
    is Gender.Female -> beforeFemale to afterFemale
    else -> error("IllegalStateException: No gender selected")
}
