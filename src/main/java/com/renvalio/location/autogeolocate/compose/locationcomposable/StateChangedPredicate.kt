package com.renvalio.location.autogeolocate.compose.locationcomposable

import androidx.compose.foundation.ScrollState

// True until the content has been scrolled to its end.
@Suppress("ktlint:standard:function-naming")
internal fun StateChangedPredicate(locationInfo: ScrollState): () -> Boolean {
    // When the content fits, maxValue is 0, so this is false at once.
    return { locationInfo.value != locationInfo.maxValue }
}
