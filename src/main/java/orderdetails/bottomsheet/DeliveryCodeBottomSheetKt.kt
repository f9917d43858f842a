/*
 * Shows a delivery code in a modal bottom sheet: large, widely spaced type above an info icon and
 * a short message. DeliveryCodeBottomSheetContent reads headerText, body and trackImpression from
 * the ui model through `with`, then stacks the private header and body composables in a scrolling
 * column. The caller owns the sheet state and the dismiss callback, and the preview renders the
 * sheet expanded with models from EmptyPreviewProvider5.
 */
package orderdetails.bottomsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.order.model.DeliveryCodeBottomSheetUiModel
import app.orders.preview.EmptyPreviewProvider5
import app.resources.orders.ImageResources
import app.theme.JetBridgeTheme
import app.theme3.FontSize
import app.theme3.AppThemeValues
import app.ui.withTopPadding
import drawables.PieIconIds

/**
 * The caller passes in the SheetState, so expanding and hiding are driven from outside. The sheet
 * calls onClose when the user asks to dismiss it, for example by swiping it down, tapping the
 * scrim or pressing back.
 */
@Composable
fun DeliveryCodeBottomSheetContent(
    uiModel: DeliveryCodeBottomSheetUiModel,
    modalBottomSheetState: SheetState,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) = with(uiModel) {
    // Keyed on Unit, so trackImpression runs once each time this content enters composition and
    // not on recompositions; it runs again only after the sheet leaves composition and comes back.
    LaunchedEffect(Unit) { trackImpression() }

    ModalBottomSheet(
        onDismissRequest = onClose,
        modifier = modifier,
        sheetState = modalBottomSheetState,
        shape = AppThemeValues.shapes.sheet.withTopPadding(),
        containerColor = AppThemeValues.colors.containerDefault,
        // The header draws its own pull tab
        dragHandle = {},
    ) {
        // The scroll lets the 80sp code and the body stay reachable on short screens or at large
        // font scales.
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            DeliveryCodeBottomSheetHeader(headerText)

            // body is a string resource id resolved here, while the header gets its text as a
            // ready String.
            DeliveryCodeBottomSheetBody(
                bodyText = stringResource(body),
            )
        }
    }
}

@Composable
private fun DeliveryCodeBottomSheetPreview(
    @PreviewParameter(EmptyPreviewProvider5::class)
    uiModel: DeliveryCodeBottomSheetUiModel
) {
    JetBridgeTheme(true) {
        // Starting Expanded makes the preview show the sheet fully open instead of hidden.
        DeliveryCodeBottomSheetContent(
            modalBottomSheetState = rememberStandardBottomSheetState(
                initialValue = SheetValue.Expanded,
            ),
            uiModel = uiModel,
            onClose = {},
        )
    }
}

@Composable
private fun DeliveryCodeBottomSheetHeader(headerText: String) {
    // The top padding is large and the bottom medium, so the pull tab sits further from the sheet
    // edge than the code sits from the body.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppThemeValues.colors.containerSubtle)
            .padding(
                start = AppThemeValues.spacings.medium,
                top = AppThemeValues.spacings.large,
                end = AppThemeValues.spacings.medium,
                bottom = AppThemeValues.spacings.medium,
            ),
        verticalArrangement = Arrangement.spacedBy(AppThemeValues.spacings.medium),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // This is the pull tab that replaces the disabled drag handle. A null description makes
        // screen readers skip it.
        Icon(
            imageVector = ImageVector.vectorResource(
                id = ImageResources.ic_content_pull_tab,
            ),
            contentDescription = null,
            modifier = Modifier.size(32.dp, 4.dp),
            tint = Color(0xFF797876),
        )

        // Pairs the text size with its line height: 80sp glyphs on a 101sp line.
        val fontSize = FontSize(80.sp, 101.sp)
        // Spaced out so screen readers announce the code character by character
        val spacedText = headerText.toCharArray().joinToString(" ")
        Text(
            modifier = Modifier
                .padding(horizontal = AppThemeValues.spacings.medium)
                .semantics {
                    // This description replaces the spoken text of the node, while the visible
                    // text stays unspaced; the visual gap between characters comes from the 8sp
                    // letterSpacing below.
                    contentDescription = spacedText
                },
            text = headerText,
            style = AppThemeValues.typography.display.copy(
                fontSize = fontSize.textSize,
                lineHeight = fontSize.lineHeight,
                letterSpacing = 8.sp,
                textAlign = TextAlign.Center,
            ),
            color = AppThemeValues.colors.contentDefault,
        )
    }
}

@Composable
private fun DeliveryCodeBottomSheetBody(
    bodyText: String,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier goes first, so its own size or padding applies outside this column's
    // background and padding.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(AppThemeValues.colors.containerDefault)
            .padding(
                start = AppThemeValues.spacings.medium,
                end = AppThemeValues.spacings.medium,
                top = AppThemeValues.spacings.medium,
                bottom = AppThemeValues.spacings.small,
            ),
        verticalArrangement = Arrangement.spacedBy(AppThemeValues.spacings.medium),
        horizontalAlignment = Alignment.Start,
    ) {
        val textStyle = AppThemeValues.typography.body
        // The Row adds large padding inside the column's medium padding, so the icon and text are
        // indented by both together.
        Row(
            modifier = Modifier.padding(AppThemeValues.spacings.large),
            horizontalArrangement = Arrangement.spacedBy(AppThemeValues.spacings.medium),
            verticalAlignment = Alignment.Top,
        ) {
            // The icon is decorative and has a null description; the message itself is in the
            // Text. Top alignment keeps the icon beside the first line when the text wraps.
            Icon(
                modifier = Modifier.size(24.dp),
                imageVector = ImageVector.vectorResource(
                    id = PieIconIds.ic_pie_alert_info_info_circle,
                ),
                contentDescription = null,
                tint = AppThemeValues.colors.contentDefault,
            )
            Text(
                text = bodyText,
                style = textStyle,
                color = AppThemeValues.colors.contentDefault,
            )
        }
    }
}
