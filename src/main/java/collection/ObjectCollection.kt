/*
 * Declares an internal abstract mutable collection of nullable elements that is also a RootMarker.
 */
package collection

import app.markers.RootMarker

internal abstract class ObjectCollection : MutableCollection<Any?>, RootMarker
