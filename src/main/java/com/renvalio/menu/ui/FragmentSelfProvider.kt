/*
 * Wraps a fragment as a no-argument function that always returns that same fragment.
 */
package com.renvalio.menu.ui

import androidx.fragment.app.Fragment

class FragmentSelfProvider(
    private val fragment: Fragment,
) : Function0<Fragment> {

    override fun invoke(): Fragment = fragment
}
