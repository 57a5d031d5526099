/*
 * Collects a module tree into one set by depth-first recursion over included modules;
 * throwAlreadyDefined raises a ParseException naming the definition and its key.
 */
package modules

import di.instance.BeanFactory
import exceptions.ParseException

fun flatten(modules: List<Module>): Set<Module> {
  val result = mutableSetOf<Module>()
  flattenInto(modules, result)
  return result
}

private fun flattenInto(list: List<Module>, result: MutableSet<Module>) {
  list.forEach {
    result.add(it)
    flattenInto(it.modules, result)
  }
}

fun throwAlreadyDefined(
  factory: BeanFactory,
  mapping: String,
) {
  throw ParseException("Already existing definition for ${factory.definition} at $mapping")
}
