package zoom.drawing

import androidx.compose.ui.graphics.GraphicsLayerScope
import app.ui.beforeafter.TransformState

// Copies the state's scale, offset and rotation onto this layer.
fun GraphicsLayerScope.applyZoom(zoomState: TransformState) {
    val scale = zoomState.scale
    // One scale value feeds both scaleX and scaleY, so the two never differ.
    scaleX = scale
    scaleY = scale
    val offset = zoomState.offset
    translationX = offset.x
    translationY = offset.y
    rotationZ = zoomState.rotation
}
