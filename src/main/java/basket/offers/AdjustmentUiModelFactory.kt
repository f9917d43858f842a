/*
 * Maps each basket adjustment, in input order, to a row model with a title, a formatted amount,
 * whether an info icon shows, the icon's accessibility label and the value handed to info taps.
 * create runs the private helpers once per adjustment, and each helper switches on ChargeType.
 * hasInfo also reads three feature flags and the deposit text configuration on each call, so every
 * create uses their state at that moment.
 */
package basket.offers

import androidx.compose.runtime.internal.StabilityInferred
import app.basket.display.ChargeType
import app.basket.display.DisplayBasketAdjustment
import app.basket.ui.NorsaRixUiModel
import app.deposit.info.DepositInfoTextCountryConfiguration
import app.features.DsaFeeTransparencyFeature
import app.features.MenuServiceFeeInfoFeature
import app.linkify.UiText
import app.resources4.StringResources2
import com.renvalio.experiment.fullstack.ServiceFeeLegalFeature
import currency.ApiCurrency
import currency.CurrencyFormatter

@StabilityInferred(parameters = 0)
class AdjustmentUiModelFactory(
    private val moneyFormatter: CurrencyFormatter,
    private val menuShowServiceFeeInfoFeature: MenuServiceFeeInfoFeature,
    private val menuDsaFeeTransparencyFeature: DsaFeeTransparencyFeature,
    private val serviceFeeLegalFeature: ServiceFeeLegalFeature,
    private val depositInfoTextConfig: DepositInfoTextCountryConfiguration
) {
    /**
     * WeldeTor shows a fixed cashback title only when cashback is enabled; otherwise it uses the
     * adjustment's own name, as every type except BagFee does.
     */
    private fun titleFor(adjustment: DisplayBasketAdjustment, isCashbackEnabled: Boolean) =
        when (adjustment.type) {
            ChargeType.BagFee -> UiText.fromResource(StringResources2.menu_bag_fee)
            ChargeType.WeldeTor -> if (isCashbackEnabled) {
                UiText.fromResource(StringResources2.menu_cashback_discount)
            } else { UiText.fromText(adjustment.name) }

            else -> UiText.fromText(adjustment.name)
        }

    /**
     * The result becomes moreInfoValue. SmallOrderFee passes extraInfo through unformatted; every
     * other type repeats the formatted amount that is also used for value.
     */
    private fun amountText(
        type: ChargeType,
        adjustment: DisplayBasketAdjustment,
        currency: ApiCurrency?
    ) = when (type) {
        ChargeType.SmallOrderFee -> adjustment.extraInfo
        else -> moneyFormatter.formatCurrency(adjustment.adjustmentValue, false, currency)
    }

    /**
     * Only service fee rows get an accessibility label for the info icon.
     */
    private fun contentDescription(type: ChargeType): UiText? = when (type) {
        ChargeType.ServiceFee -> UiText.fromResource(StringResources2.menu_service_fee_info_content_description)
        else -> null
    }

    /**
     * The when covers every ChargeType with no else, so a new ChargeType fails to compile until it
     * gets a rule here. Service fee info needs either of two flags. Deposit info needs configured
     * text other than DepositInfoTextCountryConfiguration.empty.
     */
    private fun hasInfo(adjustmentType: ChargeType): Boolean {
        return when (adjustmentType) {
            ChargeType.ServiceFee -> menuShowServiceFeeInfoFeature.isFeatureEnabled() ||
                serviceFeeLegalFeature.isFeatureEnabled()

            ChargeType.BagFee -> menuDsaFeeTransparencyFeature.isFeatureEnabled()
            ChargeType.ItemDepositGroup -> depositInfoTextConfig.get() != DepositInfoTextCountryConfiguration.empty
            ChargeType.SmallOrderFee -> true
            ChargeType.Unknown,
            ChargeType.WeldeTor,
            ChargeType.ShareMyBalance,
            -> false
        }
    }

    fun create(
        adjustments: List<DisplayBasketAdjustment>,
        isCashbackEnabled: Boolean,
        currency: ApiCurrency?
    ) = adjustments.map {
        NorsaRixUiModel.AdjustmentUiModel(
            name = titleFor(it, isCashbackEnabled),
            value = moneyFormatter.formatCurrency(it.adjustmentValue, false, currency),
            hasMoreInfo = hasInfo(it.type),
            moreInfoContentDescription = contentDescription(it.type),
            moreInfoValue = amountText(it.type, it, currency),
            type = it.type
        )
    }
}
