package com.privomex.pie.components

import androidx.compose.runtime.Immutable

/**
 * Because the interface is sealed and both members are enums, a when over PieColorScheme can cover
 * every entry without an else branch.
 */
@Immutable
sealed interface PieColorScheme {
    /**
     * **Neutral** - Use this color when you need a dark color.
     *
     * **Blue** - Use this color when you need to communicate less urgency.
     *
     * **Green** - Use this color when you need to communicate success, confirmation, or safety.
     *
     * **Yellow** - Use this color when you need to indicate a warning, caution, or moderate
     * importance.
     *
     * **Red** - Use this color when you need to indicate danger, errors, or critical urgency.
     *
     * **Aubergine** - Similar to Purple, use this color when you need to indicate creativity,
     * luxury, or special features.
     *
     * **Cupcake** - Similar to Pink or Rose, use this color when you need to indicate softness,
     * friendliness, or warmth.
     *
     * **Berry** - Similar to Pink or Rose, use this color when you need to indicate passion, love,
     * or attention.
     */
    enum class TagColor : PieColorScheme {
        /**
         * Adding an entry makes every exhaustive when over TagColor fail to compile until it gets
         * a branch.
         */
        Neutral, Blue, Green, Yellow, Red, Aubergine, Cupcake, Berry
    }

    /**
     * **Neutral** - Use this color when you need a neutral option. The most common in the platform.
     *
     * **Blue** - Use this color when you need to communicate less urgency.
     *
     * **Green** - Use this color when you need to communicate confirmation, success or safety.
     *
     * **Yellow** - Use this color when you need to communicate warns or caution.
     *
     * **Red** - Use this color when you need to communicate errors or elementary urgency.
     *
     * **Brand** - Use this color when you need to communicate a brand action.
     *
     * **NeutralAlternative** - Use this color to create emphasis. By default, this is an inverted neutral color.
     *
     * **Outline** - Use this color to prioritize actions above other buttons.
     *
     * **Ghost** - Use this color to prioritize actions above other buttons.
     */
    enum class ButtonColor : PieColorScheme {
        /**
         * Outline and Ghost are styles, not hues, but they sit in the same enum so that a single
         * colour parameter selects either kind.
         */
        Neutral,
        Blue,
        Green,
        Yellow,
        Red,
        Brand,
        NeutralAlternative,
        Outline,
        Ghost,
    }
}
