/*
 * Declares no members; only extends ExtendedAddressMarker.
 */
package app.markers

interface AddressMarker : ExtendedAddressMarker {

}
