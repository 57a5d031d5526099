/*
 * Pairs a path with a gender and implements java.io.Serializable, not kotlinx serialization.
 */
package app.models2

import app.entities.Prompt
import java.io.Serializable

data class GalleryScreenResult(val path: String, val gender: Prompt.Args.Gender) : Serializable
