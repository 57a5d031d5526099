/*
 * Models face-detection progress as a closed set of three singleton states (idle, detecting, no
 * face found), each overriding toString to return its own name.
 */
package app.avatar

/*
 * Face detection progress for the selected photo
 */
sealed class DetectionState {
    data object Idle : DetectionState() {
        override fun toString(): String {
            return "Idle"
        }
    }

    data object Detecting : DetectionState() {
        override fun toString(): String {
            return "Detecting"
        }
    }

    data object NoDetectionFound : DetectionState() {
        override fun toString(): String {
            return "NoDetectionFound"
        }
    }
}
