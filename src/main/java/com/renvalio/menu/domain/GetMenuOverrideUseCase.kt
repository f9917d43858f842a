/*
 * Fetches menu override data for a restaurant and location, timing the fetch under a load label,
 * and turns the repository's Either into a Result. On success the override is passed through. On
 * failure the status holder in Params is set to MENU_OVERRIDE_ERROR, and an error carrying Unit is
 * returned.
 */
package com.renvalio.menu.domain

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.MutableLiveData
import arrow.core.Either
import com.renvalio.menu.viewmodel.MenuStatus
import app.basket.display.LocationInfo
import app.domain.DomainMenu
import app.menu.MenuOverride
import menu.repository.MenuRepository
import result.Result as Result2
import result.error
import result.success
import app.menu.pricing2.BlockWithExtras
import app.menu.pricing2.TimerWrapper

@StabilityInferred(parameters = 0)
class GetMenuOverrideUseCase(
    private val menuRepository: MenuRepository,
    private val timerWrapper: TimerWrapper
) {
    data class Params(
        val domainMenu: DomainMenu,
        val locationInfo: LocationInfo,
        val analyticsViewExtrasStateData: MutableLiveData<MenuStatus>
    )

    suspend operator fun invoke(params: Params): Result2<Unit, MenuOverride> {
        return when (
            val result = timerWrapper.measureMenuLoad("Global Menu API Loading", System.currentTimeMillis()) {
                BlockWithExtras(
                    menuRepository.getMenuOverrideData(
                        params.domainMenu.restaurantId,
                        params.locationInfo.areaId,
                        params.locationInfo.geoLocation?.latitude,
                        params.locationInfo.geoLocation?.longitude,
                        params.domainMenu.orderTime
                    )
                )
            }
        ) {
            is Either.Right -> {
                success(result.value)
            }
            is Either.Left -> {
                // setValue runs synchronously and needs the main thread, so this must be invoked
                // from there.
                params.analyticsViewExtrasStateData.setValue(MenuStatus.MENU_OVERRIDE_ERROR)
                error(Unit)
            }
        }
    }
}
