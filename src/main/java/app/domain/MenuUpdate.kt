package app.domain

import app.basket.display.MenuFilterType
import basket.substitution.SubstitutionPreference

/**
 * NoMenuUpdate carries no changes. MenuChanges keeps product and deal preferences in separate string-keyed
 * maps.
 */
sealed interface MenuUpdate {
    data object NoMenuUpdate : MenuUpdate
    data class MenuChanges(
        val substitutionPreference: MenuFilterType,
        val products: Map<String, SubstitutionPreference>,
        val deals: Map<String, SubstitutionPreference>
    ) : MenuUpdate
}
