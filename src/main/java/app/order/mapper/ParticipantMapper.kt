/*
 * Copies a participant's id and name, in that order, into Participant2.
 */
package app.order.mapper

import app.basket5.Participant2
import com.renvalio.ordersapi.data.remote.model.ParticipantResponse

class ParticipantMapper {

    fun mapParticipant(input: ParticipantResponse) =
        Participant2(input.participantId, input.participantName)

}
