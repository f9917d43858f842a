package com.privomex.pie2.components

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * Represents a label that can be shown on an editable form field.
 *
 * @property data The form label related data.
 */
@Immutable
public sealed class FormLabel(open val data: FormLabelData) {

    /**
     * NOTE: This label type hides the label text. However, for accessibility (screen readers)
     * purposes, the [contentDescription] is required.
     *
     * @property contentDescription The label's content description.
     */
    @Immutable
    public data class Invisible(private val contentDescription: String) : FormLabel(FormLabelData(contentDescription, showLabelText = false))

    /**
     * A label with an optional icon.
     *
     * @property data The form label related data.
     * @property icon The icon content.
     * @property iconColor The icon color.
     */
    @Immutable
    public data class IconFormLabel(
        override val data: FormLabelData,
        val icon: IconContent.BasicIcon? = null,
        val iconColor: Color? = null,
    ) : FormLabel(data), FormLabelSource {
        /**
         * Replaces the generated data class string, so output starts with FormLabel instead of
         * IconFormLabel. Equality and hashCode are still generated from data, icon and iconColor.
         */
        override fun toString(): String = "FormLabel(data=$data, icon=$icon, iconColor=$iconColor)"
    }
}
