package com.privomex.pie2.components

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * Content for an icon component.
 *
 * Use [DecorativeIcon] only for purely decorative icons that don't convey meaning.
 */
@Immutable
sealed interface IconContent {
    /** The painter for rendering the icon. */
    val painter: IconPainter

    /**
     * Accessibility description for screen readers.
     *
     * - For interactive icons (e.g., buttons): Should describe the ACTION (e.g., "Delete", "Like", "Share")
     * - For standalone icons: Should describe the ICON itself (e.g., "Home icon", "Calendar icon")
     */
    val contentDescription: String?
        get() = null

    /**
     * Optional tint color for the icon.
     *
     * Defaults to [Color.Unspecified].
     */
    val tint: Color
        get() = Color.Unspecified

    /** An icon that conveys no meaning - purely decorative, with no content description. */
    @Immutable
    data class DecorativeIcon(
        override val painter: IconPainter
    ) : IconContent

    /**
     * Basic icon content with custom icon or drawable.
     *
     * For interactive icons: contentDescription should describe the ACTION
     * For standalone icons: contentDescription should describe the ICON itself
     *
     * contentDescription may be null; if given, it must not be blank and must contain a letter.
     */
    @Immutable
    data class BasicIcon(
        override val painter: IconPainter,
        override val contentDescription: String? = null
    ) : IconContent {
        /**
         * Runs on every construction, including copy(), so an invalid description throws
         * IllegalArgumentException before the object exists.
         */
        init {
            // Null means no description and passes. "" or "   " fails here, before the letter
            // check, so blank input gets this message.
            require(contentDescription == null || contentDescription.isNotBlank()) {
                "contentDescription cannot be blank or empty. The icon must be accessible by Screen Readers!"
            }
            
            // Only a non-null description is checked: "123" or "--" fails and "A1" passes.
            // isLetter accepts letters of any script.
            contentDescription?.let { description ->
                require(description.any { it.isLetter() }) {
                    "contentDescription should have at least one letter. The icon must be accessible by Screen Readers!"
                }
            }
        }
    }

    /**
     * Accessible icon with mandatory contentDescription.
     *
     * For interactive icons: contentDescription should describe the ACTION (e.g., "Delete", "Like", "Cancel")
     * For standalone icons: contentDescription should describe the ICON itself (e.g., "Home icon", "Calendar icon")
     */
    @Immutable
    data class AccessibleIcon(
        override val painter: IconPainter,
        override val contentDescription: String
    ) : IconContent {
        init {
            // The rules match Basic, but null cannot reach here because the type is non-null.
            require(contentDescription.isNotBlank()) {
                "contentDescription cannot be blank or empty. The icon must be accessible by Screen Readers!"
            }
            
            require(contentDescription.any { it.isLetter() }) {
                "contentDescription should have at least one letter. The icon must be accessible by Screen Readers!"
            }
        }
    }

    /**
     * Icon from Android resources.
     *
     * Example:
     * ```kotlin
     * IconContent.ResourceIcon(
     *     id = R.drawable.ic_settings,
     *     contentDescription = "Settings"
     * )
     * ```
     *
     * @param id Android drawable resource ID (e.g., R.drawable.ic_home)
     * @param contentDescription Optional accessibility description for screen readers
     */
    @Immutable
    data class ResourceIcon(
        val id: Int,
        override val contentDescription: String? = null
    ) : IconContent {
        /**
         * Declared in the body, so painter is left out of equals, hashCode and toString, and two
         * Resources with equal id and description are equal. copy() rebuilds it from the new id.
         */
        override val painter: IconPainter = painterRes(id)
    }

    /**
     * Icon with custom tint color.
     */
    @Immutable
    data class TintedIcon(
        override val painter: IconPainter,
        override val contentDescription: String?,
        override val tint: Color
    ) : IconContent
}
