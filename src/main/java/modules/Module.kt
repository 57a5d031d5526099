/*
 * Holds one DI module's bean mappings keyed by type, qualifier and scope qualifier, its override
 * factories and its included child modules. declare registers a factory under its primary type and
 * declareEach under each secondary type; both write through registerMapping. Equality and hashing
 * rest only on a generated id, so two modules with identical contents stay distinct in sets.
 */
package modules

import di.core.createKey
import di.instance.BeanFactory
import di.instance.OverrideFactory
import di.platform.IdGenerator
import kotlin.reflect.KClass

class Module(
  val allowOverride: Boolean,
) {
  private val moduleId = IdGenerator.generateId()

  val definitions = hashSetOf<OverrideFactory>()

  val mappings = hashMapOf<String, BeanFactory>()

  val overrides = hashSetOf<Any>()

  val modules = arrayListOf<Module>()

  fun declare(instanceFactory: BeanFactory) {
    val definition = instanceFactory.definition
    registerMapping(
      mapping = createKey(definition.primaryType, definition.qualifier, definition.scopeQualifier),
      factory = instanceFactory,
    )
  }

  fun declareEach(instanceFactory: BeanFactory) {
    val definition = instanceFactory.definition
    definition.secondaryTypes.forEach { clazz: KClass<*> ->
      registerMapping(
        mapping = createKey(
          clazz = clazz,
          qualifier = definition.qualifier,
          scopeQualifier = definition.scopeQualifier,
        ),
        factory = instanceFactory,
      )
    }
  }

  override fun equals(other: Any?) = this === other || other != null && this::class == other::class &&
    moduleId == (other as Module).moduleId

  override fun hashCode(): Int {
    return moduleId.hashCode()
  }

  fun includes(vararg module: Module) {
    modules.addAll(module)
  }

  fun addOverride(instanceFactory: OverrideFactory) {
    definitions.add(instanceFactory)
  }

  fun registerMapping(
    mapping: String,
    factory: BeanFactory,
  ) {
    // A later factory for the same key silently replaces the earlier one; throwAlreadyDefined is
    // not called here.
    mappings[mapping] = factory
  }
}
