package app.orders.preview

import android.content.Context
import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.order.model.PostOrderActionsUiModel
import app.order.model.PostOrderActionsUiModel.PostOrderAction
import app.orders.resources.OrdersStringResourceIds
import app.resources.orders.OrdersStrings
import drawables.PieIconIds

class HelpActionsPreviewProvider : PreviewParameterProvider<PostOrderActionsUiModel> {

    /**
     * Each handler takes a Context only so that its reference fits actionClick. The argument is
     * ignored and nothing happens.
     */
    private fun onReviewButtonClick(context: Context) = Unit

    private fun onReorderButtonClick(context: Context) = Unit

    private fun onPrimaryActionClick(context: Context) = Unit

    private fun onSecondaryActionClick(context: Context) = Unit

    /**
     * Three layouts. The first has a primary action with an icon followed by a secondary action.
     * The second is a primary reorder action alone with no icon. The third is a primary
     * try-elsewhere action alone, also with no icon. Within each list the primary action comes
     * first.
     */
    override val values: Sequence<PostOrderActionsUiModel>
        get() = sequenceOf(
            PostOrderActionsUiModel(
                postOrderActionsTree = listOf(
                    PostOrderAction.PrimaryAction(
                        labelResourceId = OrdersStringResourceIds.orders_leave_review_button,
                        actionClick = ::onReviewButtonClick,
                        iconResourceId = PieIconIds.ic_pie_restaurant_review
                    ),
                    PostOrderAction.SecondaryAction(
                        labelResourceId = OrdersStrings.orders_button_reorder,
                        actionClick = ::onReorderButtonClick
                    )
                )
            ),
            PostOrderActionsUiModel(
                postOrderActionsTree = listOf(
                    PostOrderAction.PrimaryAction(
                        labelResourceId = OrdersStrings.orders_button_reorder,
                        actionClick = ::onPrimaryActionClick,
                        iconResourceId = null
                    )
                )
            ),
            PostOrderActionsUiModel(
                postOrderActionsTree = listOf(
                    PostOrderAction.PrimaryAction(
                        labelResourceId = OrdersStringResourceIds.orders_try_elsewhere_button,
                        actionClick = ::onSecondaryActionClick,
                        iconResourceId = null
                    )
                )
            )
        )
}
