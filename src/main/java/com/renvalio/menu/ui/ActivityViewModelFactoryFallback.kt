/*
 * Supplies the host activity's default ViewModel factory, looked up on every call.
 */
package com.renvalio.menu.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryFallback(
    private val fragment: Fragment,
) : Function0<ViewModelProvider.Factory> {

    /**
     * Throws while the fragment is detached.
     */
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
