/*
 * One delivery option with its default flag, integer fee, tags and an optional membership.
 */
package api.error

data class DomainDeliveryOption(
    val isDefaultOption: Boolean,
    val name: String,
    val description: String?,
    val fee: Int,
    val membership: DomainMembership?,
    val tags: List<DeliveryOptionTag>
)
