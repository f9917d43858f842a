/*
 * Participant roles, read by Gson from the JSON strings Initiator and Participant.
 */
package app.basket4

import com.google.gson.annotations.SerializedName

enum class ParticipantRole {
    @SerializedName("Initiator") INITIATOR,
    @SerializedName("Participant") PARTICIPANT,
}
