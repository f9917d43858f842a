package com.renvalio.menu.viewmodel

import androidx.lifecycle.MutableLiveData
import app.domain.DomainMenu
import kotlin.jvm.internal.FunctionReferenceImpl
import app.basket.display.LocationInfo

/**
 * Arity 3 matches the three parameters; invoke passes menu, location and the MenuStatus LiveData
 * to getMenuOverride in that order, unchanged.
 */
internal class MenuOverrideReference(receiver: MenuViewModel) :
    FunctionReferenceImpl(
        3,
        receiver,
        MenuViewModel::class.java,
        "getMenuOverride",
        "getMenuOverride(Lcom/renvalio/menu/domain/model/DomainMenu;Lcom/renvalio/menu/model/LocationInfo;Landroidx/lifecycle/MutableLiveData;)V",
        0
    ), Function3<DomainMenu, LocationInfo, MutableLiveData<MenuStatus>, Unit> {
    override fun invoke(p1: DomainMenu, p2: LocationInfo, p3: MutableLiveData<MenuStatus>) {
        (this.receiver as MenuViewModel).getMenuOverride(p1, p2, p3)
    }
}
