package region

/**
 * A country or territory with its calling code and flag.
 */
internal data class Region(
    val code: String,
    val callingCode: Int,
    val displayName: String,
    val flagEmoji: String,
    val selected: Boolean,
)
