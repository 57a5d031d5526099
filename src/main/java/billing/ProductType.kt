package billing

enum class ProductType(val value: String) {
    INAPP(ProductTypeValues.inapp()),
    SUBS(ProductTypeValues.subs());

    /**
     * The empty companion gives extension functions a ProductType.Companion receiver.
     */
    companion object
}
