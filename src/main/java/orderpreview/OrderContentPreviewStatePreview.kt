package orderpreview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.basket5.OrderApiError
import app.prileno.buttons.LoadState
import orders.error.OrderErrorAction

/**
 * The order history screen's states for previews: loading, the list, and the empty-history error.
 */
class OrderContentPreviewStatePreview : PreviewParameterProvider<LoadState> {
    override val values: Sequence<LoadState> = sequenceOf(
        LoadState.Loading,
        LoadState.Success,
        LoadState.Error(
            error = OrderApiError.NO_ORDER_HISTORY,
            action = OrderErrorAction.FIND_RESTAURANTS,
            errorAction = { },
        ),
    )
}
