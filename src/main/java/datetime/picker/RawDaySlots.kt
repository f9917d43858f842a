/*
 * Holds the raw time fulfilment slots grouped under one local calendar day.
 */
package datetime.picker

import com.renvalio.scheduledorders.model.TimeFulfilment
import java.time.LocalDate

data class RawDaySlots(
    val dayKeyLocalDate: LocalDate,
    val slots: List<TimeFulfilment>
)
