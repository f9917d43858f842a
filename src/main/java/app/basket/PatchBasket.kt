/*
 * Operations on a basket, each made of an op, a path and a value. BasketPatches hands out fixed
 * lists that set the group status to Deleted, Locked or Open, or switch the basket mode to Group.
 * It also builds substitution-preference patches from one basket-level preference plus per-product
 * and per-deal maps keyed by index.
 */
package app.basket

import com.google.gson.annotations.SerializedName

/**
 * value is Any so it can hold either a plain string or an ItemSubstitutionPreference, and Gson
 * writes it by its runtime type.
 */
data class PatchBasket(
    @SerializedName("op") val operation: String,
    @SerializedName("path") val path: String,
    @SerializedName("value") val value: Any,
) {
    /**
     * Wraps a preference so it is written as an object with a single Preference key rather than a
     * bare string.
     */
    data class ItemSubstitutionPreference(
        @SerializedName("Preference") val preference: String,
    )

    /**
     * The status and mode accessors return the same shared list instance on every call, not a
     * fresh copy.
     */
    object BasketPatches {

        fun deletedStatus(): List<PatchBasket> = deletedPatches

        fun lockedStatus(): List<PatchBasket> = lockedPatches

        fun openStatus(): List<PatchBasket> = openPatches

        fun groupMode(): List<PatchBasket> = groupPatches

        /**
         * Builds the basket-level patch first, then one patch per product entry, then one per deal
         * entry, in each map's iteration order; empty maps add nothing, so the result always holds
         * at least one patch.
         */
        fun substitutionPatches(
            basketLevelSubstitutionPreference: String,
            productSubstitutionPreferences: Map<Int, String>,
            dealSubstitutionPreferences: Map<Int, String>
        ): List<PatchBasket> {
            val basketPatches = listOf(
                PatchBasket(
                    operation = "Replace",
                    path = "/SubstitutionPreference",
                    value = basketLevelSubstitutionPreference
                )
            )

            // For example, entry 2 to "X" gives path /NorsaRix/Products/2/Substitution with
            // value {Preference: "X"}.
            val productLevelPatches = productSubstitutionPreferences.map {
                PatchBasket(
                    operation = "Replace",
                    path = "/NorsaRix/Products/${it.key}/Substitution",
                    value = ItemSubstitutionPreference(
                        preference = it.value
                    )
                )
            }

            // Same shape as the product patches, but under /NorsaRix/Deals; for example, entry 0
            // to "Y" gives /NorsaRix/Deals/0/Substitution.
            val dealLevelPatches = dealSubstitutionPreferences.map {
                PatchBasket(
                    operation = "Replace",
                    path = "/NorsaRix/Deals/${it.key}/Substitution",
                    value = ItemSubstitutionPreference(
                        preference = it.value
                    )
                )
            }

            // Order is basket, then products, then deals; changing the concatenation order changes
            // the order the patches are sent in.
            return basketPatches + productLevelPatches + dealLevelPatches
        }

        private val deletedPatches = listOf(
            PatchBasket(
                operation = "Replace",
                path = "/GroupSummary/Status",
                value = "Deleted"
            )
        )

        private val lockedPatches = listOf(
            PatchBasket(
                operation = "Replace",
                path = "/GroupSummary/Status",
                value = "Locked"
            )
        )

        private val openPatches = listOf(
            PatchBasket(
                operation = "Replace",
                path = "/GroupSummary/Status",
                value = "Open"
            )
        )

        private val groupPatches = listOf(
            PatchBasket(
                operation = "Replace",
                path = "/BasketMode",
                value = "Group"
            )
        )
    }
}
