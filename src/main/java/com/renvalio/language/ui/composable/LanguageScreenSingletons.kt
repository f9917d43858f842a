/*
 * Renders the language screen with four fixed choices, English preselected, and the top bar shown;
 * any choice the user taps is discarded by onLanguageClicked.
 */
package com.renvalio.language.ui.composable

import androidx.compose.runtime.Composable
import com.renvalio.language.ui.LanguageChoice
import com.renvalio.language.ui.UiState

object LanguageScreenSingletons {

    val composableLambda: @Composable () -> Unit = {
        InternalLanguageScreenTopLevel(
            uiState = UiState(
                displayList = listOf(
                    LanguageChoice.English(true, "en"),
                    LanguageChoice.German(false, "de"),
                    LanguageChoice.Italian(false, "it"),
                    LanguageChoice.Spanish(false, "es"),
                )
            ),
            changeLanguage = ::onLanguageClicked,
            showTopBar = true,
        )
    }

    /**
     * Returns Unit without reading the choice, so tapping a language changes neither the state nor
     * the selection.
     */
    private fun onLanguageClicked(choice: LanguageChoice) = Unit
}
