/*
 * Turns a navigation arguments class into its decoded arguments, read from either a
 * SavedStateHandle or a NavBackStackEntry. The reified extensions capture T's Class and pass it to
 * the matching non-inline lookup. That lookup picks the destination whose arguments type equals
 * that class and hands decoding to that destination's argsFrom. The two lookups carry the same six
 * branches, so any new destination arguments type must be added to both of them.
 */
package ai.prinolix.retake.android.screens

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavBackStackEntry

/**
 * Allows you to retrieve arguments that you passed
 * to the destination via [SavedStateHandle]
 *
 * @param T - the type (destination argument class)
 */
inline fun <reified T> SavedStateHandle.navArgs() = navArgs(T::class.java, this)

/**
 * Allows you to retrieve arguments that you passed
 * to the destination via [NavBackStackEntry]
 *
 * @param T - the type (destination argument class)
 */
inline fun <reified T> NavBackStackEntry.navArgs() = navArgs(T::class.java, this)

/**
 * Allows you to retrieve arguments that you passed
 * to the destination via [SavedStateHandle]
 */
@Suppress("UNCHECKED_CAST")
fun <T> navArgs(argsClass: Class<T>, argsContainer: SavedStateHandle): T {
    // Compares by exact Class equality, so a subclass or an unlisted type falls through to the
    // error branch. Example: navArgs<GenerateScreenNavArgs>() on a handle matches the third branch
    // and returns GenerateScreenDestination.argsFrom(handle).
    val args: Any = when {
        // Each branch pairs one arguments class with the destination that decodes it; branch order
        // does not matter because the classes all differ.
        argsClass == ai.prinolix.retake.android.screens.gallery.models.GalleryScreenNavArgs::class.java -> {
            ai.prinolix.retake.android.screens.destinations.GalleryScreenDestination.argsFrom(argsContainer)
        }

        argsClass == ai.prinolix.retake.android.screens.galleryFork.GalleryForkNavArgs::class.java -> {
            ai.prinolix.retake.android.screens.destinations.GalleryForkDestination.argsFrom(argsContainer)
        }

        argsClass == ai.prinolix.retake.android.screens.generate.models.GenerateScreenNavArgs::class.java -> {
            ai.prinolix.retake.android.screens.destinations.GenerateScreenDestination.argsFrom(argsContainer)
        }

        // History's arguments type is nested inside its destination, unlike the other branches,
        // which use model classes.
        argsClass == ai.prinolix.retake.android.screens.destinations.HistoryScreenDestination.NavArgs::class.java -> {
            ai.prinolix.retake.android.screens.destinations.HistoryScreenDestination.argsFrom(argsContainer)
        }

        argsClass == ai.prinolix.retake.android.screens.save.models.SaveScreenNavArgs::class.java -> {
            ai.prinolix.retake.android.screens.destinations.SaveScreenDestination.argsFrom(argsContainer)
        }

        argsClass == ai.prinolix.retake.android.screens.styles.models.StyleScreenNavArgs::class.java -> {
            ai.prinolix.retake.android.screens.destinations.StylesScreenDestination.argsFrom(argsContainer)
        }

        else -> error("Class $argsClass is not a navigation arguments class!")
    }
    // T is erased at runtime, so this cast is unchecked here; the branch choice is what keeps the
    // result's type equal to argsClass.
    return args as T
}

/**
 * Allows you to retrieve arguments that you passed
 * to the destination via [NavBackStackEntry]
 */
@Suppress("UNCHECKED_CAST")
fun <T> navArgs(argsClass: Class<T>, argsContainer: NavBackStackEntry): T {
    // Mirrors the SavedStateHandle lookup branch for branch, decoding from the NavBackStackEntry
    // instead.
    val args: Any = when {
        argsClass == ai.prinolix.retake.android.screens.gallery.models.GalleryScreenNavArgs::class.java -> {
            ai.prinolix.retake.android.screens.destinations.GalleryScreenDestination.argsFrom(argsContainer)
        }

        argsClass == ai.prinolix.retake.android.screens.galleryFork.GalleryForkNavArgs::class.java -> {
            ai.prinolix.retake.android.screens.destinations.GalleryForkDestination.argsFrom(argsContainer)
        }

        argsClass == ai.prinolix.retake.android.screens.generate.models.GenerateScreenNavArgs::class.java -> {
            ai.prinolix.retake.android.screens.destinations.GenerateScreenDestination.argsFrom(argsContainer)
        }

        argsClass == ai.prinolix.retake.android.screens.destinations.HistoryScreenDestination.NavArgs::class.java -> {
            ai.prinolix.retake.android.screens.destinations.HistoryScreenDestination.argsFrom(argsContainer)
        }

        argsClass == ai.prinolix.retake.android.screens.save.models.SaveScreenNavArgs::class.java -> {
            ai.prinolix.retake.android.screens.destinations.SaveScreenDestination.argsFrom(argsContainer)
        }

        argsClass == ai.prinolix.retake.android.screens.styles.models.StyleScreenNavArgs::class.java -> {
            ai.prinolix.retake.android.screens.destinations.StylesScreenDestination.argsFrom(argsContainer)
        }

        else -> error("Class $argsClass is not a navigation arguments class!")
    }
    return args as T
}
