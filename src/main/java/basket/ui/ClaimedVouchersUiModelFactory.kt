/*
 * Chooses the claimed-vouchers notice, returning a notification only when vouchers are claimed and
 * the auto-application feature reports itself enabled, and None otherwise.
 */
package basket.ui

import app.linkify.UiText
import com.renvalio.experiment.fullstack.VoucherAutoApplicationFeature

class ClaimedVouchersUiModelFactory(
    private val vouchersClaimAutoApplicationFeature: VoucherAutoApplicationFeature,
) {
    suspend fun make(hasClaimedVouchers: Boolean): ClaimedVouchersUiModel {
        return when {
            !hasClaimedVouchers -> ClaimedVouchersUiModel.None
            // Checked only after the claimed flag, so the feature is never queried without claimed
            // vouchers.
            vouchersClaimAutoApplicationFeature.isFeatureEnabledSafe() -> {
                ClaimedVouchersUiModel.Notification(
                    message = UiText.fromString(
                        "Vouchers will be applied at checkout"
                    )
                )
            }

            else -> ClaimedVouchersUiModel.None
        }
    }
}
