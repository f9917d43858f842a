/*
 * Holds the UTF-8 Charset, the fallback when decoding response bodies.
 */
package api.tracking

import java.nio.charset.Charset

internal object Utf8Charset {
    val utf8Charset: Charset = Charset.forName("UTF-8")
}
