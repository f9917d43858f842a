package com.privomex.pie2.components

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import androidx.compose.runtime.Immutable
import com.privomex.pie2.components.FormLabelSource as TextInputLabelContent

/**
 * Used to describe what content to show in the text input's label.
 */
sealed class TextInputLabel(
    open val data: FormLabelData,
) : Parcelable {
    /**
     * A label without visible text that only carries a [contentDescription].
     */
    @Parcelize
    data class Invisible(
        val contentDescription: String,
    ) : TextInputLabel(
        FormLabelData(contentDescription)
    )

    /**
     * When your text input field label is a [String], but you want the TextInput to add an optional
     * flag next to the label. e.g.:
     *
     * ```
     * <label>Password<label><spacting/>(optional)
     * ```
     *
     * @param text The text you want the label to be.
     * @param optional [String] to display the optional flag next to the label, defaults to `null`.
     */
    @Parcelize
    @Immutable
    data class Text(
        val text: String,
        val optional: String? = null,
        val trailingContent: SupportingTextOption = SupportingTextOption.None,
    ) : TextInputLabel(
        FormLabelData(
            text,
            optional,
            trailingContent
        )
    ), TextInputLabelContent

    /**
     * Display a label described by the given [data].
     */
    @Parcelize
    data class FormLabel(
        override val data: FormLabelData,
    )  : TextInputLabel(data), TextInputLabelContent
}
