package app.location2

internal object LocationStaleException : Throwable() {
    /**
     * Equality is by type, and the constant hashCode stays consistent with that.
     */
    override fun equals(other: Any?): Boolean = this === other || other is LocationStaleException

    override fun hashCode(): Int = -1853446070

    override fun toString(): String = "LocationStale"
}
