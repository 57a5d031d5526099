/*
 * A sealed set of face-detection states, so a when over it can cover every case.
 */
package ai.prinolix.retake.android.screens.gallery

sealed class FaceDetectionState {
    data object Idle : FaceDetectionState()
    data object Detecting : FaceDetectionState()
    data object NoDetectionFound : FaceDetectionState()
}
