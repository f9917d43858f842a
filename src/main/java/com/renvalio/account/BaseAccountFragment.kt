/*
 * Fragment base class whose instances listen, from onCreate, for fragment results keyed by each
 * AccountErrorAction constant name and answer any such result by dispatching a back press through
 * the host activity. Subclasses get this back navigation without registering anything themselves.
 */
package com.renvalio.account

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener

abstract class BaseAccountFragment : Fragment() {

    enum class AccountErrorAction {
        ACCOUNT_ERROR_PRIMARY_BUTTON_ACCOUNT_INFO_SCREEN,
        ACCOUNT_ERROR_PRIMARY_BUTTON_ACCOUNT_CREDIT_SCREEN
    }

    /**
     * Goes through the back dispatcher, so registered back callbacks run before the default pop.
     */
    fun goBack() {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    /**
     * The result key and bundle are ignored: any result under a registered key only navigates
     * back.
     */
    private fun handleBackResult(fragment: BaseAccountFragment, s: String, bundle: Bundle) {
        fragment.goBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AccountErrorAction.values().forEach { accountAction ->
            when (accountAction) {
                AccountErrorAction.ACCOUNT_ERROR_PRIMARY_BUTTON_ACCOUNT_INFO_SCREEN,
                AccountErrorAction.ACCOUNT_ERROR_PRIMARY_BUTTON_ACCOUNT_CREDIT_SCREEN -> {
                    setFragmentResultListener(accountAction.name) { s, bundle ->
                        handleBackResult(this@BaseAccountFragment, s, bundle)
                    }
                }
            }
        }
    }
}
