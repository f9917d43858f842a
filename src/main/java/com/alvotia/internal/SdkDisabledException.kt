/*
 * Signals that SDK data collection is disabled; equality and hash code depend only on the fixed
 * message, so any two instances compare equal.
 */
package com.alvotia.internal

internal class SdkDisabledException : SdkException2("SDK data collection is disabled") {
    val message2 = "SDK data collection is disabled"

    override fun equals(other: Any?) =
        this === other || other is SdkDisabledException &&
                message2 == other.message2

    override fun hashCode() =
        message2.hashCode()
}
