package app.orders.preview

import android.content.Context
import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.order.model.HelpCenterUiModel
import app.resources.orders.OrdersStrings
import app.resources5.PieImageIds

/**
 * A single sample in which every text and the image are resource ids. onHelpClick takes a Context
 * only so that its reference fits onButtonClick.
 */
internal class HelpPreviewProvider : PreviewParameterProvider<HelpCenterUiModel> {

    private fun onHelpClick(context: Context) = Unit

    override val values: Sequence<HelpCenterUiModel>
        get() = sequenceOf(
            HelpCenterUiModel(
                titleResourceId = OrdersStrings.orders_label_help_title,
                descriptionResourceId = OrdersStrings.orders_label_help_text,
                buttonResourceId = OrdersStrings.orders_label_help_button,
                imageResourceId = PieImageIds.img_pie_help_small,
                onButtonClick = ::onHelpClick
            )
        )
}
