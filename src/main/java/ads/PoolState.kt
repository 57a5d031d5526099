package ads

import app.metrics.LoadState
import pool.Pool

/**
 * The next state of the pool, or Loading while there is no pool yet.
 */
fun loadState(pool: Pool?): LoadState = pool?.get() ?: LoadState.Loading
