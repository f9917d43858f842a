/*
 * Loads the menu's items through the menu repository inside a timed menu-load measurement and
 * returns either an ApiError2 or DomainItems. The item and detail URLs, group id and categories
 * come from the DomainMenu.
 */
package com.renvalio.menu.viewmodel

import app.domain.DomainItems
import app.domain.DomainMenu
import arrow.core.Either
import menu.repository.ApiError2
import app.menu.pricing2.BlockWithExtras

internal class DomainItemsTimedLoadCoroutine(
  private val model: MenuViewModel,
  private val domainMenu: DomainMenu
) : suspend () -> Either<ApiError2, DomainItems> {
  override suspend operator fun invoke(): Either<ApiError2, DomainItems> {
    val startTime = System.currentTimeMillis()
    // The value is read once before the timed block. A non-null refreshMenuAsOf overrides the
    // DomainMenu's menuVersion; if it is null, the DomainMenu's own version is used.
    val menuIdUsed = model.menuQueryData.value?.refreshMenuAsOf
    return model.timerWrapper.measureMenuLoad(
      name = "Global Menu Items Loading",
      time = startTime
    ) {
      BlockWithExtras(
        blockResult = model.menuRepository.getMenuItems(
          itemsPartialUrl = domainMenu.itemsUrl,
          detailsPartialUrl = domainMenu.itemDetailsUrl,
          menuGroupId = domainMenu.menuGroupId,
          menuVersion = menuIdUsed ?: domainMenu.menuVersion,
          categories = domainMenu.categories,
          isMinPurchaseAgeEnabled = model.menuViewModelFeatures.isMinPurchaseAgeEnabled()
        )
      )
    }
  }
}
