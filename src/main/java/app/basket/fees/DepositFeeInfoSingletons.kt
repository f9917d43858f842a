/*
 * Holds composable lambdas, built once with the object, that draw the deposit fee sheet for one
 * country's text configuration on the theme background, with a close action that does nothing,
 * plus one lambda that draws nothing.
 */
package app.basket.fees

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.config2.CountryCode
import app.deposit.info.DepositInfoTextCountryConfiguration
import app.theme3.JetThemeValues

internal object DepositFeeInfoSingletons {
    /**
     * Uses the IE configuration; only the country code sets it apart from depositFeeSecondLambda.
     */
    val depositFeeFirstLambda: @Composable () -> Unit = {
        DepositFeeInfoBottomSheet(
            config = DepositInfoTextCountryConfiguration(CountryCode.IE),
            modifier = Modifier.background(JetThemeValues.colors.background),
            closeBottomSheet = {
                // no-op
            },
        )
    }

    /**
     * Draws the same sheet with the AT configuration.
     */
    val depositFeeSecondLambda: @Composable () -> Unit = {
        DepositFeeInfoBottomSheet(
            config = DepositInfoTextCountryConfiguration(CountryCode.AT),
            modifier = Modifier.background(JetThemeValues.colors.background),
            closeBottomSheet = {
                // no-op
            },
        )
    }

    /**
     * Draws the IE sheet again, with a ColumnScope receiver for column slots; the receiver goes
     * unused.
     */
    val modalDepositFeeLambda: @Composable ColumnScope.() -> Unit = {
        DepositFeeInfoBottomSheet(
            config = DepositInfoTextCountryConfiguration(CountryCode.IE),
            modifier = Modifier.background(JetThemeValues.colors.background),
            closeBottomSheet = {
                // no-op
            },
        )
    }

    val emptyDepositFeeLambda: @Composable () -> Unit = {}
}
