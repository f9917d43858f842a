package app.orders.preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.linkify.FormatArg
import app.linkify.UiText
import app.order.model.DeliveryCodeTagUiModel
import app.order.model.StatusUiModel
import app.order.model.StatusUiModel.StatusInProgressUiModel
import app.order.model.UnlockButtonState
import app.orders.preview.DeliveryStatusStepsPreviewProvider.Companion.buildStatusSteps
import app.orders.resources.OrdersEtaResourceIds
import app.orders.resources.OrdersStringResourceIds
import app.resources.orders.OrdersStrings
import drawables.PieIconIds

/**
 * Feeds the order status previews: the loading state, each in-progress step, in-progress variants
 * with a delivery code or an unlock button, and two cancelled states.
 */
internal class DeliveryStatePreviewProvider : PreviewParameterProvider<StatusUiModel> {

    /**
     * This is a getter, so every read builds new instances. They come in the order shown: loading
     * first; then accepted, preparing, delivering and delivered; a delivered entry with a
     * countdown; accepted with a delivery code, with unlock enabled, and with unlock disabled; and
     * last the two cancelled entries. callToActionEnabled is true only on the two delivered
     * entries. The countdown uses the plural resource with quantity 20, so the preview shows the
     * plural form chosen for 20. The last cancelled entry is the only one with a vendorName.
     */
    override val values: Sequence<StatusUiModel>
        get() = sequenceOf(
            StatusUiModel.LoadingStatus,
            StatusUiModel.StatusInProgressUiModel(
                estimatedDueTimeStatus = StatusInProgressUiModel.EstimatedDueTimeStatus(
                    text = UiText.stringResource(
                        resId = OrdersStringResourceIds.orders_label_estimated_delivery_processing_asap
                    ),
                    value = UiText.stringResource(
                        resId = OrdersStringResourceIds.orders_delivery_and_collection_asap_eta
                    )
                ),
                progressSteps = buildStatusSteps(statusAccepted = true),
                callToActionEnabled = false,
                buttonListUiModel = actions,
                onButtonClick = ::onAcceptedClick
            ),
            StatusUiModel.StatusInProgressUiModel(
                estimatedDueTimeStatus = StatusInProgressUiModel.EstimatedDueTimeStatus(
                    text = UiText.stringResource(
                        resId = OrdersStringResourceIds.orders_label_estimated_collection_processing_asap
                    ),
                    value = UiText.stringResource(
                        resId = OrdersStringResourceIds.orders_delivery_and_collection_asap_eta
                    )
                ),
                progressSteps = buildStatusSteps(statusPreparing = true),
                callToActionEnabled = false,
                buttonListUiModel = actions,
                onButtonClick = ::onPreparingClick
            ),
            StatusUiModel.StatusInProgressUiModel(
                estimatedDueTimeStatus = StatusInProgressUiModel.EstimatedDueTimeStatus(
                    text = UiText.stringResource(
                        resId = OrdersStringResourceIds.orders_label_estimated_delivery_processing_asap
                    ),
                    value = UiText.stringResource(
                        resId = OrdersStringResourceIds.orders_delivery_and_collection_asap_eta
                    )
                ),
                progressSteps = buildStatusSteps(statusDelivering = true),
                callToActionEnabled = false,
                buttonListUiModel = actions,
                onButtonClick = ::onDeliveringClick
            ),
            StatusUiModel.StatusInProgressUiModel(
                estimatedDueTimeStatus = StatusInProgressUiModel.EstimatedDueTimeStatus(
                    text = UiText.stringResource(
                        resId = OrdersStringResourceIds.orders_label_estimated_delivery_timestamp,
                        FormatArg.StringArg("")
                    ),
                    value = null
                ),
                progressSteps = buildStatusSteps(statusDelivered = true),
                callToActionEnabled = true,
                buttonListUiModel = actions,
                onButtonClick = ::onDeliveredClick
            ),
            StatusUiModel.StatusInProgressUiModel(
                estimatedDueTimeStatus = StatusInProgressUiModel.EstimatedDueTimeStatus(
                    text = UiText.stringResource(
                        resId = OrdersStringResourceIds.orders_label_estimated_delivery_timestamp,
                        FormatArg.StringArg("")
                    ),
                    value = UiText.pluralStringResource(
                        resId = OrdersEtaResourceIds.orders_eta_countdown_timer,
                        quantity = 20
                    )
                ),
                progressSteps = buildStatusSteps(statusDelivered = true),
                callToActionEnabled = true,
                buttonListUiModel = actions,
                onButtonClick = ::onCancelledPrimaryClick
            ),
            StatusUiModel.StatusInProgressUiModel(
                estimatedDueTimeStatus = StatusInProgressUiModel.EstimatedDueTimeStatus(
                    text = UiText.stringResource(
                        resId = OrdersStringResourceIds.orders_label_estimated_delivery_processing_asap
                    ),
                    value = UiText.stringResource(
                        OrdersStringResourceIds.orders_delivery_and_collection_asap_eta
                    )
                ),
                progressSteps = buildStatusSteps(statusAccepted = true),
                callToActionEnabled = false,
                deliveryCode = DeliveryCodeTagUiModel(
                    labelResourceId = OrdersStringResourceIds.orders_delivery_code_value,
                    text = "1704",
                    iconEnd = PieIconIds.ic_pie_alert_info_info_circle,
                    onClick = ::onCancelledSecondaryClick,
                    onCtaClick = ::onCancelledTertiaryClick
                ),
                buttonListUiModel = actions,
                onButtonClick = ::onTrackClick
            ),
            StatusUiModel.StatusInProgressUiModel(
                estimatedDueTimeStatus = StatusInProgressUiModel.EstimatedDueTimeStatus(
                    text = UiText.stringResource(
                        resId = OrdersStringResourceIds.orders_label_estimated_delivery_processing_asap
                    ),
                    value = UiText.stringResource(
                        OrdersStringResourceIds.orders_delivery_and_collection_asap_eta
                    )
                ),
                progressSteps = buildStatusSteps(statusAccepted = true),
                callToActionEnabled = false,
                unlockButtonState = UnlockButtonState.Enabled(),
                buttonListUiModel = actions,
                onButtonClick = ::onReorderClick
            ),
            StatusUiModel.StatusInProgressUiModel(
                estimatedDueTimeStatus = StatusInProgressUiModel.EstimatedDueTimeStatus(
                    text = UiText.stringResource(
                        resId = OrdersStringResourceIds.orders_label_estimated_delivery_processing_asap
                    ),
                    value = UiText.stringResource(
                        OrdersStringResourceIds.orders_delivery_and_collection_asap_eta
                    )
                ),
                progressSteps = buildStatusSteps(statusAccepted = true),
                callToActionEnabled = false,
                unlockButtonState = UnlockButtonState.Disabled(),
                buttonListUiModel = actions,
                onButtonClick = ::onSupportClick
            ),
            StatusUiModel.StatusCancelledUiModel(
                subtitle = OrdersStrings.orders_delivery_status_cancelled_subtitle
            ),
            StatusUiModel.StatusCancelledUiModel(
                subtitle = OrdersStringResourceIds.orders_status_subtitle_cancelled_system_cancelled,
                vendorName = "Sample Kitchen"
            )
        )

    /**
     * Every click handler returns Unit and does nothing, so tapping in an interactive preview has
     * no effect. Each in-progress entry points at its own handler.
     */
    private fun onAcceptedClick() = Unit

    private fun onPreparingClick() = Unit

    private fun onDeliveringClick() = Unit

    private fun onDeliveredClick() = Unit

    private fun onCancelledPrimaryClick() = Unit

    private fun onCancelledSecondaryClick() = Unit

    private fun onCancelledTertiaryClick() = Unit

    private fun onTrackClick() = Unit

    private fun onReorderClick() = Unit

    private fun onSupportClick() = Unit

    /**
     * This is declared after values, yet values can still read it, because a getter runs only on
     * access, after construction has finished. If values became a stored property initialised with
     * sequenceOf, its arguments would be evaluated before this line, while actions is not yet set.
     */
    private val actions = StatusInProgressUiModel.StatusListButtonUiModel(
        onOpenMapClick = ::onOpenMapClick, onCallCourierClick = ::onCallCourierClick
    )

    /**
     * Shared by every in-progress entry through actions, and like the other handlers it does
     * nothing.
     */
    private fun onOpenMapClick() = Unit

    private fun onCallCourierClick() = Unit
}
