package com.privomex.pie2.components

import app.ui.AccessibleAction

/**
 * Bundles action buttons to display on a dialog, along with their configuration.
 *
 * @param mainAction The primary action button configuration
 * @param mainButtonState State of the main button
 * @param mainButtonVariant Style variant for the main button
 * @param secondaryAction Optional secondary action button configuration
 * @param secondaryButtonState State of the secondary button
 * @param secondaryButtonVariant Style variant for the secondary button
 * @param buttonsSize Size specification shared by the buttons
 * @param style Layout arrangement (side-by-side or stacked)
 */
public data class DialogActions(
    val mainAction: AccessibleAction,
    val mainButtonState: LoadableToggleState = LoadableToggleState.Enabled,
    val mainButtonVariant: ButtonVariant2? = null,
    val secondaryAction: AccessibleAction? = null,
    val secondaryButtonState: LoadableToggleState = LoadableToggleState.Enabled,
    val secondaryButtonVariant: ButtonVariant2? = null,
    val buttonsSize: ComponentSize2 = PieDialogTokens.defaultSize,
    val style: DialogActionsLayout = DialogActionsLayout.Stacked,
) {
    /**
     * Stacked is the default style in DialogActions. SideBySide puts both buttons in one row, so
     * each label has less width than when stacked. Adding an entry changes any exhaustive when
     * over this type.
     */
    public enum class DialogActionsLayout {
        /** Buttons arranged horizontally */
        SideBySide,

        /** Buttons stacked vertically */
        Stacked,
    }
}
