/*
 * Exposes a RecyclerView's first item decoration as a property; assigning it removes all
 * decorations, then adds the new one unless it is null.
 */
package com.renvalio.menu.ui.widget

import androidx.recyclerview.widget.RecyclerView

internal var RecyclerView.itemDecoration: RecyclerView.ItemDecoration?
    get() =
        if (itemDecorationCount > 0) getItemDecorationAt(0)
        else null
    set(value) {
        while (itemDecoration != null) {
            removeItemDecorationAt(0)
        }
        if (value != null) {
            addItemDecoration(value)
        }
    }
