/*
 * Typed Int wrapper with three fixed instances; the private constructor allows no others.
 */
package layout.gap

@JvmInline
value class GapOrientation private constructor(@Suppress("UNUSED") private val orientation: Int) {

    companion object {
        val Horizontal = GapOrientation(0)
        val Vertical = GapOrientation(1)
        val Unspecified = GapOrientation(2)
    }
}
