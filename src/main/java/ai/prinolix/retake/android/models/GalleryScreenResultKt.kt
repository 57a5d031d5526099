/*
 * Builds a placeholder GalleryScreenResult with an empty path and Male gender.
 */
@file:JvmName("GalleryScreenResultKt")

package ai.prinolix.retake.android.models

import app.entities.Prompt

fun getDefaultGalleryResult() = GalleryScreenResult("", Prompt.Args.Gender.Male)
