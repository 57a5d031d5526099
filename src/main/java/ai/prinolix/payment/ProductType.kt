package ai.prinolix.payment

/**
 * Subscription or one-time product: the billing client's own type.
 */
typealias ProductType = billing.ProductType
