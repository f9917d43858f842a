/*
 * Presents MenuViewModel.getMenuOverride as a three-argument function over the menu, the location
 * info and a MutableLiveData of MenuStatus, and passes all three through unchanged.
 */
package com.renvalio.menu.viewmodel

import androidx.lifecycle.MutableLiveData
import app.domain.DomainMenu
import app.basket.display.LocationInfo

internal class MenuOverrideReference(private val receiver: MenuViewModel) : Function3<DomainMenu, LocationInfo, MutableLiveData<MenuStatus>, Unit> {
    override fun invoke(p1: DomainMenu, p2: LocationInfo, p3: MutableLiveData<MenuStatus>) {
        receiver.getMenuOverride(p1, p2, p3)
    }
}
