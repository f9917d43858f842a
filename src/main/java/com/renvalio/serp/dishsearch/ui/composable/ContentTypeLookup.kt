/*
 * Reads items[index] and returns whatever contentType gives for that item; an out-of-range index
 * throws.
 */
package com.renvalio.serp.dishsearch.ui.composable

private class ContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
