/*
 * Exposes a single string value for implementers to supply.
 */
package order.tracking

interface ValueProvider {
    val value: String
}
