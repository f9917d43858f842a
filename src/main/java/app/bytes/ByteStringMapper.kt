/*
 * Wraps a raw byte array as a ByteString through ByteString.fromArray.
 */
package app.bytes

object ByteStringMapper {
    fun fromBytes(array: ByteArray): ByteString = ByteString.fromArray(array)
}
