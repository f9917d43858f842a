/*
 * Shows the review form inside a dismissible dialog with one submit button, and the fields
 * themselves are drawn by SeparateOrderReviewContent. The submit button is enabled only while
 * uiModel.hasRatings() returns true. A click runs the model's submit action and then onDismiss, so
 * the dialog closes after submitting. The two change callbacks pass straight through to the
 * content unchanged.
 */
package app.orders.review

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.order.model.OrderRating
import app.order.model.ReviewFormUiModel
import app.resources.orders.OrdersStrings
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import app.ui.AccessibleAction
import com.privomex.pie2.components.DialogActions
import com.privomex.pie2.components.DialogActions.DialogActionsLayout
import com.privomex.pie2.components.DialogTitle
import com.privomex.pie2.components.LoadableToggleState
import com.privomex.pie2.components.PieDialog

@Composable
fun SeparateOrderReviewModal(
    uiModel: ReviewFormUiModel,
    modifier: Modifier = Modifier,
    onFormValueChanged: (ReviewFormUiModel) -> Unit = {},
    onFieldValueChanged: (ReviewFormUiModel) -> Unit = {},
    onDismiss: () -> Unit = {},
) {
    // Submitting comes before dismissing, so the model's action runs before the caller removes the
    // dialog.
    val mainAction = AccessibleAction(
        label = stringResource(OrdersStrings.orders_review_order_submit),
        onClick = {
            uiModel.onSubmitAction()
            onDismiss()
        },
    )
    // The enabled state is computed from uiModel on each composition, so the button updates
    // whenever the caller supplies a new model with ratings.
    val actions = DialogActions(
        mainAction = mainAction,
        mainButtonState = LoadableToggleState.fromEnabled(uiModel.hasRatings()),
        style = DialogActionsLayout.SideBySide,
    )
    // A back press or a tap outside the dialog also calls onDismiss, but neither one runs
    // onSubmitAction.
    PieDialog(
        actions = actions,
        title = DialogTitle.Default(stringResource(OrdersStrings.orders_review_title)),
        modifier = modifier,
        dismissOnBackPress = true,
        dismissOnClickOutside = true,
        onDismiss = onDismiss,
    ) {
        // The content gets containerDefault as its background, the same color EmojiRatingStyles
        // uses for unselected rating icons.
        SeparateOrderReviewContent(
            uiModel = uiModel,
            backgroundColor = JetThemeValues.colors.containerDefault,
            onFormValueChanged = onFormValueChanged,
            onFieldValueChanged = onFieldValueChanged,
        )
    }
}

/**
 * Preview with both ratings set to Great and the default callbacks, which do nothing.
 */
@Composable
private fun SeparateOrderReviewModalPreview() {
    JetBridgeTheme(true) {
        SeparateOrderReviewModal(
            uiModel = ReviewFormUiModel(
                qualityRating = OrderRating.Great.value,
                experienceRating = OrderRating.Great.value,
            ),
        )
    }
}
