package zoom.drawing

import androidx.compose.ui.graphics.d_2
import app.ui.beforeafter.TransformState
import s6.f_2

// Copies the state's scale, offset and rotation onto this layer.
fun d_2.applyZoom(zoomState: TransformState) {
    val scale = zoomState.scale
    // One scale value feeds both k and s, so the two never differ.
    k(scale)
    s(scale)
    val offset = zoomState.offset
    x(f_2.o(offset))
    g(f_2.p(offset))
    r(zoomState.rotation)
}
