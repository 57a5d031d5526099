/*
 * Wraps a measure block so that repeated calculate calls with the same constraints and density
 * return the stored LayoutCalculation instead of measuring again.
 */
package app.ui.layout

import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density

private class MeasureResultCache(private val measureBlock: Density.(Constraints) -> LayoutCalculation) : LayoutCalculationProvider {
    private var constraints = Constraints()
    private var density: Float = 0f
    private var cachedResult: LayoutCalculation? = null
    override fun Density.calculate(
        constraints: Constraints
    ): LayoutCalculation {
        val result = cachedResult
        if (result != null && this@MeasureResultCache.constraints == constraints &&
            this@MeasureResultCache.density == density
        ) {
            return result
        }
        // The keys are updated before measuring, and the first call always measures because no
        // result is cached yet.
        this@MeasureResultCache.constraints = constraints
        this@MeasureResultCache.density = density
        return measureBlock(constraints).also {
            cachedResult = it
        }
    }
}
