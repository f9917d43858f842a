/*
 * Supplies three post-order action layouts for previews, and the getter rebuilds them on every
 * read. The four private handlers give each action a function reference, and each reference is
 * used by exactly one action. Labels are mixed: some come from OrdersStringResourceIds and some
 * from OrdersStrings.
 */
package app.orders.preview

import android.content.Context
import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.order.model.PostOrderActionsUiModel
import app.order.model.PostOrderActionsUiModel.PostOrderAction
import app.orders.resources.OrdersStringResourceIds
import app.resources.orders.OrdersStrings
import drawables.PieIconIds

/**
 * The class is public and not internal, unlike most providers here.
 */
class HelpActionsPreviewProvider : PreviewParameterProvider<PostOrderActionsUiModel> {

    /**
     * Each handler takes a Context only so that its reference fits action. The argument is
     * ignored and nothing happens.
     */
    private fun onReviewButtonClick(context: Context) = Unit

    /**
     * Like the review handler above, this one and the two below do nothing with their Context.
     */
    private fun onReorderButtonClick(context: Context) = Unit

    private fun onPrimaryActionClick(context: Context) = Unit

    private fun onSecondaryActionClick(context: Context) = Unit

    /**
     * The first model pairs a primary review action that has an icon with a secondary reorder
     * action. The second model holds only a primary reorder action with a null icon. The third
     * holds only a primary try-elsewhere action, also with a null icon. No sample has more than
     * one primary action.
     */
    override val values: Sequence<PostOrderActionsUiModel>
        get() = sequenceOf(
            PostOrderActionsUiModel(
                postOrderActions = listOf(
                    PostOrderAction.PrimaryAction(
                        label = OrdersStringResourceIds.orders_leave_review_button,
                        action = ::onReviewButtonClick,
                        icon = PieIconIds.ic_pie_restaurant_review
                    ),
                    PostOrderAction.SecondaryAction(
                        label = OrdersStrings.orders_button_reorder,
                        action = ::onReorderButtonClick
                    )
                )
            ),
            PostOrderActionsUiModel(
                postOrderActions = listOf(
                    PostOrderAction.PrimaryAction(
                        label = OrdersStrings.orders_button_reorder,
                        action = ::onPrimaryActionClick,
                        icon = null
                    )
                )
            ),
            PostOrderActionsUiModel(
                postOrderActions = listOf(
                    PostOrderAction.PrimaryAction(
                        label = OrdersStringResourceIds.orders_try_elsewhere_button,
                        action = ::onSecondaryActionClick,
                        icon = null
                    )
                )
            )
        )
}
