/*
 * Hosts the complete-account Compose screen inside a fragment. It uses the activity-scoped
 * AccountViewModel, so results reach the view model the activity holds. Back taps go to the
 * activity's back dispatcher. Finishing sends a Success result event.
 */
package com.renvalio.authorization.ui.fragments.completeaccount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import app.theme.JetBridgeTheme
import authorization.R
import com.renvalio.authorization.ui.activity.AccountEvent
import com.renvalio.authorization.ui.activity.viewmodel.AccountViewModel
import com.renvalio.authorization.ui.compose.completeaccount.CompleteAccountScreen
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
internal class CompleteAccountFragment : Hilt_CompleteAccountFragment() {
    companion object

    /**
     * activityViewModels returns the instance owned by the host activity, so it is shared with
     * that activity's other fragments.
     */
    private val viewModelDelegate = activityViewModels<AccountViewModel>()

    /**
     * The delegate resolves on first read. That read needs the fragment attached to its activity.
     */
    private val accountViewModel: AccountViewModel
        get() = viewModelDelegate.value

    @Suppress("LongMethod")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // A fixed id lets the framework save and restore this view's state.
        id = R.id.passwordless_compose_view
        setContent {
            JetBridgeTheme(
                userInfo = true,
                windowSizeClass = calculateWindowSizeClass(activity = requireActivity())
            ) {
                CompleteAccountScreen(
                    onBackClick = { requireActivity().onBackPressedDispatcher.onBackPressed() },
                    onFinished = {
                        sendActivityResult()
                    }
                )
            }
        }
    }

    private fun sendActivityResult() {
        accountViewModel.sendActivityResultEvent(AccountEvent.Success)
    }
}
