package com.raltetia.roktux.component

import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.foundation.layout.PaddingValues

/**
 * Null padding becomes an all-zero vector, which VectorToPaddingValues maps back to null.
 */
data object PaddingValuesToVector : (PaddingValues?) -> AnimationVector4D {
    override fun invoke(paddingValues: PaddingValues?): AnimationVector4D =
        AnimationVector4D(
            paddingValues?.d() ?: 0f,
            paddingValues?.d() ?: 0f,
            paddingValues?.d() ?: 0f,
            paddingValues?.d() ?: 0f,
        )
}
