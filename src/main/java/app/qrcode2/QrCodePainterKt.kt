/*
 * Remembers one QrCodePainter per content and size pair, recreating it when either changes. The
 * composition's coroutine scope is assigned on every call, before the painter's remember callback
 * starts generation.
 */
package app.qrcode2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope

@Composable
public fun rememberQrCodePainter(content: String, size: Int): QrCodePainter {
    val painter = remember(content, size) { QrCodePainter(content, size) }
    painter.scope = rememberCoroutineScope()
    return painter
}
