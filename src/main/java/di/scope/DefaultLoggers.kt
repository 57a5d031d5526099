package di.scope

/**
 * Vendors the predefined events go to when the caller names none.
 */
object DefaultLoggers {
    fun adImpressionLoggers(): List<Vendor> = listOf(Vendor.FIREBASE, Vendor.LOCAL)

    fun revenueLoggers(): List<Vendor> = listOf(Vendor.FIREBASE, Vendor.LOCAL)

    fun screenViewLoggers(): List<Vendor> = listOf(Vendor.FIREBASE, Vendor.LOCAL)
}
