package app.menu

import com.google.gson.annotations.SerializedName

/**
 * Deal groups, modifier groups and modifier sets of an item, each read from its matching JSON key.
 */
data class ItemDetails(
        @SerializedName("DealGroups") private var dealGroups: List<DealGroup2>,
        @SerializedName("ModifierGroups") private var modifierGroups: List<ModifierGroup2>,
        @SerializedName("ModifierSets") private var modifierSets: List<ModifierSet>
) {

    fun getDealGroups(): List<DealGroup2> {
        return dealGroups
    }

    fun getModifierGroups(): List<ModifierGroup2> {
        return modifierGroups
    }

    fun getModifierSets(): List<ModifierSet> {
        return modifierSets
    }

}
