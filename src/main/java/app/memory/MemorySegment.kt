package app.memory

/**
 * A fixed run of bytes addressed by offset, as the menu's segment reader and writer use it
 * (app.menu.segment): one getter and the one- to four-byte setters they forward to. Multi-byte
 * writes store their bytes in parameter order from offset on. Offsets are checked only by the
 * array's own bounds, as the accessors leave offset checks to this class.
 */
class MemorySegment(private val bytes: ByteArray) {

    fun getByte(offset: Int): Byte = bytes[offset]

    fun setByte(offset: Int, value: Byte) {
        bytes[offset] = value
    }

    fun setTwoBytes(offset: Int, b0: Byte, b1: Byte) {
        bytes[offset] = b0
        bytes[offset + 1] = b1
    }

    fun setThreeBytes(offset: Int, b0: Byte, b1: Byte, b2: Byte) {
        setTwoBytes(offset, b0, b1)
        bytes[offset + 2] = b2
    }

    fun setFourBytes(offset: Int, b0: Byte, b1: Byte, b2: Byte, b3: Byte) {
        setThreeBytes(offset, b0, b1, b2)
        bytes[offset + 3] = b3
    }
}
