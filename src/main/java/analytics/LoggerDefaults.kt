package analytics

import di.scope.Vendor

/**
 * Vendors an app event goes to when its definition names none.
 */
object LoggerDefaults {
    val loggers: List<Vendor> = listOf(Vendor.FIREBASE, Vendor.LOCAL)
}
