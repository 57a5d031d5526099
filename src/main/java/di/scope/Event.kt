package di.scope

/**
 * An analytics event: its name, its parameters and the vendors it is meant for.
 */
interface Event {
    val name: String
    val parameters: CategoryMap
    val loggers: List<Vendor>
}
