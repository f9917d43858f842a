/*
 * Builds composable preview bodies that show ConsentScreen in fixed states, with callbacks that do
 * nothing. Three variants use full-screen mode with default content, and the white one adds a
 * white background. A bottom-sheet demo keeps a local shown flag. Its button sets the flag, and
 * the sheet's onDismiss clears it, so the sheet is composed only while the flag is true.
 * surfaceContent wraps that demo in a full-size Surface.
 */
package com.privomex.dataconsent.ui.consentcomposable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.privomex.dataconsent.ui.ConsentUiState
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.PieButton

/**
 * preview singletons
 */
internal object ConsentScreenSingletons {
    /**
     * Passes the same arguments as consentScreenVisible except for the callback references, so
     * both render the same screen.
     */
    internal val consentScreenHidden: @Composable () -> Unit = {
        ConsentScreen(
            wide = false,
            uiState = ConsentUiState.Content(),
            onCookiePolicy = {},
            onAcceptAllCookies = ::onHiddenAccept,
            onAcceptRequiredCookies = ::onHiddenDecline,
            consentScreenConfiguration = ConsentDisplayMode.FullScreen()
        )
    }

    internal val consentScreenVisible: @Composable () -> Unit = {
        ConsentScreen(
            wide = false,
            uiState = ConsentUiState.Content(),
            onCookiePolicy = {},
            onAcceptAllCookies = ::onVisibleAccept,
            onAcceptRequiredCookies = ::onVisibleDecline,
            consentScreenConfiguration = ConsentDisplayMode.FullScreen()
        )
    }

    internal val consentScreenWhite: @Composable () -> Unit = {
        ConsentScreen(
            wide = false,
            uiState = ConsentUiState.Content(),
            onCookiePolicy = {},
            onAcceptAllCookies = ::onFullAccept,
            onAcceptRequiredCookies = ::onFullDecline,
            consentScreenConfiguration = ConsentDisplayMode.FullScreen(),
            modifier = Modifier.background(Color.White)
        )
    }

    /**
     * remember keeps the flag across recompositions, and it starts false, so only the button shows
     * at first.
     */
    private val bottomSheetDemo: @Composable () -> Unit = {
        var isSheetShown by remember { mutableStateOf(false) }
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            PieButton(
                onClick = { isSheetShown = true },
                label = "show bottom sheet",
                variant = ButtonVariant2.Primary
            )
        }
        if (isSheetShown) {
            // Composed only while isSheetShown is true. onDismiss resets the flag, which removes
            // the sheet from composition, and isCancellable set to true lets the user dismiss it.
            ConsentScreen(
                wide = false,
                uiState = ConsentUiState.Content(),
                onCookiePolicy = {},
                onAcceptAllCookies = ::onSheetAccept,
                onAcceptRequiredCookies = ::onSheetDecline,
                consentScreenConfiguration = ConsentDisplayMode.BottomSheet(
                    onDismiss = { isSheetShown = false },
                    isCancellable = true
                ),
                modifier = Modifier.fillMaxSize()
            )
        }
    }

    /**
     * Gives outside code access to the private bottomSheetDemo, placed inside a Surface that fills
     * the available space.
     */
    internal val surfaceContent: @Composable () -> Unit = {
        Surface(modifier = Modifier.fillMaxSize(), content = bottomSheetDemo)
    }
}

/**
 * These callbacks have empty bodies, so accept and decline taps in the previews do nothing.
 */
private fun onVisibleAccept() {}

private fun onVisibleDecline() {}

private fun onVisibleDismiss() {}

private fun onSheetAccept() {}

private fun onSheetDecline() {}

private fun onSheetDismiss() {}

private fun onHiddenAccept() {}

private fun onHiddenDecline() {}

private fun onHiddenDismiss() {}

private fun onFullAccept() {}

private fun onFullDecline() {}

private fun onFullDismiss() {}
