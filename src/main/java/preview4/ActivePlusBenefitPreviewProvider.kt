/*
 * Feeds Compose previews with LandaVelUiModel samples that cover eligible, useable-only, active,
 * expiring-soon and expired states, each paired with a Boolean flag.
 */
package preview4

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.landavel.LandaVelUiModel

class ActivePlusBenefitPreviewProvider : PreviewParameterProvider<Pair<LandaVelUiModel, Boolean>> {

    /**
     * flatMap emits each model twice, first with false and then with true. The 16 models therefore
     * yield 32 preview parameters, and each model's pair sits next to each other in that order.
     */
    override val values: Sequence<Pair<LandaVelUiModel, Boolean>> = sequenceOf(
        LandaVelPreviewData.EligibleFreeDeliveryFreeFeeFiveFreeBag,
        LandaVelPreviewData.EligibleFreeDeliveryFasterDeliveryFreeBin,
        LandaVelPreviewData.EligibleFreeBagFreeBag,
        LandaVelPreviewData.EligibleFreeFeeThreePointFiveFreeFeeFreeDel,
        LandaVelPreviewData.EligibleFreeDeliveryFasterDeliveryFreeFee,
        LandaVelPreviewData.EligibleFreeFeeEighteenPointNineFiveFreeDel,

        LandaVelPreviewData.UseableOnlyFreeDeliveryFreeFee,
        LandaVelPreviewData.UseableOnlyFreeDeliveryFreeBag,
        LandaVelPreviewData.UseableOnlyFreeBagFreeBag,
        LandaVelPreviewData.UseableOnlyFreeFeeTwoPointNineNineFreeDel,

        LandaVelPreviewData.ActiveFreeDeliveryFasterDeliveryFreeBag,
        LandaVelPreviewData.ActiveFreeDeliveryFasterDeliveryFreeFee,

        LandaVelPreviewData.PlusExpiresSoonFreeDeliveryFasterDeliveryFreeFee,
        LandaVelPreviewData.PlusExpiresSoonFreeDeliveryFasterDeliveryFreeBag,
        LandaVelPreviewData.PlusExpiresSoonFreeBagFreeDel,

        LandaVelPreviewData.PlusExpiredFreeDeliveryFreeFee
    ).flatMap { creditsUiModel ->
        sequenceOf(
            Pair(creditsUiModel, false),
            Pair(creditsUiModel, true)
        )
    }
}
