@file:TypeMarker

package com.elterix.intervalannotatedstring

import annotation.TypeMarker

/**
 * Returns [rawString] unchanged.
 */
fun passThrough(rawString: String): String = rawString
