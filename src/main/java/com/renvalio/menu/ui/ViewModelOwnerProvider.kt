/*
 * Adapts an owner-producing lambda to a Function0, calling the producer anew on every invocation.
 */
package com.renvalio.menu.ui

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerProvider(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : Function0<ViewModelStoreOwner> {

    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
