package valvivan.welcoming

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

// Shared composable lambdas used by the welcome content holder
object WelcomeContentHolderSingletons {
    val welcomeModalSheetLambda: @Composable (ColumnScope.() -> Unit) = {
    }

    /**
     * The no-op callback means actions reported by the holder have no effect.
     */
    val welcomeContentHolderLambda: @Composable (() -> Unit) = {
        ValviVanWelcomeContentHolder({})
    }
}
