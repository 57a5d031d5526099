package home.models

/**
 * What the home screen asks of its view model.
 */
sealed interface HomeAction {
    data object Load : HomeAction
    data class Validate(val callback: (Boolean) -> Unit) : HomeAction
    data class Generate(val path: String) : HomeAction
    data object Reset : HomeAction
    data object LoadAlbums : HomeAction
}
