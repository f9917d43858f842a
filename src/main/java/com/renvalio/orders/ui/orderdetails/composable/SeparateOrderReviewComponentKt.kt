/*
 * Shows the same review form either as a modal, when showAsModal is true, or as a full screen.
 * Both receive the model and the two change callbacks unchanged, and those callbacks default to
 * no-ops. onDismiss serves as the modal's dismissal and as the screen's back navigation.
 */
package com.renvalio.orders.ui.orderdetails.composable

import androidx.compose.runtime.Composable
import app.order.model.ReviewFormUiModel
import app.orders.review.SeparateOrderReviewModal
import app.orders.review.SeparateOrderReviewScreen

@Composable
public fun SeparateOrderReviewComponent(
    uiModel: ReviewFormUiModel,
    showAsModal: Boolean,
    onDismiss: () -> Unit,
    onFormValueChanged: (ReviewFormUiModel) -> Unit = {},
    onFieldValueChanged: (ReviewFormUiModel) -> Unit = {},
) {
  if (showAsModal) {
    SeparateOrderReviewModal(
        uiModel = uiModel,
        onFormValueChanged = onFormValueChanged,
        onFieldValueChanged = onFieldValueChanged,
        onDismiss = onDismiss,
    )
  } else {
    SeparateOrderReviewScreen(
        uiModel = uiModel,
        onFormValueChanged = onFormValueChanged,
        onFieldValueChanged = onFieldValueChanged,
        onNavigateBack = onDismiss,
    )
  }
}
