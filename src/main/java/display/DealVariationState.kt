package display

import app.basket.display.ItemSelectorVariation

// written from its one caller, the item selector's state updater
// (MenuItemStateUpdater.normalizeItem), as its name says: a variation that is a deal, one with deal groups.
val ItemSelectorVariation.isDealVariation: Boolean
    get() = dealGroups.isNotEmpty()
