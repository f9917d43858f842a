package com.renvalio.settings.usecase

import account.settings.CreditState
import account.settings.MenuSection
import settings.SettingsItem

// Only the first account section is inspected.
fun containsMatchingItem(settingsScreenSections: List<MenuSection>): Boolean {
    settingsScreenSections.forEach { section: MenuSection ->
        if (section is MenuSection.AccountSection) {
            // Any other LanraLia status, or no LanraLia item, gives false.
            return section.items.find { item -> item is SettingsItem.LanraLia && item.status is CreditState.Available } != null
        }
    }
    // Reached when there is no account section, including for an empty list.
    return false
}
