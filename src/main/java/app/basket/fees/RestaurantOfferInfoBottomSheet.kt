package app.basket.fees

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.renvalio.menu.ui.basketpage.basket.composable.BasketBottomSheetHeader
import app.theme3.AppTheme
import app.ui.withTopPadding
import app.theme.JetBridgeTheme
import androidx.compose.material3.windowsizeclass.WindowSizeClass

private val NoDismiss: () -> Unit = { }

/**
 * Bottom sheet showing the restaurant offer info.
 *
 * @param title full title string
 * @param description the offer description.
 * @param modifier a modifier
 * @param isInsideModalBottomSheet whether the sheet is shown inside a modal bottom sheet
 * @param onDismiss handler for when the bottom sheet is dismissed
 */
@Composable
internal fun RestaurantOfferInfoBottomSheet(
    title: String,
    description: String,
    modifier: Modifier = Modifier,
    isInsideModalBottomSheet: Boolean = false,
    onDismiss: () -> Unit = NoDismiss,
) {
    // Back presses are consumed while this is shown. With the default onDismiss they pass
    // through.
    BackHandler(enabled = onDismiss !== NoDismiss, onBack = onDismiss)
    // The background is drawn before the navigation-bar inset, so the sheet colour fills behind
    // the bar while content stays above it. The caller's modifier applies inside that inset.
    Column(
        modifier = Modifier.background(
            color = AppTheme.colors.uiBackground,
            shape = AppTheme.shapes.sheetShape.withTopPadding(),
        ).windowInsetsPadding(WindowInsets.navigationBars).then(modifier),
    ) {
        BasketBottomSheetHeader(
            headerText = title,
            showCloseButton = isInsideModalBottomSheet,
            closeBottomSheet = onDismiss,
        )
        // Outside a modal sheet the text gets extra top spacing. Inside one it sits directly under
        // the header.
        Text(
            text = description,
            Modifier.then(
                if (isInsideModalBottomSheet) {
                    Modifier
                } else {
                    Modifier.padding(top = AppTheme.spacings.spacingNormal)
                },
            ).padding(
                bottom = AppTheme.spacings.spacingSmall,
            ).padding(
                horizontal = AppTheme.spacings.spacingNormal,
            ).testTag("TAG_RESTAURANT_OFFER_INFO"),
            color = AppTheme.colors.textTitle,
            style = AppTheme.typography.body1,
        )
    }
}

/**
 * A preview that renders [RestaurantOfferInfoBottomSheet] composable.
 */
@Composable
@Preview
private fun RestaurantOfferInfoBottomSheetPreview() {
    // The fixed 400x800 dp size gives the preview a stable window size class.
    JetBridgeTheme(
        true,
        windowSizeClass = WindowSizeClass.calculateFromSize(
            DpSize(400.dp, 800.dp),
        ),
    ) {
        RestaurantOfferInfoBottomSheet(
            title = "Info",
            description = "Info",
        )
    }
}
