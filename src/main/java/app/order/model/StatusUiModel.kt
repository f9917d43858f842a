/*
 * Describes the order status screen as one of three states: loading, in progress or cancelled. The
 * in-progress state carries due-time texts, the ordered progress steps, and optional delivery
 * code, QR code and unlock pieces. Click handling is passed in as lambdas that the UI calls back
 * into.
 */
package app.order.model

import androidx.compose.runtime.Stable
import app.linkify.UiText
import app.order.codes.OrderStatus

/**
 * Stable lets Compose skip recomposition for equal instances; lambda fields compare by reference,
 * so a model rebuilt with fresh lambda instances is never equal to the old one.
 */
@Stable
sealed interface StatusUiModel {
    data object Loading : StatusUiModel

    /**
     * Optional pieces default to null, false or a hidden unlock button, so callers set only what
     * applies; robotUnlockAction has no default and must always be given.
     */
    data class StatusInProgressUiModel(
        val estimatedDueTimeStatus: EstimatedDueTimeStatus,
        val progressStatuses: List<ProgressStatus>,
        val isOrderCompleted: Boolean,
        val statusListButton: StatusListButtonUiModel,
        val deliveryCodeTagUiModel: DeliveryCodeTagUiModel? = null,
        val qrCodeUiModel: QrCodeUiModel? = null,
        val qrCodeErrorUiModel: QrCodeErrorUiModel? = null,
        val isScanToCollectEnabled: Boolean = false,
        val autonomousDeliveryUiModel: UnlockButtonState = UnlockButtonState.Hidden(),
        val robotUnlockAction: () -> Unit,
        val isShareable: Boolean = false,
    ) : StatusUiModel {
        @Stable
        data class EstimatedDueTimeStatus(
            val estimatedDueTimeLabel: UiText,
            val estimatedDueTimeText: UiText?,
        )

        @Stable
        data class ProgressStatus(
            val orderStatus: OrderStatus,
            val title: Int,
            val subtitle: Int? = null,
            val titleParam: String? = null,
            val subtitleParam: String? = null,
            val isCurrentStatus: Boolean,
            val action: Action? = null,
        ) {
            @Stable
            data class Action(
                val label: Int,
                val action: () -> Unit,
            )
        }

        @Stable
        data class StatusListButtonUiModel(
            val clickExpandAction: () -> Unit,
            val clickCollapseAction: () -> Unit,
        )
    }

    /**
     * Carries only a subtitle Int with an optional string parameter, plus a flag that defaults to
     * false.
     */
    data class StatusCancelledUiModel(
        val cancelledReasonSubtitle: Int,
        val cancelledReasonSubtitleParam: String? = null,
        val isNewProgressStepperEnabled: Boolean = false,
    ) : StatusUiModel
}
