/*
 * Turns a product deposit into UiText rather than a String, so resource lookup happens later;
 * ProductInfoFormatter resolves it through TextResolver. The result is plain empty text when the
 * feature is off or the deposit is null. Otherwise the money value, optionally wrapped in
 * from_value, is nested inside either a country prefix or a generic deposit label template.
 */
package app.menu.info

import app.features.MenuDisplayDepositFeature
import app.linkify.FormatArg
import app.linkify.UiText
import app.menu.Deposit
import app.resources4.StringResources2 as StringResources
import currency.CurrencyFormatter

class DepositFormatter(
    private val menuDisplayDepositFeature: MenuDisplayDepositFeature,
    private val moneyFormatter: CurrencyFormatter,
    private val getDepositPrefix: DepositPrefixProvider
) {
    private fun applyDepositType(type: String, valueText: UiText): UiText =
        if (type.equals("exclusive", true)) {
            UiText.resource(getDepositPrefix(), FormatArg.TextResourceArg(listOf(valueText)))
        } else {
            UiText.resource(
                StringResources.deposit_format,
                FormatArg.StringResArg(StringResources.menu_product_info_deposit),
                FormatArg.TextResourceArg(listOf(valueText))
            )
        }

    fun format(deposit: Deposit?): UiText {
        if (!menuDisplayDepositFeature.isFeatureEnabled()) return UiText.plain("")

        deposit ?: return UiText.plain("")

        val value = moneyFormatter.formatWithTruncation(deposit.value, withTruncation = true)
        // Only an explicit true marks the value as variable, and null is treated as fixed.
        val valueText = if (deposit.hasVariable == true) {
            UiText.resource(StringResources.from_value, FormatArg.StringArg(value))
        } else {
            UiText.plain(value)
        }

        return applyDepositType(deposit.type, valueText)
    }
}
