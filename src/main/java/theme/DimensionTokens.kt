package theme

/**
 * Every implementation must supply all ten sizes, including none.
 */
interface DimensionTokens {
    val extraSmall: Dimension
    val small: Dimension
    val medium: Dimension
    val large: Dimension
    val extraLarge: Dimension
    val xxLarge: Dimension
    val huge: Dimension
    val minimal: Dimension
    val tiny: Dimension
    val none: Dimension
    val base: Dimension
}
