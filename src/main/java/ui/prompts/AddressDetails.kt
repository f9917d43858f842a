/*
 * Declares a read-only address made of a full address string and two separate lines.
 */
package ui.prompts

interface AddressDetails {
    val address: String
    val line1: String
    val line2: String
}
