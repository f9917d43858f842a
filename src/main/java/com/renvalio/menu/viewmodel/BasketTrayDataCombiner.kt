/*
 * Flattens nested menu-tray data into BasketTrayDataParams, reading each nested pair by position.
 */
package com.renvalio.menu.viewmodel

import app.basket.display.BasketTrayDataParams
import app.purchase.PurchaseState

internal class BasketTrayDataCombiner {
  operator fun invoke(
    data: BasketTrayMenuData,
    groupOrderInitData: PurchaseState
  ): BasketTrayDataParams {
    // A null outer pair leaves both of its fields null.
    return BasketTrayDataParams(
      offers = data.first?.first,
      isBasketActive = data.first?.second,
      basket = data.second?.first,
      basketSync = data.second?.second,
      domainMenu = data.third?.first,
      domainItems = data.third?.second,
      purchase = groupOrderInitData
    )
  }
}
