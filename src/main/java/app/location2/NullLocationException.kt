package app.location2

internal object NullLocationException : Throwable() {
    /**
     * Equality is by type, and the constant hashCode stays consistent with that.
     */
    override fun equals(other: Any?): Boolean = this === other || other is NullLocationException

    override fun hashCode(): Int = 1296542163

    override fun toString(): String = "NullLocation"
}
