/*
 * Renders a service-fee explanation sheet whose title and body both come from a ServiceFeeUiModel,
 * under the same header composable the bag-fee sheet uses. The body is a UiText resolved with
 * asString during composition, so the model can carry text built by fromString, as the previews
 * do. This sheet registers no back handler and defaults closeBottomSheet to a no-op, so dismissal
 * by back press or by the close button depends on what the caller wires up. Two previews show it
 * inside an expanded ModalBottomSheetLayout and on its own.
 */
package app.basket.fees

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewLightDark
import servicefee.ServiceFeeUiModel
import app.linkify.UiText
import app.linkify.asString
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import app.ui.withTopPadding
import com.renvalio.menu.ui.basketpage.basket.composable.BasketBottomSheetHeader

@Composable
fun ServiceFeeInfoBottomSheet(
    uiModel: ServiceFeeUiModel,
    modifier: Modifier = Modifier,
    showClose: Boolean = false,
    closeBottomSheet: () -> Unit = {},
) {
    // The caller's modifier is the outermost link here, so its padding or size wraps the
    // full-width background. The background has no shape of its own, so any sheet shape comes from
    // the host, as the preview's sheetShape shows.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(JetThemeValues.colors.background)
            .padding(bottom = JetThemeValues.spacings.bottom)
            .windowInsetsPadding(WindowInsets.navigationBars),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // showClose defaults to false and closeBottomSheet defaults to a no-op, so a caller that
        // wants a working close button must pass both.
        BasketBottomSheetHeader(
            headerText = uiModel.title,
            showCloseButton = showClose,
            closeBottomSheet = closeBottomSheet,
        )
        // The body has no bottom padding of its own and relies on the Column's bottom spacing and
        // navigation-bar inset to keep it off the lower edge.
        Text(
            text = uiModel.text.asString(),
            modifier = Modifier.padding(horizontal = JetThemeValues.spacings.horizontal),
            color = JetThemeValues.colors.textPrimary,
            style = JetThemeValues.typography.body,
        )
    }
}

@PreviewLightDark
@Composable
private fun ServiceFeeInfoBottomSheetPreview() {
    // Starting Expanded makes the preview render the sheet open.
    val sheetState = rememberModalBottomSheetState(
        ModalBottomSheetValue.Expanded,
    )

    JetBridgeTheme(true) {
        ModalBottomSheetLayout(
            sheetContent = {
                ServiceFeeInfoBottomSheet(
                    ServiceFeeUiModel(
                        title = "Service fee",
                        text = UiText.fromString("You pay this on every order. Our service fee goes towards ensuring customer support, cleaner apps and ultimately a better user experience."),
                    ),
                )
            },
            sheetState = sheetState,
            sheetShape = JetThemeValues.shapes.large.withTopPadding(),
            content = {},
        )
    }
}

@PreviewLightDark
@Composable
private fun ServiceFeeInfoPreview() {
    JetBridgeTheme(true) {
        ServiceFeeInfoBottomSheet(
            ServiceFeeUiModel(
                title = "Service fee",
                text = UiText.fromString("You pay this on every order. Our service fee goes towards ensuring customer support, cleaner apps and ultimately a better user experience."),
            ),
        )
    }
}
