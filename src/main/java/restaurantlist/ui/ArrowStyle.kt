/*
 * Maps an integer setting to one of four arrow styles.
 */
package restaurantlist.ui

enum class ArrowStyle {
    ARROW,
    ARROW_WITH_BACKGROUND,
    SEE_ALL,
    NONE;

    companion object {
        /**
         * Only 0, 1 and 2 pick a styled arrow; any other value, such as 3 or -1, yields NONE.
         */
        fun fromValue(value: Int): ArrowStyle =
            when (value) {
                0 -> ARROW
                1 -> ARROW_WITH_BACKGROUND
                2 -> SEE_ALL
                else -> NONE
            }
    }
}
