package com.privomex.pie2.components

import android.os.Parcelable
import androidx.compose.runtime.Immutable
import kotlinx.parcelize.Parcelize

/**
 * Data class for immutability and fail-fast of data.
 * @property text mandatory and will raise [IllegalArgumentException] if the param is blank
 * @property optional optional text, null by default
 * @property trailingContent optional [SupportingTextOption.NoSupportingText] trailing content,
 * [SupportingTextOption.NoSupportingText.None] by default
 * @property showLabelText should the text param be visible, default is true
 */
@Immutable
@Parcelize
data class FormLabelData(
    val text: String,
    val optional: String? = null,
    val trailingContent: SupportingTextOption = SupportingTextOption.None,
    val showLabelText: Boolean = true,
) : Parcelable {
    init {
        // Whitespace-only text also fails, so every instance has a label a screen reader can
        // announce, even when showLabelText hides it.
        require(text.isNotBlank()) {
            "FormLabelData.text cannot be blank or empty. " +
                "It must be accessible by Screen Readers!"
        }
    }
}
