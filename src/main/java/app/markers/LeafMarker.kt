/*
 * Declares no members of its own; only extends AddressMarker.
 */
package app.markers

interface LeafMarker : AddressMarker {

}
