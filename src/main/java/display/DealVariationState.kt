package display

import app.basket.display.ItemSelectorVariation

// Its one caller is the item selector's state updater (MenuItemStateUpdater.normalizeItem). As its
// name says: a variation that is a deal, one with deal groups.
val ItemSelectorVariation.isDealVariation: Boolean
    get() = dealGroups.isNotEmpty()
