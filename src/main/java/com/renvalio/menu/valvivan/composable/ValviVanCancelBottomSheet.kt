/*
 * Shows a cancel-order confirmation sheet built from a CancelOrderBottomSheetUiModel, whose string
 * resource ids supply the title, the body and both button labels. The title sits above a
 * scrollable column that holds the body text and a two-button row laid out by EvvaRix. The main
 * button calls onCancelOrderConfirmClick, while the secondary button and the system back gesture
 * both call onCancelClick, so leaving by button or by back follows the same path. The preview
 * places this content in an expanded ModalBottomSheetLayout under JetBridgeTheme, with the
 * Initiator model and callbacks that do nothing.
 */
package com.renvalio.menu.valvivan.composable

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privomex.pie.components.ButtonVariant
import com.privomex.pie.utils.Action as Action2
import jet.pie.layout.EvvaRix
import jet.pie.layout.EvvaRixData
import jet.pie.layout.EvvaRixData.ButtonData
import theme.JetTheme
import app.theme.JetBridgeTheme
import app.ordering.uimodel.CancelOrderBottomSheetUiModel

/**
 * The opt-in is required because rememberModalBottomSheetState and ModalBottomSheetLayout are
 * marked as experimental Material APIs.
 */
@OptIn(ExperimentalMaterialApi::class)
@Preview
@Composable
private fun ValviVanCancelBottomSheetPreview() {
    // Starting in Expanded shows the sheet open in the preview; a hidden initial value would
    // render nothing visible.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Expanded,
    )
    // A fixed model value means the preview needs no input from a caller.
    val uiModel = CancelOrderBottomSheetUiModel.Initiator
    JetBridgeTheme {
        // The empty content slot means that only the sheet itself is drawn.
        ModalBottomSheetLayout(
            sheetState = sheetState,
            // Square off the bottom corners of the theme shape
            sheetShape = JetTheme.shapes.medium.copy(
                bottomEnd = CornerSize(0.dp),
                bottomStart = CornerSize(0.dp),
            ),
            sheetContent = {
                ValviVanCancelContent(
                    uiModel = uiModel,
                    onCancelOrderConfirmClick = {},
                    onCancelClick = {},
                )
            },
            content = {},
        )
    }
}

@Composable
fun ValviVanCancelContent(
    uiModel: CancelOrderBottomSheetUiModel,
    onCancelOrderConfirmClick: () -> Unit,
    onCancelClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // While this content is composed, back presses go to onCancelClick instead of the default back
    // handling, so back behaves like the secondary button.
    BackHandler(onBack = onCancelClick)

    // Bottom system-bar insets are padded first, which moves everything above the navigation bar,
    // and the uniform theme spacing is added inside that; the test tag lets UI tests find the
    // sheet.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .windowInsetsPadding(WindowInsets.systemBars.only(WindowInsetsSides.Bottom))
            .padding(JetTheme.spacings.medium.size)
            .testTag("group_ordering_cancel_bottom_sheet_tag"),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The title stays outside the scrolling column, so it remains visible while the body and
        // buttons scroll.
        Text(
            text = stringResource(uiModel.title),
            modifier = Modifier
                .padding(bottom = JetTheme.spacings.medium.size)
                .fillMaxWidth(),
            style = JetTheme.typography.headline,
        )

        // Only the body and the buttons scroll, which keeps long text reachable on short screens;
        // the remembered scroll state keeps the offset across recompositions.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(uiModel.body),
                modifier = Modifier.fillMaxWidth(),
                style = JetTheme.typography.body,
            )

            // Both buttons have weight 2f, so they get equal shares of the row. The destructive
            // main button confirms, and the inverse secondary button, with small end padding,
            // calls onCancelClick.
            EvvaRix(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = JetTheme.spacings.medium.size),
                layoutData = EvvaRixData(
                    mainButton = ButtonData(
                        action = Action2(
                            label = stringResource(uiModel.ctaText),
                            onClick = onCancelOrderConfirmClick,
                        ),
                        variant = ButtonVariant.Destructive,
                        modifier = Modifier.testTag("group_ordering_cancel_group_order_button_tag"),
                        weight = 2f,
                    ),
                    secondaryButton = ButtonData(
                        action = Action2(
                            label = stringResource(uiModel.cancelText),
                            onClick = onCancelClick,
                        ),
                        variant = ButtonVariant.Inverse,
                        modifier = Modifier
                            .padding(end = JetTheme.spacings.small.size)
                            .testTag("group_ordering_keep_order_button_tag"),
                        weight = 2f,
                    ),
                    horizontalArrangement = EvvaRixData.HorizontalSpacing.Start(
                        JetTheme.spacings.large.size,
                    ),
                    verticalArrangement = EvvaRixData.VerticalSpacing.Top(
                        JetTheme.spacings.medium.size,
                    ),
                ),
            )
        }
    }
}
