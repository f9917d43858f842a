package display

import app.basket.display.ItemSelectorVariation

// p2j (P2, W3): written from its one caller, the item selector's state updater
// (MenuItemStateUpdater.normalizeItem): the variation whose modifier groups' minimum choices and
// deal groups are checked when the item is validated, the one the customer has selected.
val ItemSelectorVariation.isDealVariation: Boolean
    get() = isSelected
