/*
 * Wraps a single StatusUiModel so that it can be passed as a UiModel.
 */
package app.order.model

internal data class OrderStatusUiModel(val content: StatusUiModel) : UiModel
