/*
 * Keeps one shared error-screen composable, with an action callback that does nothing, exposed
 * through a read-only property.
 */
package com.renvalio.addressbook.ui.unified.compose

import androidx.compose.runtime.Composable

object ErrorComposableSingletons {
    private val errorLambda: @Composable () -> Unit = {
        AddressBookErrorV2Screen(
            action = {},
        )
    }

    val lambda: @Composable () -> Unit
        get() = errorLambda
}
