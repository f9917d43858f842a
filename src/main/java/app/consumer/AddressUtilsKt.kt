/*
 * Helpers for consumer text: blank or null strings become null, and a type name maps, ignoring
 * case, onto an AccountType variant that keeps the raw string.
 */
package app.consumer

import app.payment2.AccountType
import consumer.ConsumerType

fun String?.nonBlankOrNull(): String? {
    return if (this.isNullOrBlank()) {
        null
    } else {
        this
    }
}

fun String.toAddressType(): AccountType {
    val consumerType = ConsumerType.values()
        .firstOrNull { type ->
            type.name.equals(other = this, ignoreCase = true)
        }

    return when (consumerType) {
        ConsumerType.Undefined -> AccountType.Undefined(type = this)
        ConsumerType.NewConsumer -> AccountType.NewConsumer(type = this)
        ConsumerType.ReturnConsumer -> AccountType.ReturnConsumer(type = this)
        // A name that matches no ConsumerType lands here, so "guest" gives Unknown(type =
        // "guest").
        null -> AccountType.Unknown(type = this)
    }
}
