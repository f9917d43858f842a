/*
 * Produces deposit display text, or null when the deposit is absent or the deposit feature is off.
 * The money value is formatted with truncation enabled. The deposit type string picks the label
 * resource, and hasVariable, with null read as false, picks between the plain and from templates.
 */
package app.menu.display2

import app.features.MenuDisplayDepositFeature
import app.linkify.FormatArg
import app.linkify.UiText
import app.menu.Deposit
import app.resources4.StringResources2
import currency.CurrencyFormatter

class DepositFormatter(
    private val menuDisplayDepositFeature: MenuDisplayDepositFeature,
    private val moneyFormatter: CurrencyFormatter
) {
    fun format(deposit: Deposit?): UiText? {
        return when {
            deposit == null -> null
            menuDisplayDepositFeature.isFeatureEnabled().not() -> null
            else -> moneyFormatter.formatWithTruncation(
                value = deposit.value,
                withTruncation = true
            ).let { depositValue ->
                val hasVariable = deposit.hasVariable ?: false
                when {
                    // This is a case-insensitive substring match. Types such as "Exclusive" or
                    // "tax_exclusive" get the exclusive label; any other type, including an empty
                    // one, gets the generic deposit label.
                    deposit.type.contains("exclusive", true) ->
                        formatDeposit(
                            hasVariable = hasVariable,
                            depositTypeRes = StringResources2.menu_exclusive_deposit,
                            value = depositValue
                        )

                    else -> formatDeposit(
                        hasVariable = hasVariable,
                        depositTypeRes = StringResources2.menu_product_info_deposit,
                        value = depositValue
                    )
                }
            }
        }
    }

    /**
     * Both templates take the label resource first. The variable template inserts the from text
     * between the label and the formatted value.
     */
    private fun formatDeposit(
        hasVariable: Boolean,
        depositTypeRes: Int,
        value: String
    ): UiText {
        return when {
            hasVariable -> UiText.fromResource(
                StringResources2.deposit_format_variable,
                FormatArg.StringResArg(depositTypeRes),
                FormatArg.StringResArg(StringResources2.from),
                FormatArg.StringArg(value)
            )

            else -> UiText.fromResource(
                StringResources2.deposit_format,
                FormatArg.StringResArg(depositTypeRes),
                FormatArg.StringArg(value)
            )
        }
    }
}
