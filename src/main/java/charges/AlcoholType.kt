package charges

/**
 * An item can carry attributes that describe it.
 * For example it can come with an Attribute of ALCOHOL
 *
 */
enum class AlcoholType(val value: String) {
    /**
     * containsAlcohol matches this string exactly, with case counting.
     */
    ALCOHOL("alcohol")
}
