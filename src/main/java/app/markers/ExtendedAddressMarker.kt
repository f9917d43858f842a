/*
 * Declares no members of its own; only extends RootMarker.
 */
package app.markers

interface ExtendedAddressMarker : RootMarker {

}
