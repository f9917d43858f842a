package com.privomex.tellenia.shared.info.composable

import android.content.Context
import androidx.compose.runtime.Composable

internal object TelleNiaHowItWorksInfoComposables {
    /**
     * Fixed sample data with a no-op toggle callback, so toggling has no effect outside
     * TelleNiaHowItWorksInfo.
     */
    val howItWorksInfoLambdaContent: @Composable () -> Unit = {
        val showcaseData =
                WeldeTorShowcaseData(
                        12,
                        "₹90.00",
                        "₹9.00"
                )
        val onToggleChecked: (Context) -> Unit = {}
        TelleNiaHowItWorksInfo(
                showcaseData,
                onToggleChecked
        )
    }
}
