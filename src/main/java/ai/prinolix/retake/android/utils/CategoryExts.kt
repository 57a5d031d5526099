/*
 * Gives uniform access to fields that only some Category and Asset variants carry, with fallbacks
 * for the other variants.
 */
package ai.prinolix.retake.android.utils

import ai.prinolix.headshot.entities.Asset
import ai.prinolix.headshot.entities.Category
import ai.prinolix.headshot.entities.Style
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList

/**
 * Cards have no styles, so they give an empty list.
 */
val Category.collectionStyles: ImmutableList<Style>
    get() = when (this) {
        is Category.Card -> persistentListOf()
        is Category.Collection -> styles.toImmutableList()
    }

val Category.title: String
    get() = when (this) {
        is Category.Card -> ""
        is Category.Collection -> title
    }


/**
 * A comparable image reports its before path.
 */
val Asset.path: String get() = when (this) {
    is Asset.Image -> path
    is Asset.ComparableImage -> before
    is Asset.Video -> path
}
