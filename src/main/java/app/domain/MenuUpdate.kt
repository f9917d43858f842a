package app.domain

import app.basket.display.MenuFilterType
import basket.substitution.SubstitutionPreference

/**
 * None carries no changes. Updates keeps product and deal preferences in separate string-keyed
 * maps.
 */
sealed interface MenuUpdate {
    data object None : MenuUpdate
    data class Updates(
        val substitutionPreference: MenuFilterType,
        val products: Map<String, SubstitutionPreference>,
        val deals: Map<String, SubstitutionPreference>
    ) : MenuUpdate
}
