package valvivan.welcoming

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

// Shared composable lambdas used by the learn more dialog
object LearnMoreDialogSingletons {
    val learnMoreLambda: @Composable (() -> Unit) = {
    }

    /**
     * The empty callback passed here means any action the content reports is ignored.
     */
    val modalBottomSheetLambda: @Composable (ColumnScope.() -> Unit) = {
        ValviVanLearnMoreContent({})
    }
}
