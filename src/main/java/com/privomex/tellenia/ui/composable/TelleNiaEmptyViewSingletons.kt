/*
 * Keeps prebuilt composable lambdas as properties of a singleton object, so each lambda is created
 * once when the object initializes and the same instance is returned on every access.
 */
package com.privomex.tellenia.ui.composable

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Composable lambdas that render TelleNiaEmptyView at full width with both callbacks as no-ops.
 */
internal object TelleNiaEmptyViewSingletons {

    val lambda1: @Composable () -> Unit = {
        TelleNiaEmptyView(
            true,
            { },
            { },
            Modifier.fillMaxWidth()
        )
    }

    /**
     * lambda2 and lambda3 are identical; only lambda1 passes true as the first argument.
     */
    val lambda2: @Composable () -> Unit = {
        TelleNiaEmptyView(
            false,
            { },
            { },
            Modifier.fillMaxWidth()
        )
    }

    val lambda3: @Composable () -> Unit = {
        TelleNiaEmptyView(
            false,
            { },
            { },
            Modifier.fillMaxWidth()
        )
    }

}
