/*
 * Animates a before/after comparison over an image view. While animation is on, a ValueAnimator
 * sweeps xStart from 0 to the view width and back, and each draw clips the image to the part right
 * of xStart. Clipping and the white divider line apply only after both load callbacks have run.
 * onSizeChanged rebuilds the animator for the new width, and setAnimation switches between the
 * moving sweep and a static divider line.
 */
package ai.prinolix.retake.android.components

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

class CompareView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    AppCompatImageView(context, attrs, defStyleAttr) {
    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.FILL
        strokeWidth = 6.0f
    }
    /**
     * Left edge of the visible image in pixels; the animator writes it, and onDraw and updatedRect
     * read it.
     */
    private var xStart = 0
    private var animator = ValueAnimator.ofInt(0, 0)
    private var animate = false
    /**
     * setAnimation always sets this to the opposite of animate, so the divider line is drawn only
     * while the sweep is off.
     */
    private var animateLine = false
    private val rect = RectF()
    private var firstImageLoaded = false
    private var secondImageLoaded = false

    override fun onDraw(canvas: Canvas) {
        // The clip is set before super.onDraw so the image itself is cut. With a width of 1000 and
        // xStart at 400, only x 400 to 1000 of the image is painted.
        canvas.clipRect(updatedRect)
        super.onDraw(canvas)

        if (!animateLine || !firstImageLoaded || !secondImageLoaded) return

        // Divider line at the current compare position
        canvas.drawLine(
            xStart.toFloat(), 0f, xStart.toFloat(), height.toFloat(), paint
        )
    }

    /**
     * Reuses one RectF instead of allocating a new one on each draw.
     */
    private val updatedRect: RectF
        get() {
            // Until both images are loaded, the left edge stays 0 and the whole image is shown.
            rect.left = if (firstImageLoaded && secondImageLoaded) xStart.toFloat() else 0f
            rect.right = width.toFloat()
            rect.top = 0f
            rect.bottom = height.toFloat()
            return rect
        }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The old animator is cancelled first so it stops writing xStart. The new one spans 0 to
        // the new width, and startAnimation returns early unless animation is enabled.
        animator.cancel()
        animator = ValueAnimator.ofInt(0, w)
        startAnimation()
    }

    fun setAnimation(anim: Boolean) {
        animateLine = !anim
        animate = anim
        if (animate) {
            startAnimation()
        } else animator.cancel()
    }

    private fun startAnimation() {
        // Skipping a running animator keeps the sweep from restarting at 0.
        if (!animate || animator.isRunning) return

        animator.apply {
            addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(animation: ValueAnimator) {
                    xStart = animation.animatedValue as Int
                    invalidate()
                }
            })
            duration = 2000
            // REVERSE with INFINITE repeats moves xStart from 0 to the width in 2000 ms, then back
            // again, until the animator is cancelled.
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
        }.start()
    }

    /**
     * The load flags do not call invalidate, so the clip and line change only on the next redraw.
     */
    fun firstImageLoaded() {
        firstImageLoaded = true
    }

    fun secondImageLoaded() {
        secondImageLoaded = true
    }
}
