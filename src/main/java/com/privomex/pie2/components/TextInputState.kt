package com.privomex.pie2.components

import android.os.Parcelable

import app.ui.PieMarker as TextInputStateSpec
import app.ui.ImmutableMarker as TextInputStateHolder

import kotlinx.parcelize.Parcelize

/**
 * The state of the input at this specific point in time.
 */
sealed interface TextInputState : Parcelable {
    /**
     * Enable the input field allowing user interaction with the text field.
     */
    @Parcelize
    data object Enabled : TextInputState, TextInputStateHolder,
        TextInputStateSpec

    /**
     * Disable the input field preventing interaction with it.
     */
    @Parcelize
    data object Disabled : TextInputState

    /**
     * Disables interaction with the text field.
     */
    @Parcelize
    data object ReadOnly : TextInputState

    /**
     * The input field is in an error state displaying an optional error message if it is not null or empty.
     *
     * @param message the error message to display below the text input.
     */
    @Parcelize
    data class Error(
        val message: String?,
    ) : TextInputState, TextInputStateHolder,
        TextInputStateSpec
}
