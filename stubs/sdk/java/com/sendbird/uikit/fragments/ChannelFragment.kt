// Stand-in for the chat UI kit's channel screen (the UI kit is not served by any registry): builds its
// module, opens the channel in its view model, lists the messages and sends what the input gives.
package com.sendbird.uikit.fragments

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.messageform.BaseMessage
import app.messageform.SendingStatus
import com.sendbird.uikit.R
import com.sendbird.uikit.activities.ChannelActivity
import com.sendbird.uikit.activities.adapter.MessageListAdapter
import com.sendbird.uikit.activities.viewholder.MessageType
import com.sendbird.uikit.activities.viewholder.MessageViewHolderFactory
import com.sendbird.uikit.model.DialogListItem
import com.sendbird.uikit.model.ReadyStatus
import com.sendbird.uikit.modules.ChannelModule
import com.sendbird.uikit.vm.ChannelViewModel

open class ChannelFragment : Fragment() {
    private lateinit var module: ChannelModule

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments ?: Bundle()
        module = onCreateModule(args)
        module.useHeader = args.getBoolean(KEY_USE_HEADER, true)
        onConfigureParams(module, args)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        module.onCreateView(requireContext(), inflater, container, arguments)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val url = requireArguments().getString(ChannelActivity.KEY_CHANNEL_URL).orEmpty()
        val viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = ChannelViewModel(url) as T
        })[ChannelViewModel::class.java]
        val status = if (viewModel.authenticate()) ReadyStatus.READY else ReadyStatus.ERROR
        module.headerComponent.onLeftButtonClickListener = View.OnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
        onBeforeReady(status, module, viewModel)
        val channel = viewModel.channel ?: return
        val list = module.messageListComponent
        val adapter = list.adapter ?: MessageListAdapter(channel).also { list.adapter = it }
        adapter.onItemLongClickListener = { _, message -> showMessageMenu(message) }
        module.inputComponent.onSendListener = viewModel::sendUserMessage
        viewModel.messages.observe(viewLifecycleOwner) { adapter.setItems(it) }
    }

    protected open fun onCreateModule(args: Bundle): ChannelModule = ChannelModule(requireContext())

    protected open fun onConfigureParams(module: ChannelModule, args: Bundle) = Unit

    protected open fun onBeforeReady(status: ReadyStatus, module: ChannelModule, viewModel: ChannelViewModel) = Unit

    /** The long-press menu of a message: copy for sent ones, retry for unsent ones, delete for one's own. */
    protected open fun makeMessageContextMenu(message: BaseMessage): MutableList<DialogListItem> {
        val mine = MessageViewHolderFactory.getMessageType(message) == MessageType.VIEW_TYPE_USER_MESSAGE_ME
        val keys = when {
            !mine -> listOf(R.string.sb_text_channel_anchor_copy)
            message.sendingStatus == SendingStatus.SUCCEEDED ->
                listOf(R.string.sb_text_channel_anchor_copy, R.string.sb_text_channel_anchor_delete)
            else -> listOf(R.string.sb_text_channel_anchor_retry, R.string.sb_text_button_cancel, R.string.sb_text_channel_anchor_delete)
        }
        return keys.map { DialogListItem(it) }.toMutableList()
    }

    private fun showMessageMenu(message: BaseMessage) {
        val items = makeMessageContextMenu(message)
        if (items.isEmpty()) return
        val context = requireContext()
        AlertDialog.Builder(context)
            .setItems(items.map { context.getString(it.key) }.toTypedArray()) { _, which ->
                if (items[which].key == R.string.sb_text_channel_anchor_copy) {
                    context.getSystemService(ClipboardManager::class.java)
                        ?.setPrimaryClip(ClipData.newPlainText(null, message.message))
                }
            }
            .show()
    }

    class Builder(private val channelUrl: String) {
        private val args = Bundle()
        private var customFragment: ChannelFragment? = null

        fun withArguments(args: Bundle) = apply { this.args.putAll(args) }

        fun setCustomFragment(fragment: ChannelFragment) = apply { customFragment = fragment }

        fun setUseHeader(useHeader: Boolean) = apply { args.putBoolean(KEY_USE_HEADER, useHeader) }

        fun build(): ChannelFragment = (customFragment ?: ChannelFragment()).apply {
            arguments = Bundle(this@Builder.args).apply { putString(ChannelActivity.KEY_CHANNEL_URL, channelUrl) }
        }
    }

    companion object {
        const val KEY_USE_HEADER = "KEY_USE_HEADER"
    }
}
