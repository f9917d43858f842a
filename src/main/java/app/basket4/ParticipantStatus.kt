/*
 * Participant ordering states, read by Gson from Ordering, Ordered and Ready.
 */
package app.basket4

import com.google.gson.annotations.SerializedName

enum class ParticipantStatus {
    @SerializedName("Ordering") ORDERING,
    @SerializedName("Ordered") ORDERED,
    @SerializedName("Ready") READY
}
