/*
 * Draws the gifting redemption modal from a RedeemUiState. The caller supplies the state and one
 * callback per user action. A success state fills a MembershipGiftingModal, using fixed text or
 * defaults wherever a field is null or a list is empty. An error state shows a generic retry
 * screen wired to the reload callback. A close button sits in the top-end corner in both states.
 */
package app.gifting.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.union
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import app.resources3.StringResources
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import com.privomex.pie2.components.ButtonKind
import com.privomex.pie2.components.IconButtonSize
import com.privomex.pie2.components.IconContent
import com.privomex.pie2.components.PieIconButton
import app.redemption.GiftingActionType
import app.redemption.RedeemUiState
import drawables.PieIconIds
import app.error.generic.GenericErrorTryAgain

/**
 * Stateless. Every user interaction is sent back through the supplied callbacks, so the caller
 * owns the state change that follows each one.
 */
@Composable
fun GiftingContent(
    uiState: RedeemUiState,
    onCloseClick: () -> Unit,
    onLoginAndRedeemClick: () -> Unit,
    onRedeemClick: () -> Unit,
    onReloadClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The insets combine the navigation bars, the status bars and only the horizontal display
    // cutout, so the content stays clear of the system bars and side notches. The extra padding
    // adds no bottom spacing beyond those insets.
    Box(
        modifier = modifier
            .testTag("GIFTING_MODAL_TEST_TAG")
            .fillMaxWidth()
            .background(JetThemeValues.gradients.brirotixSupport01)
            .windowInsetsPadding(
                WindowInsets.navigationBars
                    .union(WindowInsets.statusBars)
                    .union(WindowInsets.displayCutout.only(WindowInsetsSides.Horizontal))
            )
            .padding(
                start = JetThemeValues.spacings.extraSmall,
                top = JetThemeValues.spacings.large,
                end = JetThemeValues.spacings.extraSmall,
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // Each state branch fills the same Box as the close button. In a Box, later children draw
        // on top, so the button below stays above either branch.
        when (uiState) {
            is RedeemUiState.Success -> MembershipGiftingModal(
                iconId = uiState.iconId,
                header = uiState.header ?: "Hey Sam,",
                benefits = uiState.benefits.ifEmpty { benefits },
                offerHeader = uiState.offerHeader ?: "Enjoy Foodly+ for FREE for XX",
                message = uiState.expirationInfo?.let { it.title to it.description },
                errorNotification = uiState.invalidGiftingInfo?.let { it.title to it.description },
                actions = uiState.actions.map { action ->
                    when (action.action) {
                        // Each server action becomes a label and callback pair, chosen by its
                        // action type. For example, an action of type REDEEM_GIFT with text
                        // "Redeem" becomes "Redeem" to onRedeemClick. If the mapped list is empty,
                        // defaultActions is used instead.
                        GiftingActionType.LOGIN_AND_REDEEM -> action.text to onLoginAndRedeemClick
                        GiftingActionType.REDEEM_GIFT -> action.text to onRedeemClick
                        GiftingActionType.CLOSE -> action.text to onCloseClick
                    }
                }.ifEmpty { defaultActions },
                primaryLoading = uiState.isActionInProgress,
                isLoading = uiState.isLoading,
                hasError = uiState.isFailedRedemption,
                onRetry = onRedeemClick,
            )

            is RedeemUiState.Error -> GenericErrorTryAgain(
                modifier = Modifier.padding(top = JetThemeValues.spacings.none),
                verticalArrangement = Arrangement.Top,
                reload = onReloadClick,
            )
        }

        // Declared after the state content so it draws above it. It is aligned to the top end of
        // the Box and calls onCloseClick, like the CLOSE action.
        PieIconButton(
            icon = IconContent.AccessibleIcon(
                painter = IconContent.ResourceIcon(id = PieIconIds.ic_pie_functionality_close).painter,
                contentDescription = stringResource(StringResources.jet_string_toolbar_navigation_close_description),
            ),
            variant = ButtonKind.Inverse,
            modifier = Modifier.align(Alignment.TopEnd),
            onClick = onCloseClick,
            size = IconButtonSize.Small,
        )
    }
}

/**
 * Renders the shared preview lambda in both light and dark modes.
 */
@PreviewLightDark
@Composable
private fun PreviewGiftingContent() {
    JetBridgeTheme(true) {
        GiftingContentSingletons.giftingContentLambda()
    }
}
