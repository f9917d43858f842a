/*
 * Encodes text as a QR code matrix of the requested size using ZXing with fixed hints. The result
 * is wrapped so callers only ever see the app's BitMatrix.
 */
package app.qrcode

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.google.zxing.MultiFormatWriter

class QrCodeWriter {

    /**
     * Two-module quiet zone, medium error correction, UTF-8 text and compact encoding are applied
     * to every encode call.
     */
    private val defaultHints = mapOf(
        EncodeHintType.MARGIN to 2,
        EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.M,
        EncodeHintType.CHARACTER_SET to Charsets.UTF_8.name(),
        EncodeHintType.QR_COMPACT to true
    )

    // Falls back to an empty matrix when the content cannot be encoded.
    fun encode(content: String, size: Int): BitMatrix = try {
        ZxingBitMatrix(
        MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, size, size, defaultHints)
    )
    } catch (e: WriterException) {
        // The blank matrix is still size by size, so rendering it gives a plain white square
        // instead of an error.
        ZxingBitMatrix(com.google.zxing.common.BitMatrix(size, size))
    }
}
