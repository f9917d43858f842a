/*
 * Packs a density and a font scale into one Long. The density's float bits fill the high 32 bits
 * and the font scale's the low 32, and the getters unpack them by shifting or masking.
 */
package app.text.layout

import androidx.compose.ui.unit.Density

/**
 * Packed [androidx.compose.ui.unit.Density]
 */
@JvmInline
value class InlineDensity private constructor(val packedValue: Long) {
    /**
     * The mask stops a fontScale bit pattern with its top bit set from sign-extending into the
     * density half.
     */
    constructor(
        density: Float,
        fontScale: Float,
    ) : this(
        density.toRawBits().toLong() shl 32 or (fontScale.toRawBits().toLong() and 0x00000000ffffffffL)
    )

    constructor(density: Density) : this(density = density.density, fontScale = density.fontScale)

    companion object {
        val unspecified = InlineDensity(density = Float.NaN, fontScale = Float.NaN)
    }

    val density: Float
        get() = Float.fromBits((packedValue shr 32).toInt())

    val fontScale: Float
        get() = Float.fromBits((packedValue and 0x00000000ffffffffL).toInt())

    override fun toString(): String {
        return "InlineDensity(density=${density}, fontScale=${fontScale})"
    }
}
