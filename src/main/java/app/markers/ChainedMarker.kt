/*
 * Declares no members; it and InnerMarker only extend RootMarker.
 */
package app.markers

interface ChainedMarker : RootMarker {

    interface InnerMarker : RootMarker
}
