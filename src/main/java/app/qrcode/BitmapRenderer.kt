/*
 * Turns a BitMatrix into a square Android bitmap with one pixel per cell: black for set cells and
 * white otherwise.
 */
package app.qrcode

import android.graphics.Bitmap
import android.graphics.Color

object BitmapRenderer {
    private fun toPixels(bitMatrix: BitMatrix): IntArray {
        val pixels = IntArray(bitMatrix.size * bitMatrix.size)

        for (y in 0 until bitMatrix.size)
            for (x in 0 until bitMatrix.size)
                // Row-major layout: in a size-3 matrix, cell (x=2, y=1) lands at index 1*3+2 = 5.
                pixels[y * bitMatrix.size + x] = if (bitMatrix.isSet(x, y)) Color.BLACK else Color.WHITE

        return pixels
    }

    fun toBitmap(bitMatrix: BitMatrix) = Bitmap.createBitmap(bitMatrix.size, bitMatrix.size,
        Bitmap.Config.ARGB_8888).apply {
            // Stride equals size because each array row holds exactly one matrix row.
            setPixels(toPixels(bitMatrix), 0, bitMatrix.size, 0, 0, bitMatrix.size, bitMatrix.size)
        }
}
