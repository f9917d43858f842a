package com.raltetia.roktux.viewmodel.layout

import androidx.compose.runtime.Immutable
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * The ads SDK's offer state of a shown layout: which of the placement's offers shows, the last
 * one, the one the layout moves to, how many show at once, each offer's creative copy that the
 * layout's texts name (%^DATA.creativeCopy.key^%) and the custom states the layout's triggers set.
 */
@Immutable
data class OfferUiState(
    val currentOfferIndex: Int = 0,
    val lastOfferIndex: Int = 0,
    val targetOfferIndex: Int = 0,
    val viewableItems: Int = 1,
    val creativeCopies: ImmutableList<Map<String, String>> = persistentListOf(),
    val customStates: Map<String, Int> = emptyMap(),
)
