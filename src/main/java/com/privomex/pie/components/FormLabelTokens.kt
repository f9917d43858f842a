/*
 * Supplies form label tokens read from JetTheme: colors, paddings and text styles. Each token is
 * resolved anew on every read by a read-only composable getter, so it can only be read during
 * composition. Colors bundles three theme colors and defines equality, hashing and its string form
 * by hand over those same three fields.
 */
package com.privomex.pie.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import theme.JetTheme

@Immutable
object PieFormLabelTokens {
    /**
     * Builds a new Colors on each read, with arguments in the order content, error, label. Two
     * reads still compare equal through the overridden equals.
     */
    val colors: Colors
        @Composable
        @ReadOnlyComposable
        get() {
            return Colors(
                JetTheme.colors.contentColor,
                JetTheme.colors.errorColor,
                JetTheme.colors.labelColor
            )
        }

    /**
     * Only the bottom side is set; the other sides default to zero.
     */
    val containerPaddingValues: PaddingValues
        @Composable
        @ReadOnlyComposable
        get() {
            return PaddingValues(
                bottom = JetTheme.spacings.containerBottom.size
            )
        }

    val labelTextStyle: TextStyle
        @Composable
        @ReadOnlyComposable
        get() {
            return JetTheme.typography.labelText
        }

    val contentTextStyle: TextStyle
        @Composable
        @ReadOnlyComposable
        get() {
            return JetTheme.typography.contentText
        }

    /**
     * Start-only padding taken from the optionalStart spacing. trailingPadding below follows the
     * same pattern with trailingStart.
     */
    val optionalPadding: PaddingValues
        @Composable
        @ReadOnlyComposable
        get() {
            val spacings =
                JetTheme.spacings.optionalStart
            return PaddingValues(
                start = spacings.size
            )
        }

    val trailingPadding: PaddingValues
        @Composable
        @ReadOnlyComposable
        get() {
            val spacings =
                JetTheme.spacings.trailingStart
            return PaddingValues(
                start = spacings.size
            )
        }

    /**
     * The constructor arguments are assigned once to the read-only fields in the init block and
     * never change afterward.
     */
    @Immutable
    class Colors(contentColor: Color, errorColor: Color, labelColor: Color) {
        val contentColor: Color
        val errorColor: Color
        val labelColor: Color
        /**
         * Checks identity first, then type, then compares the fields in turn and stops at the
         * first color that differs.
         */
        override fun equals(`object`: Any?): Boolean {
            if (this === `object`) {
                return true
            }
            if (`object` !is Colors) {
                return false
            }
            val other = `object`
            if (contentColor != other.contentColor) {
                return false
            }
            if (errorColor != other.errorColor) {
                return false
            }
            return if (labelColor != other.labelColor) {
                false
            } else true
        }

        /**
         * Combines the same three fields that equals compares, so equal Colors hash alike. For
         * field hashes a, b and c, the result is (a*31 + b)*31 + c.
         */
        override fun hashCode(): Int {
            var result: Int = contentColor.hashCode()
            result = 31 * result + errorColor.hashCode()
            result = 31 * result + labelColor.hashCode()
            return result
        }

        override fun toString(): String {
            return "Colors(" +
                    "contentColor=" + contentColor +
                    ", errorColor=" + errorColor +
                    ", labelColor=" + labelColor +
                    ")"
        }

        /**
         * Creates a form label container [Colors]
         *
         * @param contentColor the label container's content color
         * @param errorColor the label container's error color
         * @param labelColor the label container's label color
         */
        init {
            this.contentColor = contentColor
            this.errorColor = errorColor
            this.labelColor = labelColor
        }
    }
}
