/*
 * Customises the chat kit's channel screen: it installs its own header and input components when
 * the module is built, filters each message's long-press menu by message type and sending status,
 * clears message text backgrounds and hides profile images. On creation it fetches the event
 * tracker through Hilt and reports a view event when the arguments carry event data.
 */
package com.privomex.dorlenia.api.components

import android.os.Bundle
import com.sendbird.uikit.R
import com.sendbird.uikit.fragments.ChannelFragment
import com.sendbird.uikit.vm.ChannelViewModel
import dorlenia.analytics.DorleNiaEventData
import com.sendbird.uikit.model.DialogListItem
import com.sendbird.uikit.model.ReadyStatus
import com.sendbird.uikit.model.TextUIConfig
import com.sendbird.uikit.modules.ChannelModule
import app.di.entrypoint.EntryPointAccessor
import app.messageform.BaseMessage
import app.messageform.SendingStatus
import com.sendbird.uikit.modules.components.ChannelHeaderComponent
import com.sendbird.uikit.modules.components.MessageInputComponent
import app.dorlenia.analytics.DorleNiaEventTracker

class CustomChannelFragment : ChannelFragment() {
    /**
     * Own sent messages only offer copying.
     */
    private val copyMenuIds = listOf(R.string.sb_text_channel_anchor_copy)
    /**
     * Own messages that failed, or have any status other than succeeded, offer retry, cancel and
     * delete.
     */
    private val failedMenuIds = listOf(
        R.string.sb_text_channel_anchor_retry,
        R.string.sb_text_button_cancel,
        R.string.sb_text_channel_anchor_delete,
    )
    /**
     * Messages from other users only offer copying.
     */
    private val otherMenuIds = listOf(R.string.sb_text_channel_anchor_copy)

    private val customHeader: ChannelHeaderComponent = CustomHeaderComponent()
    private val customViewModule: MessageInputComponent = CustomChannelViewModule()

    /**
     * Set in onCreate, so reading it earlier throws because it is lateinit.
     */
    lateinit var dorleNiaEventTracker: DorleNiaEventTracker

    /**
     * Starts from the base menu and keeps only items whose key is in the allowed list, so an
     * allowed id the base menu lacks never appears. Example: an own message with status SUCCEEDED
     * keeps just copy, and one with a pending status falls to the failed list. Other message types
     * get the base menu unchanged.
     */
    override fun makeMessageContextMenu(message: BaseMessage): MutableList<DialogListItem> {
        val menuItems = super.makeMessageContextMenu(message)
        val sendingStatus = message.sendingStatus
        return when (com.sendbird.uikit.activities.viewholder.MessageViewHolderFactory.getMessageType(message)) {
            com.sendbird.uikit.activities.viewholder.MessageType.VIEW_TYPE_USER_MESSAGE_ME -> {
                val availableMenuIds = when (sendingStatus) {
                    SendingStatus.SUCCEEDED -> copyMenuIds
                    SendingStatus.FAILED -> failedMenuIds
                    else -> failedMenuIds
                }
                menuItems.filter { availableMenuIds.contains(it.key) }.toMutableList()
            }

            com.sendbird.uikit.activities.viewholder.MessageType.VIEW_TYPE_USER_MESSAGE_OTHER -> {
                menuItems.filter { otherMenuIds.contains(it.key) }.toMutableList()
            }

            else -> menuItems
        }
    }

    override fun onBeforeReady(status: ReadyStatus, module: ChannelModule, viewModel: ChannelViewModel) {
        super.onBeforeReady(status, module, viewModel)
        val channel = viewModel.channel
        if (channel != null) {
            // The adapter needs the channel, so it is replaced only when the view model already
            // holds one.
            module.messageListComponent.adapter = HideProfileImageAdapter(channel)
        }
    }

    override fun onCreateModule(args: Bundle): ChannelModule {
        val module = super.onCreateModule(args)
        module.headerComponent = customHeader
        module.inputComponent = customViewModule
        return module
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // Get the event tracker from the entry point
        val entryPoint = EntryPointAccessor.getFromContext(
            requireContext(),
            ChannelEventTrackerProvider::class.java
        )
        dorleNiaEventTracker = entryPoint.getEventTracker()
        
        // Get event data from fragment arguments
        val bundle = requireArguments()
        // From Android 13 the typed getParcelable is used, and older versions cast the untyped
        // result. A missing key gives null, so no event is tracked.
        val eventData = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            bundle.getParcelable("dorleNia_event_data", DorleNiaEventData::class.java)
        } else {
            bundle.getParcelable("dorleNia_event_data") as DorleNiaEventData?
        }
        
        // Track dorleNia channel opened
        eventData?.let { data ->
            dorleNiaEventTracker.trackDorleNiaView(
                orderId = data.orderId,
                orderTotalToPay = data.orderTotalToPay,
                orderTimestamp = data.orderTimestamp,
                emailHash = data.emailHash,
            )
        }
    }

    override fun onConfigureParams(module: ChannelModule, args: Bundle) {
        super.onConfigureParams(module, args)
        // 0 as an ARGB color int is fully transparent.
        val listComponent = TextUIConfig.Builder().setTextBackgroundColor(0).build()
        module.messageListComponent.params.messageTextUIConfig = listComponent
    }
}
