/*
 * Four constants; DomainDeliveryOption holds a list of them as its tags.
 */
package api.error

enum class DeliveryOptionTag {
    DELIVERY_FEE, MEMBERSHIP, MEMBERSHIP_EXTENSION, SUBSCRIPTION
}
