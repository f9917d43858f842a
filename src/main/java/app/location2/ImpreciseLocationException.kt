package app.location2

/**
 * Only coarse location is granted where a precise one is needed; the location dialog asks for
 * precise location then.
 */
internal object ImpreciseLocationException : Throwable() {
    override fun equals(other: Any?): Boolean = this === other || other is ImpreciseLocationException

    override fun hashCode(): Int = -1290153651

    override fun toString(): String = "ImpreciseLocation"
}
