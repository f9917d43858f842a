package app.location2

internal object LocationTimeoutException : Throwable() {
    /**
     * Equality is by type, and the constant hashCode stays consistent with that.
     */
    override fun equals(other: Any?): Boolean = this === other || other is LocationTimeoutException

    override fun hashCode(): Int = -1181496377

    override fun toString(): String = "LocationTimeout"
}
