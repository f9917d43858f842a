/*
 * Provides shared accessor objects that read single bytes from a MemorySegment and write one to
 * four bytes at a given offset. Each call is passed straight to the segment's matching method,
 * with no checks or conversion.
 */
package app.menu.segment

import app.memory.MemorySegment

/***
 * Byte reader and writer for [MemorySegment] instances.
 */
val byteReader: SegmentByteReader = object : SegmentByteReader {
    override fun readByte(segment: MemorySegment, offset: Int): Byte {
        return segment.getByte(offset)
    }
}

val byteWriter: SegmentByteWriter = object : SegmentByteWriter {
    // The bytes are handed over in argument order, b0 first, to the segment's multi-byte setter,
    // which decides how they are laid out.
    override fun writeTwoBytes(segment: MemorySegment, offset: Int, b0: Byte, b1: Byte) {
        segment.setTwoBytes(offset, b0, b1)
    }

    override fun writeByte(segment: MemorySegment, offset: Int, value: Byte) {
        segment.setByte(offset, value)
    }

    override fun writeThreeBytes(segment: MemorySegment, offset: Int, b0: Byte, b1: Byte, b2: Byte) {
        segment.setThreeBytes(offset, b0, b1, b2)
    }

    override fun writeFourBytes(segment: MemorySegment, offset: Int, b0: Byte, b1: Byte, b2: Byte, b3: Byte) {
        segment.setFourBytes(offset, b0, b1, b2, b3)
    }

}

// Reader that delegates to byteReader
private val fallbackReader: SegmentReader = object : SegmentReader {
    override fun readByte(segment: MemorySegment, offset: Int): Byte {

        return byteReader.readByte(segment, offset)
    }
}
