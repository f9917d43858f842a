/*
 * Supplies view model creation extras from the given lambda, or else from the host activity's
 * defaults.
 */
package com.renvalio.menu.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val creationExtras: (() -> CreationExtras)?,
    private val fragment: Fragment,
) : () -> CreationExtras {

    /**
     * The fallback throws when the fragment is detached.
     */
    override fun invoke(): CreationExtras = creationExtras?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
