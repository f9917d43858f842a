/*
 * Encodes the string with the given charset, then reads those bytes back as UTF-8.
 */
package com.privomex.featuremanagement.core.internal.util

import okio.ByteString.Companion.encode
import java.nio.charset.Charset

internal fun String.decodeString(charset: Charset = Charsets.UTF_8): String = this.encode(charset).utf8()
