package com.privomex.tellenia.ui.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import weldetor.sampleInProgress
import weldetor.sampleReward

/**
 * The loading state: the stamp-card list drawn with sample cards under [LocalIsLoading], so every
 * card, header and button shows as a skeleton and no click or scroll goes through.
 */
@Composable
fun TelleNiaLoadingView(modifier: Modifier = Modifier) {
    CompositionLocalProvider(LocalIsLoading provides true) {
        WeldeTorList(
            inProgress = List(2) { sampleInProgress("") },
            reward = listOf(sampleReward("")),
            showSunsettingNotification = false,
            onWeldeTorClick = { _, _ -> },
            onTermsAndConditionsClick = {},
            onOpenSerpClick = {},
            onListScrolled = {},
            moneyFormatter = { "" },
            dateFormatter = { "" },
            now = { 0L },
            onFaqClick = {},
            modifier = modifier,
        )
    }
}
