/*
 * Sealed root for the menu list's view holders, so a `when` over them can be exhaustive.
 */
package com.renvalio.menu.ui.adapter.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

sealed class BaseViewHolder(
    view: View
) : RecyclerView.ViewHolder(view)
