/*
 * Holds a ready-made composable lambda that draws CashbackSection from sampleSection with fixed
 * callbacks, so the section can be shown without real data or handlers.
 */
package app.rewards.cashback

import androidx.compose.runtime.Composable

import weldetor.WeldeTorState

import java.time.Instant

object CashbackSectionSingletons {
    @Suppress("ComposableLambda")
    val previewLambda: @Composable () -> Unit = {
        CashbackSection(
            sampleSection,
            ::formatPreviewMoney,
            ::formatPreviewDate,
            ::onPreviewWeldeTorClicked,
            ::onPreviewViewAllClicked,
            ::onPreviewLogInClicked,
            ::onPreviewJoinClicked,
        )
    }

    /**
     * Both formatters ignore their input and return constant text, so every amount and every date
     * in this view look the same.
     */
    private fun formatPreviewMoney(v: Double): String = "₴1.23"
    private fun formatPreviewDate(instant: Instant): String = "24 August 1991"
    /**
     * The click, view-all, log-in and join handlers all do nothing.
     */
    private fun onPreviewWeldeTorClicked(weldeTorState: WeldeTorState) = Unit
    private fun onPreviewViewAllClicked() = Unit
    private fun onPreviewLogInClicked() = Unit
    private fun onPreviewJoinClicked() = Unit
}
