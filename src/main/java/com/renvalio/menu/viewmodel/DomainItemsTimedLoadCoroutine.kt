package com.renvalio.menu.viewmodel

import app.domain.DomainItems
import app.domain.DomainMenu
import arrow.core.Either
import menu.repository.ApiError2
import app.menu.pricing2.BlockWithExtras

internal class DomainItemsTimedLoadCoroutine(
  private val model: MenuViewModel,
  private val domainMenu: DomainMenu
) {
  suspend operator fun invoke(): Either<ApiError2, DomainItems> {
    // Taken before the repository call, so the measured time covers the whole items request.
    val startTime = System.currentTimeMillis()
    // Null when no menu query data is set yet; it is then passed as a null menu query id.
    val menuIdUsed = model.menuQueryData.value?.refreshMenuAsOf
    return model.timerWrapper.measureMenuLoad(
      name = "Global Menu Items Loading",
      startTime = startTime
    ) {
      BlockWithExtras(
        either = model.menuRepository.getMenuItems(
          itemsUrl = domainMenu.itemsUrl,
          itemDetailsUrl = domainMenu.itemDetailsUrl,
          menuGroupId = domainMenu.menuGroupId,
          menuQueryId = menuIdUsed,
          categories = domainMenu.categories,
          menuViewModelFlags = model.menuViewModelFeatures.isFeatureEnabled()
        )
      )
    }
  }
}
