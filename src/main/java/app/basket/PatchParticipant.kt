/*
 * Operations on a basket participant, each with an op, a path and a string value.
 * ParticipantPatches hands out fixed patches that set the participant status to Ordering or Ready,
 * set the balance-share reference, or mark the participant as opted in to a balance share.
 */
package app.basket

import com.google.gson.annotations.SerializedName

data class PatchParticipant(
    @SerializedName("op") val operation: String,
    @SerializedName("path") val path: String,
    @SerializedName("value") val value: String,
) {
    /**
     * Every accessor returns the same shared instance on every call; only the Ordering patch comes
     * wrapped in a list.
     */
    object ParticipantPatches {

        fun orderingStatusPatches(): List<PatchParticipant> = orderingStatus

        fun balanceShareReferencePatch(): PatchParticipant = balanceShareReference

        fun readyStatusPatch(): PatchParticipant = readyStatus

        fun optedInStatusPatch(): PatchParticipant = optedInStatus

        private val orderingStatus =
            listOf(
                PatchParticipant(
                    operation = "Replace",
                    path = "/Status",
                    value = "Ordering",
                ),
            )

        /**
         * Clears the balance-share reference by replacing it with a fixed string value.
         */
        private val balanceShareReference =
            PatchParticipant(
                operation = "Replace",
                path = "/BalanceShare/Reference",
                value = "",
            )

        private val readyStatus =
            PatchParticipant(
                operation = "Replace",
                path = "/Status",
                value = "Ready",
            )

        /**
         * The flag is sent as the string "true", because value is typed String for every
         * participant patch.
         */
        private val optedInStatus =
            PatchParticipant(
                operation = "Replace",
                path = "/BalanceShare/OptedIn",
                value = "true",
            )
    }
}
