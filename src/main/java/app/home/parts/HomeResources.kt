package app.home.parts

import androidx.compose.ui.graphics.Color
import app.R

/** Icons of the home tool bar and carousel. */
internal object Drawables {
    val headshot = R.drawable.ic_head
    val filter = R.drawable.ic_camera_filters
    val wardrobe = R.drawable.ic_spark
    val aiCharacter = R.drawable.ic_ai_user
    val allTools = R.drawable.ic_all_tools
    val ARROW = R.drawable.ic_arrow
}

/** Labels of the home tool bar. */
internal object Strings {
    val headshot = R.string.headshot
    val filter = R.string.filter
    val wardrobe = R.string.wardrobe
    val aiCharacter = R.string.aecharacter_title
    val allTools = R.string.all_tools
}

/** A tool tile of the all-tools sheet. */
typealias ToolItem = GridItem

/** Darkens the lower half of a style card under its name. */
internal val StyleOverlayColor = Color(0xCC000000)
