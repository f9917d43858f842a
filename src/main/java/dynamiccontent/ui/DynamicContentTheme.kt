package dynamiccontent.ui

/**
 * All 12 themes supported by Dynamic Content.
 */
enum class DynamicContentTheme {
    /**
     * DEFAULT and ORANGE_SUBTLE stand alone; the other palettes come as base and SUBTLE pairs.
     */
    DEFAULT,
    ORANGE_SUBTLE,
    CUPCAKE,
    CUPCAKE_SUBTLE,
    BERRY,
    BERRY_SUBTLE,
    TURMERIC,
    TURMERIC_SUBTLE,
    AUBERGINE,
    AUBERGINE_SUBTLE,
    LATTE,
    LATTE_SUBTLE,
}
