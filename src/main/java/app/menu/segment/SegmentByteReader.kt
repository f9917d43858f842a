/*
 * Contract for reading one byte from a MemorySegment at an offset.
 */
package app.menu.segment

import app.memory.MemorySegment

interface SegmentByteReader {
    fun readByte(segment: MemorySegment, offset: Int): Byte
}
