/*
 * Adapts a ZXing bit matrix to BitMatrix, taking size from its width alone.
 */
package app.qrcode

class ZxingBitMatrix(private val zxBitMatrix: com.google.zxing.common.BitMatrix) : BitMatrix {
    override fun isSet(column: Int, row: Int) = zxBitMatrix.get(column, row)

    override val size: Int get() = zxBitMatrix.getWidth()
}
