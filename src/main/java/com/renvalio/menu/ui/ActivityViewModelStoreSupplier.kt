/*
 * Gives the ViewModelStore of the fragment's activity, so stored ViewModels live as long as that
 * activity.
 */
package com.renvalio.menu.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreSupplier(
    private val fragment: Fragment,
) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
