/*
 * Checks that when the pooled task's state is an error, get returns that error and TaskPool builds
 * a replacement, whose Loading state the next get returns.
 */
package pool

import app.metrics.LoadState
import app.ui.Task
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class TaskPoolTest {

    @Test
    fun failedTaskIsReplacedAndItsErrorReported() {
        val states = ArrayDeque(listOf(LoadState.Error(IllegalStateException("no fill")), LoadState.Loading))
        var built = 0
        val pool = TaskPool(1) {
            built++
            val state = states.removeFirst()
            object : Task {
                override val state = state
            }
        }

        assertTrue(pool.get() is LoadState.Error)
        // Two builds: the first task and its replacement.
        assertEquals(2, built)
        assertEquals(LoadState.Loading, pool.get())
    }
}
