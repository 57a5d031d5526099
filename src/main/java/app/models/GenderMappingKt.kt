/*
 * Maps "female" to Female, and every other value, unknown ones included, to Male.
 */
package app.models

import app.entities.Prompt

internal fun Gender.toGenderOption(): Prompt.Args.Gender = when (value) {
    "male" -> Prompt.Args.Gender.Male
    "female" -> Prompt.Args.Gender.Female
    else -> Prompt.Args.Gender.Male
}
