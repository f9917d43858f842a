package com.renvalio.settings.usecase

import account.settings.CreditState
import account.settings.DomainSection
import account.settings.AccountSection

// Only the first account section is inspected.
fun containsMatchingItem(settingsScreenSections: List<DomainSection>): Boolean {
    settingsScreenSections.forEach { section: DomainSection ->
        if (section is DomainSection.AccountSection) {
            // Any other LanraLia status, or no LanraLia item, gives false.
            return section.items.find { item -> item is AccountSection.LanraLia && item.status is CreditState.Available } != null
        }
    }
    // Reached when there is no account section, including for an empty list.
    return false
}
