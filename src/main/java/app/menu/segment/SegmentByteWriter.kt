/*
 * Contract for writing one, two, three or four bytes into a MemorySegment at an offset, with each
 * byte passed as a separate argument.
 */
package app.menu.segment

import app.memory.MemorySegment

@Suppress("TooManyFunctions")
interface SegmentByteWriter {
    fun writeTwoBytes(segment: MemorySegment, offset: Int, b0: Byte, b1: Byte)
    fun writeByte(segment: MemorySegment, offset: Int, value: Byte)
    fun writeThreeBytes(segment: MemorySegment, offset: Int, b0: Byte, b1: Byte, b2: Byte)
    fun writeFourBytes(segment: MemorySegment, offset: Int, b0: Byte, b1: Byte, b2: Byte, b3: Byte)
}
