/*
 * A singleton failure for an unavailable location, where every instance compares equal and has one
 * fixed hash.
 */
package app.location2

internal object NotAvailableException : Throwable() {
    override fun equals(other: Any?): Boolean = this === other || other is NotAvailableException

    override fun hashCode(): Int = -460433914

    override fun toString(): String = "NotAvailable"
}
