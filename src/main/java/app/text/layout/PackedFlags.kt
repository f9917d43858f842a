/*
 * Wraps a Long flag; the constructor is private, so the only instances are the four presets, 0
 * through 3.
 */
package app.text.layout

@JvmInline
value class PackedFlags private constructor(val flag: Long) {
    companion object {
        val zeroFlag: PackedFlags = PackedFlags(0)
        val oneFlag: PackedFlags = PackedFlags(1)
        val twoFlag: PackedFlags = PackedFlags(2)
        val threeFlag: PackedFlags = PackedFlags(3)
    }
}
