/*
 * Shows a bottom-sheet modal that asks the user to confirm removing a linked loyalty card. The
 * caller owns the unlink request: it starts the request through onUnlink and feeds the outcome
 * back as unlinkState. While that state is AsyncState.Loading, the destructive main button shows
 * as loading. Closing, dismissing and the secondary button all go to onClose. The body is a single
 * lazy-list item with brand-specific text, and a preview renders the sheet in a fixed 400 by 800
 * dp window.
 */
package loyalty.composable

import app.ui.AccessibleAction
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import app.theme.JetBridgeTheme
import com.privomex.pie2.components.BottomSheetFooter
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.ButtonVariant
import com.privomex.pie2.components.LoadableToggleState
import com.privomex.pie2.components.PieBottomSheetModal
import com.privomex.pie2.components.PieBottomSheetState
import com.privomex.pie2.components.rememberPieBottomSheetState
import androidx.compose.foundation.lazy.LazyListScope
import app.loyalty.state.AsyncState
import app.loyalty.state.LoyaltyCard
import app.theme3.ThemeValues
import app.resources4.StringResources2 as StringResources
import androidx.compose.material3.windowsizeclass.WindowSizeClass

/**
 * The composable never changes unlinkState itself and only reflects whatever the caller passes on
 * each recomposition. Since closeAfterMainAction is false, the sheet stays open while the request
 * runs, and hiding it afterwards is left to the caller.
 */
@Composable
fun RemoveLinkedLoyaltyCardBottomSheet(
    loyaltyUiModel: LoyaltyCard.LinkedCard,
    unlinkState: AsyncState<Unit>,
    onUnlink: () -> Unit,
    modifier: Modifier = Modifier,
    onClose: () -> Unit,
) {

    // Close and dismiss are wired to the same callback, so the caller cannot tell a swipe-away
    // from a control press.
    val pieBottomSheetState: PieBottomSheetState = rememberPieBottomSheetState(
        onClose = onClose,
        onDismiss = onClose,
    )

    // The brand title is formatted into the title resource. For example, the preview's "Loyalty
    // Brand" fills the placeholder of menu_loyalty_remove_card_modal_title.
    val header = BottomSheetHeader(
        controls = BottomSheetHeader.SheetControls.PullTabControls,
        title = BottomSheetHeader.SheetTitle.TextTitle(
            text = stringResource(
                StringResources.menu_loyalty_remove_card_modal_title,
                loyaltyUiModel.brandTitle,
            ),
        ),
        contents = BottomSheetHeader.SheetContents.DefaultContents,
    )
    val footer =
        BottomSheetFooter(
            mainButtonVariant = ButtonVariant.Destructive,
            closeAfterMainAction = false,
            mainButtonState = if (unlinkState is AsyncState.Loading) {
                LoadableToggleState.Loading(null)
            } else {
                LoadableToggleState.Enabled
            },
            mainAction = AccessibleAction(
                label = stringResource(
                    StringResources.menu_loyalty_remove_card_modal_main_action_title,
                ),
                onClick = onUnlink,
            ),
            secondaryAction = AccessibleAction(
                label = stringResource(
                    StringResources.menu_loyalty_remove_card_modal_secondary_action_title,
                ),
                onClick = onClose,
            ),
        )

    // The test tag is appended after the caller's modifier, so the caller's modifiers apply first.
    // The content lambda runs with a LazyListScope receiver, which is why this is handed on.
    PieBottomSheetModal(
        state = pieBottomSheetState,
        modifier = modifier.testTag("loyalty_remove_card_bottom_sheet_test_tag"),
        header = header,
        content = {
            addSheetContent(
                loyaltyUiModel = loyaltyUiModel,
                lazyListScope = this,
            )
        },
        footer = footer,
    )
}

/**
 * This is a plain function, not a composable: it only registers an item on the lazy list. The item
 * lambda is the composable part, which is why stringResource can be called inside it.
 */
private fun addSheetContent(loyaltyUiModel: LoyaltyCard.LinkedCard, lazyListScope: LazyListScope) {
    lazyListScope.item {
        Text(
            text = stringResource(
                StringResources.menu_loyalty_remove_card_modal_body,
                loyaltyUiModel.brandTitle,
            ),
            color = ThemeValues.colors.contentDefault,
            style = ThemeValues.typography.body,
        )
    }
}

@Composable
@Preview
private fun RemoveLinkedLoyaltyCardBottomSheetPreview() {
    // JetBridgeTheme needs a window size class, so the preview derives one from a fixed 400 by 800
    // dp size instead of a real window.
    val windowSizeClass =
        WindowSizeClass.calculateFromSize(
            DpSize(400.dp, 800.dp),
        )
    val pieBottomSheetState = rememberPieBottomSheetState()
    JetBridgeTheme(userInfo = true, windowSizeClass = windowSizeClass) {
        RemoveLinkedLoyaltyCardBottomSheet(
            loyaltyUiModel = LoyaltyCard.LinkedCard(
                recordId = "recordId",
                brandTitle = "Loyalty Brand",
                logoUrl = null,
                websiteUrl = "https://www.loyaltybrand.com",
                signUpUrl = "https://www.loyaltybrand.com/signup",
                schemeId = "schemeId",
                membershipNumber = "1234567890",
                createdAt = "2023-01-01T00:00:00Z",
                cardMask = "#### #### #### ####",
                termsUrl = "https://www.loyaltybrand.com/terms",
            ),
            unlinkState = AsyncState.Idle,
            onUnlink = {},
            onClose = {},
        )
        LaunchedEffect(Unit) {
            pieBottomSheetState.sheetState.show()
        }
    }
}
