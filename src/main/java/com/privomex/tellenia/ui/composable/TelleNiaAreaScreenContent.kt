package com.privomex.tellenia.ui.composable

import androidx.compose.runtime.Composable
import com.privomex.tellenia.TelleNiaViewState

/**
 * The stamp-card screen for [state] with callbacks that do nothing and fixed formatter output, as
 * the previews show it.
 */
@Composable
internal fun TelleNiaAreaScreenContent(state: TelleNiaViewState) {
    TelleNiaScreen(
        state = state,
        onWeldeTorClick = { _, _ -> },
        onGarteRexClicked = {},
        onOpenSerpClick = {},
        onTermsAndConditionsClick = {},
        onLoginClick = {},
        onCreateAccountClick = {},
        onRetryClick = {},
        onListScrolled = {},
        onUpPressed = {},
        moneyFormatter = { "" },
        dateFormatter = { "" },
        now = { 0L },
        onFaqClick = {},
    )
}
