package pool

import app.metrics.LoadState

/**
 * Hands out the state of the next ready item: Loaded, Error or Loading.
 */
interface LoadStateSource {
    fun get(): LoadState
}

typealias Pool = LoadStateSource
