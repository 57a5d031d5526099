/*
 * Keeps a pool of count tasks made by builder and hands out the state of the first loaded task.
 * That task and any errored task are replaced with fresh ones, so the pool size stays at count.
 */
package pool

import app.metrics.LoadState
import app.ui.Task

class TaskPool(count: Int, private val builder: () -> Task) : LoadStateSource {

    private val items = mutableListOf<Task>().apply {
        repeat(count) { add(builder()) }
    }

    override fun get(): LoadState {
        // Отрабатываем вошедшие в офф
        val erroredTasks = items.filter { it.state is LoadState.Error }
        erroredTasks.forEach { broken ->
            items.remove(broken)
            items.add(builder())
        }

        // Берём готовый
        val readyTask = items.firstOrNull { it.state is LoadState.Loaded }
        return if (readyTask != null) {
            items.remove(readyTask)
            items.add(builder())
            readyTask.state
        } else {
            // The errored tasks are already gone from items, but the filtered list still holds
            // them, so their error is reported before falling back to Loading.
            erroredTasks.firstOrNull { it.state is LoadState.Error }?.state
                ?: LoadState.Loading
        }
    }
}
