package app.compose.save.models

/** What the Save screen sends to its view model. */
sealed interface SaveActions {
    /** Shares the saved image with [text] after the fixed message. */
    data class Share(val text: String) : SaveActions

    /** Hands the paywall choice (true: payment screen, false: discount screen) to [onSave]. */
    data class Save(val onSave: (Boolean) -> Unit) : SaveActions

    /** Hands the save count and the generate type to [moveToResult]. */
    data class Result(val moveToResult: (Int, String) -> Unit) : SaveActions
}
