package com.privomex.dataconsent.ui.consentcomposable

import androidx.compose.runtime.Immutable

/**
 * Display mode for consent screen
 */
@Immutable
sealed class ConsentDisplayMode {
    /**
     * Display consent as a bottom sheet
     * @param onDismiss Callback when sheet is dismissed
     * @param isCancellable Whether the sheet can be dismissed by user
     */
    @Immutable
    data class BottomSheet(
        val onDismiss: () -> Unit,
        val isCancellable: Boolean
    ) : ConsentDisplayMode()

    /**
     * Display consent as full screen overlay
     */
    @Immutable
    data class FullScreen(
        val shouldAvoidNavigationBars: Boolean = false,
    ) : ConsentDisplayMode()
}
