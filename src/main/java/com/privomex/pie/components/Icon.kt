package com.privomex.pie.components

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * Implementations are immutable value types, so equal instances compare equal and can be reused
 * across recompositions.
 */
@Immutable
public interface Icon {
    public val id: Int
    /**
     * Only Tinted and Accessible require a value; Decorative always reports null here.
     */
    public val contentDescription: String? get() = null
    /**
     * Only Tinted overrides this, so every other variant reports Color.Unspecified.
     */
    public val tint: Color get() = Color.Unspecified

    /**
     * Resource: Render an icon ([id] resource id) with optional [contentDescription].
     *
     * @param id drawable res id.
     * @param contentDescription contentDescription ot icon.
     */
    @Immutable
    public data class Resource(
        override val id: Int,
        override val contentDescription: String? = null
    ) : Icon

    /**
     * Tinted: Render an icon ([id] resource id) with [tint] color and [contentDescription]
     * where tint is applied to the icon.
     *
     * @param id drawable res id.
     * @param contentDescription contentDescription ot icon.
     * @param tint tint color to apply to the icon.
     */
    @Immutable
    public data class Tinted(
        override val id: Int,
        override val contentDescription: String?,
        override val tint: Color
    ) : Icon

    /**
     * Accessible: accessible icon (requires [contentDescription]).
     *
     * Enforces the invariant that accessible icons must provide a descriptive
     * [contentDescription].
     *
     * @param id drawable res id.
     * @param contentDescription content description. This is mandatory. should describe the icon
     *   to be accessible.
     *
     * @throws IllegalArgumentException If [contentDescription] is blank or does not contain
     *   at least one letter.
     */
    @Immutable
    public data class Accessible(
        override val id: Int,
        override val contentDescription: String
    ) : Icon {
        /**
         * Runs on construction and on copy(), so no Accessible instance can exist with an invalid
         * description.
         */
        init {
            // Checked first so whitespace-only text such as "  " gets the blank message; text like
            // "123" or "!!" passes this but fails the letter check.
            require(contentDescription.isNotBlank()) {
                "contentDescription cannot be blank or empty. The icon must be accessible by Screen Readers!"
            }
            // At least one letter (works for latin and non-latin scripts)
            require(contentDescription.any { it.isLetter() }) {
                "contentDescription should have at least one letter. The icon must be accessible by Screen Readers!"
            }
        }
    }

    /**
     * Decorative: Render an icon ([id] resource id) that is decorative and not inherently accessible
     *   by a Screen Reader.
     *
     * @param id drawable res id.
     */
    @Immutable
    public data class Decorative(
        override val id: Int
    ) : Icon
}
