package app.payment2

import com.renvalio.consumer.api.repository.model.ConsumerAddress
import eligibility.isEligible

/** Address checks of the address pickers. */
object ClientDto {
    /** A saved address is valid when it carries usable coordinates. */
    fun isAddressValid(address: ConsumerAddress): Boolean = address.isEligible()
}
