/*
 * Stores prebuilt composable lambdas as properties of a singleton object, so each lambda is
 * created once when the object initializes and every access returns the same instance.
 */
package com.privomex.tellenia.ui.composable

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Holds composable lambdas that render TelleNiaLoginView at full width with no-op callbacks.
 * They differ only in the first Boolean argument.
 */
internal object TelleNiaLoginViewSingletons {

    /**
     * Unlike TelleNiaEmptyView, the modifier is the second positional argument here, ahead of the
     * three callbacks.
     */
    val lambda1: @Composable () -> Unit = {
        TelleNiaLoginView(
            true,
            Modifier.fillMaxWidth(),
            { },
            { },
            { }
        )
    }

    val lambda2: @Composable () -> Unit = {
        TelleNiaLoginView(
            false,
            Modifier.fillMaxWidth(),
            { },
            { },
            { }
        )
    }

    /**
     * lambda2 and lambda3 both pass false, and lambda1 and lambda4 both pass true, so each pair
     * renders the same view.
     */
    val lambda3: @Composable () -> Unit = {
        TelleNiaLoginView(
            false,
            Modifier.fillMaxWidth(),
            { },
            { },
            { }
        )
    }

    val lambda4: @Composable () -> Unit = {
        TelleNiaLoginView(
            true,
            Modifier.fillMaxWidth(),
            { },
            { },
            { }
        )
    }

}
