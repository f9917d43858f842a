/*
 * Sealed base for the landing-page row holders, so a when expression over them can be exhaustive.
 */
package com.renvalio.menu.ui.adapter.viewholder.landingpageviewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView

sealed class LandingPageViewHolder(view: View) : RecyclerView.ViewHolder(view)
