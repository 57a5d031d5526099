package app.home.parts

import app.entities.Prompt
import app.entities.Style

/** One AI enhancement style offered in the all-tools sheet. */
data class EnhancementEntry(val style: Style) {
    val prompt: Prompt get() = style.prompt
}
