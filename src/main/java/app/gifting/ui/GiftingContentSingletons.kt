/*
 * Holds composable lambdas as fixed object values, so the same lambda instances are handed out on
 * every access. The public lambda wraps the private sample lambda in a Surface. The sample renders
 * GiftingContent in its Success state with all four callbacks bound to empty functions, so taps do
 * nothing.
 */
package app.gifting.ui

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import app.redemption.RedeemUiState

// Preview content: GiftingContent with sample data inside a Surface.
object GiftingContentSingletons {

    /**
     * benefits is the same package-level value that GiftingStatePreview.getBenefits returns, so
     * both previews show identical benefit rows.
     */
    private val surfaceContentLambda: @Composable () -> Unit = {
        GiftingContent(
            uiState = RedeemUiState.Success(
                iconId = "brirotix-house",
                header = "Hey Alex,",
                benefits = benefits,
                offerHeader = "Enjoy Foodbox+ for FREE for XX",
                isLoading = false,
            ),
            onCloseClick = ::ignoreFirstAction,
            onLoginAndRedeemClick = ::ignoreSecondAction,
            onRedeemClick = ::ignoreThirdAction,
            onReloadClick = ::ignoreFourthAction,
        )
    }

    val giftingContentLambda: @Composable () -> Unit = {
        Surface(
            content = surfaceContentLambda,
        )
    }

    private fun ignoreFirstAction() {
    }

    private fun ignoreSecondAction() {
    }

    private fun ignoreThirdAction() {
    }

    private fun ignoreFourthAction() {
    }

}
