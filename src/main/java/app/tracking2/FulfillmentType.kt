/*
 * Lists the fulfillment kinds plus Unknown; the companion object has no members.
 */
package app.tracking2

enum class FulfillmentType {
    Collection,
    Delivery,
    Unknown;

    companion object {
    }
}
