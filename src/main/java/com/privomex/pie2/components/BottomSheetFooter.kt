package com.privomex.pie2.components

import androidx.compose.runtime.Immutable
import app.ui.AccessibleAction

/**
 * Data class that encapsulates the bottom sheet footer configuration parameters.
 *
 * @param mainAction The footer main action, displayed as a primary button by default
 * @param secondaryAction The optional additional action, displayed as a ghost button by default
 * @param variant The variant to determine the visual representation of the footer actions
 * @param mainButtonState The state of the [mainAction] button
 * @param secondaryButtonState The state of the [secondaryAction] button
 * @param mainButtonVariant The button style that [mainAction] will take
 * @param secondaryButtonVariant The button style that [secondaryAction] will take
 * @param buttonsSize The size of the footer buttons
 * @param closeAfterMainAction Decides whether the sheet is closed after the [mainAction] is handled
 * @param closeAfterSecondaryAction Decides whether the sheet is closed after the [secondaryAction] is handled
 */
@Immutable
data class BottomSheetFooter(
    val mainAction: AccessibleAction,
    val secondaryAction: AccessibleAction? = null,
    val variant: FooterVariant = FooterVariant.Default,
    val mainButtonState: LoadableToggleState = LoadableToggleState.Enabled,
    val secondaryButtonState: LoadableToggleState = LoadableToggleState.Enabled,
    val mainButtonVariant: ButtonVariant2 = PieBottomSheetTokens.primaryVariant,
    val secondaryButtonVariant: ButtonVariant2 = PieBottomSheetTokens.ghostVariant,
    val buttonsSize: ComponentSize2 = PieBottomSheetTokens.mediumSize,
    val closeAfterMainAction: Boolean = true,
    val closeAfterSecondaryAction: Boolean = true
) {
    /**
     * Represents the different possible footer variants
     */
    enum class FooterVariant {
        /**
         * Represents the default footer variant.
         */
        Default,

        /**
         * Represents the variant whereby the [mainAction] button is displayed as full width.
         */
        FullWidth
    }
}
