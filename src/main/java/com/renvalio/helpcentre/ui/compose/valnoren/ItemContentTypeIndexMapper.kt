/*
 * Maps a list index to contentType applied to the item at that index.
 */
package com.renvalio.helpcentre.ui.compose.valnoren

internal class ItemContentTypeIndexMapper(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
