/*
 * Shows a modal bottom sheet for a loyalty card that is already linked: its masked membership
 * number, a remove button, a footer with links, and the date it was linked. The outer composable
 * builds the sheet state and header and places the content composable inside the sheet. The
 * content composable keeps no state of its own. Removal happens outside: the button only calls
 * onRemove, and a warning appears only when the caller passes an Error unlinkState back in.
 */
package loyalty.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource

import text.util.applyDigitMask

import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.PieBottomSheetModal
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.rememberPieBottomSheetState
import com.renvalio.widgets.composable.Pie2WarningMessage

import app.loyalty.state.AsyncState
import app.loyalty.state.LoyaltyCard

import app.resources4.StringResources2

import app.ui.StyledString
import app.ui.customLinkListener

import app.theme3.JetThemeValues

import app.linkify.asString

@Composable
fun ViewLinkedLoyaltyCardBottomSheet(
    loyaltyUiModel: LoyaltyCard.LinkedCard,
    unlinkState: AsyncState<Unit>,
    onRemove: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Both close and dismiss go to the same onClose callback, so the caller cannot tell them
    // apart.
    val sheetState = rememberPieBottomSheetState(
        onClose = onClose,
        onDismiss = onClose
    )

    // The header has only a pull tab, with no title or contents; all card details are drawn in the
    // content below.
    val header = BottomSheetHeader(
        controls = BottomSheetHeader.SheetControls.PullTabControls,
        title = BottomSheetHeader.SheetTitle.NoTitle,
        contents = BottomSheetHeader.SheetContents.EmptyContents
    )

    // Lookups by this test tag depend on the exact string, so renaming it breaks them.
    val mergedModifier = modifier.testTag("loyalty_view_linked_card_bottom_sheet_test_tag")

    // The whole card view is emitted as a single item of the sheet's content.
    PieBottomSheetModal(
        header = header,
        modifier = mergedModifier,
        state = sheetState,
        content = {
            item {
                ViewLinkedLoyaltyCardBottomSheetContent(
                    loyaltyUiModel = loyaltyUiModel,
                    unlinkState = unlinkState,
                    onRemove = onRemove,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = JetThemeValues.spacings.contentGap)
                )
            }
        }
    )
}

/**
 * Its output depends only on its parameters, so it can be rendered without the surrounding sheet.
 */
@Composable
fun ViewLinkedLoyaltyCardBottomSheetContent(
    loyaltyUiModel: LoyaltyCard.LinkedCard,
    unlinkState: AsyncState<Unit>,
    onRemove: () -> Unit,
    modifier: Modifier = Modifier
) {
    val spacings = JetThemeValues.spacings
    
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(spacings.contentGap),
        horizontalAlignment = Alignment.Companion.Start
    ) {
        // Only the Error state adds the warning; every other unlinkState shows the card view
        // alone. The error message is turned into text through asString.
        if (unlinkState is AsyncState.Error) {
            Pie2WarningMessage(
                warningMessage = asString(unlinkState.message),
                showIcon = true,
                backgroundColor = JetThemeValues.colors.warningBackground,
                verticalAlignment = Alignment.Companion.CenterVertically
            )
        }
        
        val colors = JetThemeValues.colors
        val shapes = JetThemeValues.shapes
        
        // SpaceBetween keeps the number column at the start and the remove button at the end,
        // whatever the number's width.
        Row(
            modifier = Modifier
                .background(colors.cardBackground, shapes.card)
                .padding(horizontal = spacings.medium, vertical = spacings.small)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Companion.CenterVertically
        ) {
            Column {
                Text(
                    text = stringResource(StringResources2.menu_loyalty_view_card_modal_your_card),
                    color = colors.textPrimary,
                    style = JetThemeValues.typography.label
                )
                // The membership number is shown only after applyDigitMask is applied with the
                // card's cardMask, never raw.
                Text(
                    text = loyaltyUiModel.membershipNumber.applyDigitMask(
                        loyaltyUiModel.cardMask
                    ),
                    color = colors.textPrimary,
                    style = JetThemeValues.typography.title
                )
            }
            
            Column {
                // The click goes straight to onRemove, with no confirmation step. The button does
                // not read unlinkState, so it can be pressed again after an error.
                PieButton(
                    label = stringResource(StringResources2.menu_loyalty_view_card_modal_remove_button),
                    onClick = onRemove,
                    variant = ButtonVariant2.Inverse,
                    size = ComponentSize2.ExtraSmall
                )
            }
        }
        
        // The handler is read during composition because a CompositionLocal cannot be read inside
        // the click lambda.
        val uriHandler = LocalUriHandler.current
        // The argument order, websiteUrl then brandTitle, must match the placeholder order in the
        // string resource.
        val footerText = stringResource(
            StringResources2.menu_loyalty_view_card_modal_footer_text,
            loyaltyUiModel.websiteUrl,
            loyaltyUiModel.brandTitle
        )
        // The formatted footer is passed in as HTML text, and any link clicked in it is opened
        // through the platform UriHandler.
        val styledText = StyledString.fromHtml2(
            htmlText = footerText,
            linkClickListener = customLinkListener { url ->
                uriHandler.openUri(url)
            }
        )
        Text(
            text = styledText.getText(),
            color = colors.textPrimary,
            style = JetThemeValues.typography.footnote
        )
        
        // createdAt is inserted into the string as given; no date formatting happens here.
        Text(
            text = stringResource(
                StringResources2.menu_loyalty_view_card_linked_on,
                loyaltyUiModel.createdAt
            ),
            color = colors.textSecondary,
            style = JetThemeValues.typography.footnote
        )
    }
}
