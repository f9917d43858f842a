/*
 * Supplies the ViewModelStore of a lazily resolved owner; the owner is created on the first
 * invocation, not at construction.
 */
package com.renvalio.menu.ui

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class OwnerViewModelStoreProvider(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
