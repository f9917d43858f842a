/*
 * Treats an element as used whenever its requirement is anything other than GONE.
 */
package address2

val AddressFieldRequirement.isUsed: Boolean get() = this.requirement != FieldRequirement.GONE
