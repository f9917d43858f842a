/*
 * Supplies sample order-status models for previews: one loading state, eight in-progress states
 * and two cancelled states, in that order. Each in-progress state gets its step list from
 * buildStatusSteps with one flag set and shares the single actions button model. Each also takes
 * its own no-op handler as robotUnlockAction. Optional parts such as the delivery code tag and the
 * unlock button state appear on separate samples, so each variant can be previewed alone. Texts
 * are built as UiText from resource ids, or passed as strings from OrdersStrings for the cancelled
 * subtitle.
 */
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
 * The last three in-progress samples repeat the accepted-step setup of the first one. They add, in
 * turn, a delivery code tag with code "1704" whose onClick and trackImpression are no-op
 * references, an Enabled unlock button state, and a Disabled one. Every other in-progress sample
 * leaves deliveryCodeTagUiModel and autonomousDeliveryUiModel at the model's defaults.
 */
internal class DeliveryStatePreviewProvider : PreviewParameterProvider<StatusUiModel> {

    /**
     * Builds a new sequence on every read. It has to stay a getter, because sequenceOf evaluates
     * its arguments at once and actions is declared further down, so an initializer here would run
     * before actions is set. Samples two to four mark the accepted, preparing and delivering steps
     * as current, and the preparing one uses the collection label instead of the delivery label.
     * Samples five and six both mark the delivered step and set isOrderCompleted. They differ only
     * in estimatedDueTimeText, which is null in the first and a plural countdown with quantity 20
     * in the second. Of the two cancelled samples, only the second sets
     * cancelledReasonSubtitleParam.
     */
    override val values: Sequence<StatusUiModel>
        get() = sequenceOf(
            StatusUiModel.Loading,
            StatusUiModel.StatusInProgressUiModel(
                estimatedDueTimeStatus = StatusInProgressUiModel.EstimatedDueTimeStatus(
                    estimatedDueTimeLabel = UiText.stringResource(
                        resId = OrdersStringResourceIds.orders_label_estimated_delivery_processing_asap
                    ),
                    estimatedDueTimeText = UiText.stringResource(
                        resId = OrdersStringResourceIds.orders_delivery_and_collection_asap_eta
                    )
                ),
                progressStatuses = buildStatusSteps(statusAccepted = true),
                isOrderCompleted = false,
                statusListButton = actions,
                robotUnlockAction = ::onAcceptedClick
            ),
            StatusUiModel.StatusInProgressUiModel(
                estimatedDueTimeStatus = StatusInProgressUiModel.EstimatedDueTimeStatus(
                    estimatedDueTimeLabel = UiText.stringResource(
                        resId = OrdersStringResourceIds.orders_label_estimated_collection_processing_asap
                    ),
                    estimatedDueTimeText = UiText.stringResource(
                        resId = OrdersStringResourceIds.orders_delivery_and_collection_asap_eta
                    )
                ),
                progressStatuses = buildStatusSteps(statusPreparing = true),
                isOrderCompleted = false,
                statusListButton = actions,
                robotUnlockAction = ::onPreparingClick
            ),
            StatusUiModel.StatusInProgressUiModel(
                estimatedDueTimeStatus = StatusInProgressUiModel.EstimatedDueTimeStatus(
                    estimatedDueTimeLabel = UiText.stringResource(
                        resId = OrdersStringResourceIds.orders_label_estimated_delivery_processing_asap
                    ),
                    estimatedDueTimeText = UiText.stringResource(
                        resId = OrdersStringResourceIds.orders_delivery_and_collection_asap_eta
                    )
                ),
                progressStatuses = buildStatusSteps(statusDelivering = true),
                isOrderCompleted = false,
                statusListButton = actions,
                robotUnlockAction = ::onDeliveringClick
            ),
            StatusUiModel.StatusInProgressUiModel(
                estimatedDueTimeStatus = StatusInProgressUiModel.EstimatedDueTimeStatus(
                    estimatedDueTimeLabel = UiText.stringResource(
                        resId = OrdersStringResourceIds.orders_label_estimated_delivery_timestamp,
                        FormatArg.StringArg("")
                    ),
                    estimatedDueTimeText = null
                ),
                progressStatuses = buildStatusSteps(statusDelivered = true),
                isOrderCompleted = true,
                statusListButton = actions,
                robotUnlockAction = ::onDeliveredClick
            ),
            StatusUiModel.StatusInProgressUiModel(
                estimatedDueTimeStatus = StatusInProgressUiModel.EstimatedDueTimeStatus(
                    estimatedDueTimeLabel = UiText.stringResource(
                        resId = OrdersStringResourceIds.orders_label_estimated_delivery_timestamp,
                        FormatArg.StringArg("")
                    ),
                    estimatedDueTimeText = UiText.pluralStringResource(
                        resId = OrdersEtaResourceIds.orders_eta_countdown_timer,
                        quantity = 20
                    )
                ),
                progressStatuses = buildStatusSteps(statusDelivered = true),
                isOrderCompleted = true,
                statusListButton = actions,
                robotUnlockAction = ::onCancelledPrimaryClick
            ),
            StatusUiModel.StatusInProgressUiModel(
                estimatedDueTimeStatus = StatusInProgressUiModel.EstimatedDueTimeStatus(
                    estimatedDueTimeLabel = UiText.stringResource(
                        resId = OrdersStringResourceIds.orders_label_estimated_delivery_processing_asap
                    ),
                    estimatedDueTimeText = UiText.stringResource(
                        OrdersStringResourceIds.orders_delivery_and_collection_asap_eta
                    )
                ),
                progressStatuses = buildStatusSteps(statusAccepted = true),
                isOrderCompleted = false,
                deliveryCodeTagUiModel = DeliveryCodeTagUiModel(
                    label = OrdersStringResourceIds.orders_delivery_code_value,
                    deliveryCode = "1704",
                    icon = PieIconIds.ic_pie_alert_info_info_circle,
                    onClick = ::onCancelledSecondaryClick,
                    trackImpression = ::onCancelledTertiaryClick
                ),
                statusListButton = actions,
                robotUnlockAction = ::onTrackClick
            ),
            StatusUiModel.StatusInProgressUiModel(
                estimatedDueTimeStatus = StatusInProgressUiModel.EstimatedDueTimeStatus(
                    estimatedDueTimeLabel = UiText.stringResource(
                        resId = OrdersStringResourceIds.orders_label_estimated_delivery_processing_asap
                    ),
                    estimatedDueTimeText = UiText.stringResource(
                        OrdersStringResourceIds.orders_delivery_and_collection_asap_eta
                    )
                ),
                progressStatuses = buildStatusSteps(statusAccepted = true),
                isOrderCompleted = false,
                autonomousDeliveryUiModel = UnlockButtonState.Enabled(),
                statusListButton = actions,
                robotUnlockAction = ::onReorderClick
            ),
            StatusUiModel.StatusInProgressUiModel(
                estimatedDueTimeStatus = StatusInProgressUiModel.EstimatedDueTimeStatus(
                    estimatedDueTimeLabel = UiText.stringResource(
                        resId = OrdersStringResourceIds.orders_label_estimated_delivery_processing_asap
                    ),
                    estimatedDueTimeText = UiText.stringResource(
                        OrdersStringResourceIds.orders_delivery_and_collection_asap_eta
                    )
                ),
                progressStatuses = buildStatusSteps(statusAccepted = true),
                isOrderCompleted = false,
                autonomousDeliveryUiModel = UnlockButtonState.Disabled(),
                statusListButton = actions,
                robotUnlockAction = ::onSupportClick
            ),
            StatusUiModel.StatusCancelledUiModel(
                cancelledReasonSubtitle = OrdersStrings.orders_delivery_status_cancelled_subtitle
            ),
            StatusUiModel.StatusCancelledUiModel(
                cancelledReasonSubtitle = OrdersStringResourceIds.orders_status_subtitle_cancelled_system_cancelled,
                cancelledReasonSubtitleParam = "Sample Kitchen"
            )
        )

    /**
     * These are no-op handlers, and each is passed as a function reference in exactly one sample.
     * Most go to robotUnlockAction. onCancelledSecondaryClick and onCancelledTertiaryClick instead
     * become the delivery code tag's onClick and trackImpression.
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
     * This is the one button model shared by all eight in-progress samples, and its expand and
     * collapse actions point to the no-op handlers below. It is initialized during construction,
     * after the point where the values getter is declared. That works because values is only
     * computed when it is read.
     */
    private val actions = StatusInProgressUiModel.StatusListButtonUiModel(
        clickExpandAction = ::onOpenMapClick, clickCollapseAction = ::onCallCourierClick
    )

    /**
     * These are the no-op targets for actions. They take no arguments, return Unit and have no
     * effect.
     */
    private fun onOpenMapClick() = Unit

    private fun onCallCourierClick() = Unit
}
