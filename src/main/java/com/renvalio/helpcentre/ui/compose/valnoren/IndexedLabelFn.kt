package com.renvalio.helpcentre.ui.compose.valnoren

import app.helpcontext.model.Action2

// Maps a lazy list index to the content type of the action at that index.
internal class IndexedLabelFn(
    private val contentType: (Action2) -> Any?,
    private val items: List<Action2>,
) : (Int) -> Any? {

    /**
     * Index must lie within items; an out-of-range index throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
