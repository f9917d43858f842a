package com.renvalio.menu.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

private class ActivityViewModelStoreProvider(
    private val fragment: Fragment,
) : () -> ViewModelStore {
    /**
     * Scopes ViewModels to the activity and throws if the fragment is detached.
     */
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
