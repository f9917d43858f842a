/*
 * Provides one composable lambda showing CashbackMenuWidget with a fixed text slot and a no-op
 * callback.
 */
package app.tellenia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object CashbackMenuWidgetLambdas {
    val cashbackWidgetLambda: @Composable () -> Unit = { CashbackMenuWidget(howItWorksLambda, ::doNothing) }
    private val howItWorksLambda: @Composable () -> Unit = { Text("How it works") }
    private fun doNothing() = Unit
}
