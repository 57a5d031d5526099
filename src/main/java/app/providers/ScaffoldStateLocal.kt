/*
 * Static local for the shared ScaffoldStateHolder; reads without a provider throw.
 */
package app.providers

import androidx.compose.runtime.staticCompositionLocalOf

val ScaffoldStateLocal = staticCompositionLocalOf<ScaffoldStateHolder> { error("Not yet provided") }
