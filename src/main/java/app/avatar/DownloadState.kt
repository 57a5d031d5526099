/*
 * Two-value download status that every gallery content state carries as downloadState.
 */
package app.avatar

sealed class DownloadState {
    data object Downloading : DownloadState()
    data object Idle : DownloadState()
}
