/*
 * A header entry whose message and optional clickable part are CharSequence rather than String;
 * the clickable part defaults to null.
 */
package com.renvalio.serp.screen.model.models.displaydata

import androidx.compose.runtime.Immutable

@Immutable
internal data class SectionHeader(
    val message: CharSequence,
    val showOmnibusIcon: Boolean,
    val messageClickablePart: CharSequence? = null,
) : RestaurantListViewType()
