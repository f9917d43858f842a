/*
 * Shows an order-details bottom sheet that only informs: a pull-tab header with a title and large
 * illustration above a single body text, with no footer buttons. The title, illustration and body
 * all come as resource ids in InformativeBottomSheetUiModel. Dismissal is reported through the
 * caller's onClose, which is passed into the sheet state. A preview renders the sheet with a model
 * from EmptyPreviewProvider7.
 */
package orderdetails.bottomsheet

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewParameter
import app.theme3.AppTheme
import app.theme.JetBridgeTheme
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.BottomSheetHeader.SheetContents
import com.privomex.pie2.components.BottomSheetHeader.SheetControls
import com.privomex.pie2.components.BottomSheetHeader.SheetTitle
import com.privomex.pie2.components.PieBottomSheetModal
import com.privomex.pie2.components.rememberPieBottomSheetState
import app.orders.preview.EmptyPreviewProvider7
import app.order.model.InformativeBottomSheetUiModel

@Composable
public fun InformativeBottomSheetContent(
    uiModel: InformativeBottomSheetUiModel,
    onClose: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Unlike the action sheet, no lazy list state is passed here, so only the close callback is
    // wired into the sheet state.
    val state = rememberPieBottomSheetState(
        onClose = onClose
    )
    PieBottomSheetModal(
        header = BottomSheetHeader(
            controls = SheetControls.PullTabControls,
            title = SheetTitle.TextTitle(
                stringResource(id = uiModel.title)
            ),
            contents = SheetContents.LargeIllustrationContents(
                painter = painterResource(
                    id = uiModel.illustrationId
                )
            )
        ),
        modifier = modifier,
        state = state
    ) {
        item {
            // Bottom padding from the theme spacing keeps the body off the sheet's bottom edge,
            // since no footer follows it.
            Text(
                text = stringResource(id = uiModel.body),
                modifier = Modifier.padding(bottom = AppTheme.spacings.bodyBottom),
                color = AppTheme.colors.bodyText,
                style = AppTheme.typography.body
            )
        }
    }
}

/**
 * The preview passes true to JetBridgeTheme and a no-op close callback.
 */
@Composable
private fun InformativeBottomSheetPreview(
    @PreviewParameter(EmptyPreviewProvider7::class)
    uiModel: InformativeBottomSheetUiModel
) {
    JetBridgeTheme(true) {
        InformativeBottomSheetContent(
            uiModel = uiModel,
            onClose = {}
        )
    }
}
