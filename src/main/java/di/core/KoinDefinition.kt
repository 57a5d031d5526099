/*
 * Pairs a module with a factory value typed by T.
 */
package di.core

import gu.c_2
import modules.a_2

data class KoinDefinition<T>(
	val module: a_2,
	val factory: c_2<T>,
)
