/*
 * Routes Napier log output to the debug antilog.
 */
package ai.prinolix.retake

import io.github.aakira.napier.DebugAntilog
import io.github.aakira.napier.Napier

fun configureLogger() {
    Napier.base(DebugAntilog())
}
