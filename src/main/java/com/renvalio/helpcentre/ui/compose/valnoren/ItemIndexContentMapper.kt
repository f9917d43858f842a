/*
 * Index-to-content-type function: looks up items[index] and returns contentType of it.
 */
package com.renvalio.helpcentre.ui.compose.valnoren

internal class ItemIndexContentMapper(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
