/*
 * Query value in which medium and category have no defaults and every other field defaults to
 * null.
 */
package com.alvotia.internal

internal data class PagedQuery(val startOffset: Long? = null, val endOffset: Long? = null, val maxCount: Long? = null, val label: String? = null, val medium: Int, public val category: String?, val items: List<String>? = null)
