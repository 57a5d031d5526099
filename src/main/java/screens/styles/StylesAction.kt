package screens.styles

/** What the styles screen asks of its view model. */
sealed interface StylesAction {
    data object Load : StylesAction
}
