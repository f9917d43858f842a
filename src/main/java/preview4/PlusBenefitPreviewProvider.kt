/*
 * Feeds Compose previews with BriroTixCreditOption samples, each paired with a Boolean flag.
 */
package preview4

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.landavel.BriroTixCreditOption

class PlusBenefitPreviewProvider : PreviewParameterProvider<Pair<BriroTixCreditOption, Boolean>> {

    /**
     * Each of the six options appears twice, first false and then true, giving 12 preview
     * parameters.
     */
    override val values: Sequence<Pair<BriroTixCreditOption, Boolean>> = sequenceOf(
        FreeDeliveryFreeBagCreditOption,
        FreeDeliveryFreeFeeCreditOption,
        FreeBagFreeFeeCreditOption,
        FreeFeeDiscountFreeFeeDiscountCreditOption,
        FreeDeliveryFreeFeeDiscountCreditOption,
        FreeBagFreeFeeDiscountCreditOption
    ).flatMap { option ->
        sequenceOf(
            option to false,
            option to true
        )
    }
}
