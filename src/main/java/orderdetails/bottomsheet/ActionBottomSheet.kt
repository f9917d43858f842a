/*
 * Shows an order-details bottom sheet with an illustrated header, one body text item and a
 * two-button footer, all filled from ActionBottomSheetUiModel. The sheet state is built from a
 * remembered list state and the caller's close callback, then handed to PieBottomSheetModal. The
 * primary button runs the model's own action and then notifies the caller, while the secondary
 * button runs only the model's action. A preview renders the sheet with a model from
 * EmptyPreviewProvider.
 */
package orderdetails.bottomsheet

import app.ui.AccessibleAction
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewParameter
import app.theme3.AppTheme
import app.theme.JetBridgeTheme
import com.privomex.pie2.components.BottomSheetFooter
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.BottomSheetHeader.SheetContents
import com.privomex.pie2.components.BottomSheetHeader.SheetControls
import com.privomex.pie2.components.BottomSheetHeader.SheetTitle
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.PieBottomSheetModal
import com.privomex.pie2.components.rememberPieBottomSheetState
import app.orders.preview.EmptyPreviewProvider
import app.linkify.asString
import app.order.model.ActionBottomSheetUiModel

/**
 * The title goes through asString, while the labels and body are resolved as string resource ids.
 */
@Composable
internal fun ActionBottomSheetContent(
    uiModel: ActionBottomSheetUiModel,
    onPrimaryButtonClicked: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Remembered so the list scroll position survives recomposition and is shared with the sheet
    // state that drives the modal's content list.
    val lazyListState = rememberLazyListState()
    val state = rememberPieBottomSheetState(
        lazyListState = lazyListState,
        onClose = onClose
    )
    PieBottomSheetModal(
        header = BottomSheetHeader(
            controls = SheetControls.PullTabControls,
            title = SheetTitle.TextTitle(
                text = asString(uiModel.title)
            ),
            contents = SheetContents.LargeIllustrationContents(
                painter = painterResource(
                    id = uiModel.illustrationId
                )
            )
        ),
        modifier = modifier,
        footer = BottomSheetFooter(
            mainAction = AccessibleAction(
                label = stringResource(id = uiModel.primaryAction.label),
                onClick = {
                    uiModel.primaryAction.action()
                    onPrimaryButtonClicked()
                }
            ),
            secondaryAction = AccessibleAction(
                label = stringResource(id = uiModel.secondaryAction.label),
                onClick = uiModel.secondaryAction.action
            ),
            secondaryButtonVariant = ButtonVariant2.Secondary
        ),
        state = state
    ) {
        // The item key and the test tag use the same literal, so UI tests can find the body text
        // by it.
        item("action_bottom_sheet_body") {
            Text(
                text = stringResource(id = uiModel.body),
                modifier = Modifier.testTag("action_bottom_sheet_body"),
                color = AppTheme.colors.bodyText,
                style = AppTheme.typography.body
            )
        }
    }
}

/**
 * The callbacks are no-ops, so tapping a button in the preview runs only the model's own actions.
 */
@Composable
private fun ActionBottomSheetContentPreview(
    @PreviewParameter(EmptyPreviewProvider::class)
    uiModel: ActionBottomSheetUiModel
) {
    JetBridgeTheme(true) {
        ActionBottomSheetContent(
            uiModel = uiModel,
            onPrimaryButtonClicked = {},
            onClose = {}
        )
    }
}
