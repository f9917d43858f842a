/*
 * Groups the deal groups, modifier groups and modifier sets that Gson reads for an item's details.
 */
package app.menu

import com.google.gson.annotations.SerializedName

data class ItemDetails(
        @SerializedName("DealGroups") val dealGroups: List<DealGroup>,
        @SerializedName("ModifierGroups") val modifierGroups: List<ModifierGroup2>,
        @SerializedName("ModifierSets") val modifierSets: List<ModifierSet>
) {
}
