/*
 * Adds each string whose root-locale lowercase form contains any keyword to matches, once and
 * unchanged.
 */
package com.alvotia.internal

import java.util.Locale

class KeywordFilter(
    val keywords: Set<String>,
    val matches: ArrayList<String>
) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        val s = it as String
        val lower = s.lowercase(Locale.ROOT)
        // Keywords with uppercase letters never match, since only the input is lowercased.
        for (k in keywords) {
            if (lower.contains(k)) {
                matches.add(s)
                break
            }
        }
    }
}
