package app.history.actions

import app.entities.Image

/** What the History screen sends to its view model. */
sealed interface HistoryActions {
    data class SelectImage(val image: Image) : HistoryActions
}
