package com.renvalio.menu.ui.widget

import currency.CurrencyFormatter

/**
 * Entry point providing [CurrencyFormatter] to [DeliveryFeeInfoDialog], resolved from its activity.
 */
interface DeliveryFeeInfoDialogEntryPoint {
    fun currencyFormatter(): CurrencyFormatter
}
