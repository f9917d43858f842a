package app.payment2

import com.renvalio.consumer.api.repository.model.ConsumerAddress

/**
 * The consumer's saved addresses, as both consumer clients map them.
 */
data class Addresses(
    val addresses: List<ConsumerAddress>,
)
