/*
 * Exposes an optional CurrencyFormatter as an item's info.
 */
package com.renvalio.menu.ui.widget

import currency.CurrencyFormatter

interface ItemStateHolder {
    val itemInfo: CurrencyFormatter?
}
