/*
 * Keeps the offset, scale and rotation of a gesture-driven view in three Compose Animatables, with
 * scale bounds and per-transform enable flags fixed at construction. animateTo turns one gesture
 * step (pan, zoom and rotation delta) into targets, keeps scale inside the allowed range and snaps
 * each enabled value. When bounds clamping is on and rotation is off, it also limits the offset to
 * half of the extra width and height gained by scaling. Drawing code reads offset, scale and
 * rotation back through the getters.
 */
package app.ui.beforeafter

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.VectorConverter
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import kotlinx.coroutines.coroutineScope

class TransformState(
  initialScale: Float,
  initialRotation: Float,
  minScale: Float,
  maxScale: Float,
  private val scaleEnabled: Boolean,
  private val offsetEnabled: Boolean,
  private val rotationEnabled: Boolean,
  private val boundsClamped: Boolean,
) {
  /**
   * Floors the lower bound at 0.5 and the upper bound at 1. A minimum above the maximum, such as 3
   * and 2, still fails the require check in init.
   */
  private val minScale = minScale.coerceAtLeast(0.5f)
  private val maxScale = maxScale.coerceAtLeast(1f)

  private val initialScale = initialScale.coerceIn(this.minScale, this.maxScale)
  /**
   * The Kotlin remainder keeps the sign, so 450 becomes 90 and -450 becomes -90.
   */
  private val initialRotation = initialRotation % 360

  val offsetAnimatable = Animatable(Offset.Zero, Offset.VectorConverter)
  val scaleAnimatable = Animatable(this.initialScale)
  val rotationAnimatable = Animatable(this.initialRotation)

  init {
    require(this.maxScale >= this.minScale)
  }

  val isRotationEnabled: Boolean
  get() = rotationEnabled

  val offset: Offset
    get() = offsetAnimatable.value

  val rotation: Float
    get() = rotationAnimatable.value

  val scale: Float
    get() = scaleAnimatable.value

  /**
   * Unlike the snapping methods below, this animates even when offsetEnabled is false.
   */
  suspend fun animateOffset(targetOffset: Offset) = coroutineScope {
    offsetAnimatable.animateTo(targetOffset)
  }

  suspend fun animateScale(targetScale: Float) = coroutineScope {
    scaleAnimatable.animateTo(targetScale)
  }

  // Jumps straight to the target value without animating.
  suspend fun animateOffsetTo(targetOffset: Offset) {
    coroutineScope {
      if (offsetEnabled) {
        offsetAnimatable.snapTo(targetOffset)
      }
    }
  }

  suspend fun animateRotationTo(targetRotation: Float) {
    coroutineScope {
      if (rotationEnabled) {
        rotationAnimatable.snapTo(targetRotation)
      }
    }
  }

  suspend fun animateScaleTo(targetScale: Float) {
    coroutineScope {
      if (scaleEnabled) {
        scaleAnimatable.snapTo(targetScale)
      }
    }
  }

  suspend fun animateTo(size: Size, pan: Offset, zoom: Float, rotation: Float = 0f) {
    // For example, scale 2 and zoom 1.5 give 3, which is then cut down to maxScale if that is
    // lower.
    val targetScale = (scale * zoom).coerceIn(minimumValue = minScale, maximumValue = maxScale)
    val targetRotation = if (rotationEnabled) this.rotation + rotation else 0f

    if (offsetEnabled) {
      // The pan is multiplied by the new scale, so the same finger movement shifts the content
      // further when it is zoomed in.
      var targetOffset = offset + (pan * targetScale)
      if (boundsClamped && !rotationEnabled) {
        // For a width of 100 at scale 3 the cap is 100. At scale 1 or below the cap is 0, which
        // pins the offset to the centre.
        val horizontalCap = (size.width * (targetScale - 1) / 2f).coerceAtLeast(0f)
        val verticalCap = (size.height * (targetScale - 1) / 2f).coerceAtLeast(0f)
        targetOffset = Offset(
          targetOffset.x.coerceIn(-horizontalCap, horizontalCap),
          targetOffset.y.coerceIn(-verticalCap, verticalCap),
        )
      }
      // Offset, scale and rotation snap one after another.
      animateOffsetTo(targetOffset)
    }

    if (scaleEnabled) {
      animateScaleTo(targetScale)
    }

    if (rotationEnabled) {
      animateRotationTo(targetRotation)
    }
  }
}
