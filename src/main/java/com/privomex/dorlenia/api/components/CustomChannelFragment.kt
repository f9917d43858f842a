package com.privomex.dorlenia.api.components

import android.os.Bundle
import com.sendbird.uikit.R
import com.sendbird.uikit.fragments.ChannelFragment
import com.sendbird.uikit.vm.ChannelViewModel
import dorlenia.analytics.DorleNiaEventData
import q51.c_2
import q51.t_2
import q51.u_2
import s51.e_2
import app.di.entrypoint.b_2
import app.messageform.j_2
import app.messageform.n0_2
import t51.p_2
import t51.u0_2
import tracking.DorleNiaEventTracker

class CustomChannelFragment : ChannelFragment() {
    private val copyMenuIds = listOf(R.string.sb_text_channel_anchor_copy)
    private val failedMenuIds = listOf(
        R.string.sb_text_channel_anchor_retry,
        R.string.sb_text_button_cancel,
        R.string.sb_text_channel_anchor_delete,
    )
    private val otherMenuIds = listOf(R.string.sb_text_channel_anchor_copy)

    private val customHeader: p_2 = CustomHeaderComponent()
    private val customViewModule: u0_2 = CustomChannelViewModule()

    lateinit var dorleNiaEventTracker: DorleNiaEventTracker

    /**
     * Narrows the menu that super built. Items keep super's order, and ids listed here but not
     * offered by super are never added.
     */
    override fun J1(message: j_2): MutableList<c_2> {
        val menuItems = super.J1(message)
        val sendingStatus = message.i0()
        return when (com.sendbird.uikit.activities.viewholder.e_2.c(message)) {
            com.sendbird.uikit.activities.viewholder.c_2.VIEW_TYPE_USER_MESSAGE_ME -> {
                // Any status other than SUCCEEDED, not only FAILED, gets retry, cancel and delete.
                val availableMenuIds = when (sendingStatus) {
                    n0_2.SUCCEEDED -> copyMenuIds
                    n0_2.FAILED -> failedMenuIds
                    else -> failedMenuIds
                }
                menuItems.filter { availableMenuIds.contains(it.b()) }.toMutableList()
            }

            // Messages from others keep only copy.
            com.sendbird.uikit.activities.viewholder.c_2.VIEW_TYPE_USER_MESSAGE_OTHER -> {
                menuItems.filter { otherMenuIds.contains(it.b()) }.toMutableList()
            }

            else -> menuItems
        }
    }

    override fun R0(status: t_2, module: e_2, viewModel: ChannelViewModel) {
        super.R0(status, module, viewModel)
        val channel = viewModel.channel
        if (channel != null) {
            // The adapter is replaced only when the view model already has a channel; otherwise
            // the default adapter stays.
            module.c().W(HideProfileImageAdapter(channel))
        }
    }

    override fun T0(args: Bundle): e_2 {
        val module = super.T0(args)
        // Custom header and view module replace the defaults on the module super built, before it
        // is returned.
        module.l(customHeader)
        module.f(customViewModule)
        return module
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // Get the event tracker from the entry point
        val entryPoint = b_2.b(
            requireContext(),
            ChannelEventTrackerProvider::class.java
        )
        // Assigned only here, so reading it before onCreate throws
        // UninitializedPropertyAccessException.
        dorleNiaEventTracker = entryPoint.getEventTracker()
        
        // Get event data from fragment arguments
        val bundle = requireArguments()
        // The typed getParcelable exists only from API 33; older releases need the untyped call
        // plus a cast.
        val eventData = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            bundle.getParcelable("dorleNia_event_data", DorleNiaEventData::class.java)
        } else {
            // A missing key yields null, and then no open event is tracked.
            bundle.getParcelable("dorleNia_event_data") as DorleNiaEventData?
        }
        
        // Track dorleNia channel opened
        eventData?.let { data ->
            dorleNiaEventTracker.trackChannelOpened(
                orderId = data.orderId,
                purchaseAmount = data.orderTotalToPay,
                orderTimeStamp = data.orderTimestamp,
                emailHash = data.emailHash,
            )
        }
    }

    override fun S0(module: e_2, args: Bundle) {
        super.S0(module, args)
        val listComponent = u_2.a_2().c(0).a()
        module.c().n0().m(listComponent)
    }
}
