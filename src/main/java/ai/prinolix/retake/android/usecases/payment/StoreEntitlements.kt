/*
 * Declares a suspend function type that stores transactions and returns a Boolean.
 */
package ai.prinolix.retake.android.usecases.payment

import ai.prinolix.payment.models.Transaction

interface StoreEntitlements : suspend (List<Transaction>) -> Boolean
