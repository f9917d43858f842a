/*
 * Three singleton states; being sealed, a when over them needs no else branch.
 */
package com.renvalio.location.oneaddressautocomplete

import androidx.compose.runtime.Stable

@Stable
sealed class AutocompleteState {
    public data object Empty : AutocompleteState()
    public data object Loading : AutocompleteState()
    public data object Ready : AutocompleteState()
}
