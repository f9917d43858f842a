/*
 * Holds the ordered language choices that the picker screen renders.
 */
package com.renvalio.language.ui

data class UiState(
    val displayList: List<LanguageChoice>,
)
