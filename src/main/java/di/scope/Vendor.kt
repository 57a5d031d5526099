package di.scope

/**
 * Where an event may be sent; trackers drop events that do not name their vendor.
 */
enum class Vendor {
    FIREBASE,
    MIXPANEL,
    LOCAL,
}
