/*
 * Module-internal subtype of SegmentByteReader that adds no members of its own.
 */
package app.menu.segment

internal interface SegmentReader : SegmentByteReader
