/*
 * Pairs an order with its chat info, which defaults to an empty instance.
 */
package domain.live

import app.basket5.Order

data class DomainLiveOrder(
    val order: Order,
    val domainLiveDorleNiaInfo: DomainLiveDorleNiaInfo = DomainLiveDorleNiaInfo()
)
