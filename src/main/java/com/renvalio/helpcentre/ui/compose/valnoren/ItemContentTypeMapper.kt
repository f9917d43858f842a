/*
 * Resolves an index to what contentType returns for items[index].
 */
package com.renvalio.helpcentre.ui.compose.valnoren

internal class ItemContentTypeMapper(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
