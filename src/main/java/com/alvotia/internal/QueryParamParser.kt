/*
 * Line callback that fills two caller-owned collections: the list receives every line, while the
 * map receives only lines containing a colon.
 */
package com.alvotia.internal

import function.Lambda1
import kotlin.jvm.internal.Lambda

class QueryParamParser(
    private val list: ArrayList<String>,
    private val parser: ReaderParser,
    private val map: LinkedHashMap<String, String>,
) : Lambda<Unit>(1), Lambda1<String, Unit> {
    // Keeps every line and maps "key:value" lines to their trimmed parts.
    override fun invoke(value: String) {
        list.add(value)
        // Splits at the first colon only, so "a: b:c" gives key "a" and value "b:c" before
        // normalizeToken; a repeated key overwrites its earlier value.
        val idx = value.indexOf(":")
        if (idx != -1) {
            map[parser.normalizeToken(value.substring(0, idx).trim())] =
                parser.normalizeToken(value.substring(idx + 1).trim())
        }
    }
}
