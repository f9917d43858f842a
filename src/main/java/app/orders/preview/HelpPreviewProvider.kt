package app.orders.preview

import android.content.Context
import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.order.model.HelpCenterUiModel
import app.resources.orders.OrdersStrings
import app.resources5.PieImageIds

/**
 * A single sample in which every text and the image are resource ids. onHelpClick takes a Context
 * only so that its reference fits action.
 */
internal class HelpPreviewProvider : PreviewParameterProvider<HelpCenterUiModel> {

    private fun onHelpClick(context: Context) = Unit

    override val values: Sequence<HelpCenterUiModel>
        get() = sequenceOf(
            HelpCenterUiModel(
                title = OrdersStrings.orders_label_help_title,
                text = OrdersStrings.orders_label_help_text,
                button = OrdersStrings.orders_label_help_button,
                helpIcon = PieImageIds.img_pie_help_small,
                action = ::onHelpClick
            )
        )
}
