package home

import ai.prinolix.retake.android.screens.styles.models.StyleScreenNavArgs
import gallery.fork.GalleryForkNavArgs
import generate.models.GenerateType
import generate.models.generateTypeFromId
import generate.models.getCategoryId
import home.models.HomeFeature
import home.models.HomeStyle

/** "See all" of a category opens the styles screen for that category's feature id. */
fun HomeFeature.seeAllArgs(): StyleScreenNavArgs = StyleScreenNavArgs(categoryIndex = featureID)

/** A style of a category goes on to the gallery for the category's generate type. */
fun HomeFeature.styleArgs(style: HomeStyle, sourceTrigger: String): GalleryForkNavArgs =
    GalleryForkNavArgs(
        categoryId = style.id,
        generateType = generateTypeFromId(featureID),
        sourceTrigger = sourceTrigger,
    )

/** A carousel item goes on to the gallery for its type and style. */
fun carouselArgs(type: GenerateType, styleId: Int): GalleryForkNavArgs =
    GalleryForkNavArgs(categoryId = styleId, generateType = type, sourceTrigger = "home_carousel")

/** A tool of the bottom bar or the all-tools sheet goes on to the gallery for its type. */
fun toolArgs(type: GenerateType): GalleryForkNavArgs =
    GalleryForkNavArgs(
        categoryId = type.getCategoryId(),
        generateType = type,
        sourceTrigger = "home_tools",
        fromBottomNavigation = true,
    )
