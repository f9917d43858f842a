package app.menu.override

import app.menu.MenuOverride
import menuoverride.MenuOverrideMapper

/** The override's delivery minimum order value in major units, or null when it has no delivery fees. */
fun minimumOrderValue(menuOverride: MenuOverride?): Double? = MenuOverrideMapper.getMinimumOrderValue(menuOverride)
