/*
 * Holds at most one primary and one secondary callback; queuing again overwrites the earlier one,
 * and the nested implementation fixes one random UUID per instance as its id.
 */
package app.action

import app.ui.Identifiable
import java.util.UUID

interface PendingAction : Identifiable {
    var primary: ((Any?) -> Unit)?
    var secondary: ((Any?) -> Unit)?

    override fun queuePrimary(action: (Any?) -> Unit) {
        primary = action
    }

    override fun queueSecondary(action: (Any?) -> Unit) {
        secondary = action
    }

    class PendingActionImpl(override val type: String) : PendingAction {
        private val uuid = UUID.randomUUID().toString()
        override var primary: ((Any?) -> Unit)? = null
        override var secondary: ((Any?) -> Unit)? = null
        override val id: String
            get() = uuid
    }
}
