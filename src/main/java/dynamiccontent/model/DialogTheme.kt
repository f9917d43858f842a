package dynamiccontent.model

/**
 * Reordering entries changes their ordinals and their compareTo order.
 */
enum class DialogTheme {
    /**
     * The default theme for the Dialog.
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
    LATTE_SUBTLE
}
