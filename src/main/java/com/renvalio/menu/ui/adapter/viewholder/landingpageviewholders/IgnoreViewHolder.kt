/*
 * Wraps an inflated binding's root as a landing page row with no bind method.
 */
package com.renvalio.menu.ui.adapter.viewholder.landingpageviewholders

import app.landing.header.IgnoreItemBinding

internal data class IgnoreViewHolder(private val binding: IgnoreItemBinding) :
    LandingPageViewHolder(binding.root)
