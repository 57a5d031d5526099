/*
 * Holds an optional onClose handler that defaults to null.
 */
package di.core

import fp.l_2

data class Callbacks(
	val onClose: l_2<*, Unit>? = null,
)
