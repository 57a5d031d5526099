package di.core

import mp.d_2
import pu.a_2

// Key format: "<class name>:<qualifier value or empty>:<scope qualifier>"
internal fun createKey(clazz: d_2<*>, qualifier: lu.a_2?, scopeQualifier: lu.a_2): String {
	val cls = a_2.a(clazz)
	// A null qualifier leaves an empty middle segment, e.g. "Foo::scope".
	val qlf = qualifier?.value ?: ""

	return "$cls:$qlf:$scopeQualifier"
}
