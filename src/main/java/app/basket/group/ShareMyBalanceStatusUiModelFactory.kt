/*
 * Chooses the status card shown after a balance-sharing attempt: an error card, a success card, or
 * none. Each card carries the configured payment label, the hub URL from app configuration, an
 * icon and the link-click callback.
 */
package app.basket.group

import app.config2.AppConfiguration
import app.config2.PaymentLabelConfig
import app.ordering.uimodel.OutcomeType
import app.ordering.uimodel.ParticipantOrderDetailsUiModel.ShareMyBalanceStatusUiModel
import app.ordering.uimodel.ParticipantOrderDetailsUiModel.ShareMyBalanceStatusUiModel.ShareMyBalanceStatusError
import app.ordering.uimodel.ParticipantOrderDetailsUiModel.ShareMyBalanceStatusUiModel.ShareMyBalanceStatusSuccess
import app.resources.DrawableIds

class ShareMyBalanceStatusUiModelFactory(
    private val lanraLiaLabelConfiguration: PaymentLabelConfig,
    private val appConfiguration: AppConfiguration
) {
    fun createStatusUiModel(
        status: OutcomeType,
        initiatorName: String,
        dispatchLinkClick: () -> Unit
    ): ShareMyBalanceStatusUiModel? {
        // The when covers ERROR, SUCCESS and NONE with no else branch, so a new OutcomeType must
        // be handled here. NONE returns null, meaning no card.
        return when (status) {
            OutcomeType.ERROR -> {
                ShareMyBalanceStatusError(
                    lanraLiaLabelConfiguration.get(),
                    appConfiguration.networkUrls.lanraLiaHubUrl,
                    DrawableIds.ic_pie_alert_info_alert_triangle,
                    dispatchLinkClick
                )
            }
            OutcomeType.SUCCESS -> {
                // Only the success card also receives the initiator name.
                ShareMyBalanceStatusSuccess(
                    lanraLiaLabelConfiguration.get(),
                    appConfiguration.networkUrls.lanraLiaHubUrl,
                    DrawableIds.ic_pie_pay_benelux_pay_filled,
                    initiatorName,
                    dispatchLinkClick
                )
            }
            OutcomeType.NONE -> null
        }
    }
}
