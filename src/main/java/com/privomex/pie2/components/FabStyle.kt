package com.privomex.pie2.components

import androidx.compose.runtime.Immutable

@Immutable
sealed interface FabStyle {

    /**
     * The control sizes, in descending order:
     * [Large], [Medium], [Small], [XSmall].
     */
    enum class ControlSize {
        /**
         * Declared largest first, so a lower ordinal means a larger size.
         */
        Large,
        Medium,
        Small,
        XSmall,
    }

    /**
     * Expanded control with a decorative [icon] and a [label].
     * The [label] must not be blank, so that the FAB stays accessible to screen readers.
     */
    @Immutable
    data class ExpandedFab(
        val icon: IconContent.DecorativeIcon,
        val size: ControlSize,
        val label: String,
    ) : FabStyle {
        init {
            // Because this check runs in init, a blank or whitespace-only label throws
            // IllegalArgumentException at construction, so no invalid Expanded can exist.
            require(label.isNotBlank()) {
                "label cannot be blank or empty. The FAB must be accessible by Screen Readers!"
            }
        }
    }

    /**
     * Compact control showing only an accessible [icon].
     * The [size] defaults to [ControlSize.Large].
     */
    @Immutable
    data class CompactFab(
        val icon: IconContent.AccessibleIcon,
        val size: ControlSize = ControlSize.Large,
    ) : FabStyle
}
