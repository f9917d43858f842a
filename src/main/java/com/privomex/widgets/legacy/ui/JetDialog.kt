package com.privomex.widgets.legacy.ui

import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.os.BundleCompat
import androidx.fragment.app.DialogFragment
import com.google.android.material.button.MaterialButton
import kotlinx.parcelize.Parcelize
import com.google.android.material.R as MaterialR

/**
 * The legacy (View) dialog: a title, a message, an optional custom layout and up to two buttons,
 * all read from the arguments that one of the companion's factories builds.
 *
 * A button or link with a result key reports it through the fragment manager the dialog was shown
 * on (`setFragmentResult(key, payload)`); cancelling (back or outside, when cancelable) reports the
 * cancel key. Subclasses pass a custom layout and bind it in onViewCreated.
 */
open class JetDialog : DialogFragment() {

    /**
     * Called after a button's result was sent. Closes the dialog.
     */
    open fun onCloseClicked() {
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = arguments?.getBoolean(KEY_CANCELABLE, true) ?: true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = arguments ?: Bundle.EMPTY
        val context = inflater.context
        val padding = (24 * context.resources.displayMetrics.density).toInt()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding / 2)
        }

        args.getString(KEY_TITLE)?.let { title ->
            root.addView(TextView(context).apply {
                setTextAppearance(MaterialR.style.TextAppearance_Material3_HeadlineSmall)
                text = title
            })
        }
        args.getString(KEY_MESSAGE)?.let { message ->
            root.addView(TextView(context).apply {
                setTextAppearance(MaterialR.style.TextAppearance_Material3_BodyMedium)
                setPadding(0, padding / 2, 0, 0)
                text = withLinks(message, linkActions(args))
                movementMethod = LinkMovementMethod.getInstance()
            })
        }
        val customLayoutRes = args.getInt(KEY_CUSTOM_LAYOUT, 0)
        if (customLayoutRes != 0) {
            val customContainer = FrameLayout(context).apply { setPadding(0, padding / 2, 0, 0) }
            inflater.inflate(customLayoutRes, customContainer, true)
            root.addView(customContainer)
        }

        val buttons = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.END
            setPadding(0, padding / 2, 0, 0)
        }
        // The secondary (text) button stands before the primary one.
        addButton(buttons, MaterialR.attr.borderlessButtonStyle, args, KEY_SECONDARY)
        addButton(buttons, MaterialR.attr.materialButtonStyle, args, KEY_PRIMARY)
        if (buttons.childCount > 0) root.addView(buttons)
        return root
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        val args = arguments ?: return
        sendResult(args.getString(KEY_CANCEL + TAG), args.getBundle(KEY_CANCEL + ARGS))
    }

    private fun addButton(parent: LinearLayout, styleAttr: Int, args: Bundle, slot: String) {
        val label = args.getString(slot + LABEL) ?: return
        parent.addView(MaterialButton(parent.context, null, styleAttr).apply {
            text = label
            setOnClickListener {
                sendResult(args.getString(slot + TAG), args.getBundle(slot + ARGS))
                onCloseClicked()
            }
        })
    }

    private fun sendResult(key: String?, payload: Bundle?) {
        if (key == null) return
        parentFragmentManager.setFragmentResult(key, payload ?: Bundle())
    }

    private fun linkActions(args: Bundle): List<LinkAction> =
        BundleCompat.getParcelableArrayList(args, KEY_LINKS, LinkAction::class.java).orEmpty()

    /**
     * Makes the first occurrence of each link's text in the message clickable; a click sends the
     * link's key and leaves the dialog open.
     */
    private fun withLinks(message: String, links: List<LinkAction>): CharSequence {
        if (links.isEmpty()) return message
        val text = SpannableString(message)
        links.forEach { link ->
            val start = message.indexOf(link.linkText)
            if (start < 0) return@forEach
            text.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    sendResult(link.key, null)
                }
            }, start, start + link.linkText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return text
    }

    /**
     * A clickable part of the message: [linkText] is looked up in the message, a click reports [key].
     */
    @Parcelize
    data class LinkAction(
        val key: String,
        val linkText: String,
        val analyticsDescription: String?,
    ) : Parcelable

    companion object {
        private const val KEY_TITLE = "jet_dialog_title"
        private const val KEY_MESSAGE = "jet_dialog_message"
        private const val KEY_CUSTOM_LAYOUT = "jet_dialog_custom_layout"
        private const val KEY_LINKS = "jet_dialog_link_actions"
        private const val KEY_CANCELABLE = "jet_dialog_cancelable"
        private const val KEY_PRIMARY = "jet_dialog_primary"
        private const val KEY_SECONDARY = "jet_dialog_secondary"
        private const val KEY_CANCEL = "jet_dialog_cancel"
        private const val LABEL = "_label"
        private const val TAG = "_tag"
        private const val ARGS = "_args"

        fun newInstance(arguments: Bundle): JetDialog = JetDialog().apply {
            this.arguments = arguments
        }

        /**
         * The call-to-action form: the primary button, the tertiary (text) button and a
         * quaternary tag without a button, which is reported on cancel like [dismissTag].
         */
        fun build(
            title: String,
            message: String? = null,
            primaryCallToAction: String? = null,
            primaryCallToActionTag: String? = null,
            primaryCallToActionArguments: Bundle? = null,
            tertiaryCallToAction: String? = null,
            tertiaryCallToActionTag: String? = null,
            tertiaryCallToActionArguments: Bundle? = null,
            quaternaryCallToActionTag: String? = null,
            dismissTag: String? = null,
            dismissArguments: Bundle? = null,
            @LayoutRes customLayoutRes: Int? = null,
        ): Bundle = arguments(
            title = title,
            message = message,
            primaryLabel = primaryCallToAction,
            primaryTag = primaryCallToActionTag,
            primaryArgs = primaryCallToActionArguments,
            secondaryLabel = tertiaryCallToAction,
            secondaryTag = tertiaryCallToActionTag,
            secondaryArgs = tertiaryCallToActionArguments,
            cancelTag = dismissTag ?: quaternaryCallToActionTag,
            cancelArgs = dismissArguments,
            customLayoutRes = customLayoutRes,
        )

        fun createBundle(
            title: String,
            message: String,
            positiveButtonText: String,
            positiveCta: String? = null,
            dataPayload: Bundle? = null,
            negativeButtonText: String? = null,
            linkActions: List<LinkAction> = emptyList(),
            isCancelable: Boolean = true,
        ): Bundle = arguments(
            title = title,
            message = message,
            primaryLabel = positiveButtonText,
            primaryTag = positiveCta,
            primaryArgs = dataPayload,
            secondaryLabel = negativeButtonText,
            linkActions = linkActions,
            cancelable = isCancelable,
        )

        fun buildParams(title: String, message: String, buttonText: String): Bundle =
            arguments(title = title, message = message, primaryLabel = buttonText)

        fun buildArguments(
            title: String,
            description: String,
            primaryButtonText: String,
            cancelable: Boolean = true,
        ): Bundle = arguments(
            title = title,
            message = description,
            primaryLabel = primaryButtonText,
            cancelable = cancelable,
        )

        fun createArguments(
            title: String,
            message: String,
            positiveButton: String,
            positiveRequestKey: String? = null,
            dismissRequestKey: String? = null,
        ): Bundle = arguments(
            title = title,
            message = message,
            primaryLabel = positiveButton,
            primaryTag = positiveRequestKey,
            cancelTag = dismissRequestKey,
        )

        fun createParams(
            title: String,
            message: String,
            primaryButtonText: String,
            primaryButtonResultKey: String? = null,
            primaryButtonResultData: Bundle? = null,
            buttonOne: String? = null,
        ): Bundle = arguments(
            title = title,
            message = message,
            primaryLabel = primaryButtonText,
            primaryTag = primaryButtonResultKey,
            primaryArgs = primaryButtonResultData,
            secondaryLabel = buttonOne,
        )

        /** The one argument layout every factory writes. */
        private fun arguments(
            title: String?,
            message: String?,
            primaryLabel: String? = null,
            primaryTag: String? = null,
            primaryArgs: Bundle? = null,
            secondaryLabel: String? = null,
            secondaryTag: String? = null,
            secondaryArgs: Bundle? = null,
            cancelTag: String? = null,
            cancelArgs: Bundle? = null,
            customLayoutRes: Int? = null,
            linkActions: List<LinkAction> = emptyList(),
            cancelable: Boolean = true,
        ): Bundle = Bundle().apply {
            putString(KEY_TITLE, title)
            putString(KEY_MESSAGE, message)
            putString(KEY_PRIMARY + LABEL, primaryLabel)
            putString(KEY_PRIMARY + TAG, primaryTag)
            putBundle(KEY_PRIMARY + ARGS, primaryArgs)
            putString(KEY_SECONDARY + LABEL, secondaryLabel)
            putString(KEY_SECONDARY + TAG, secondaryTag)
            putBundle(KEY_SECONDARY + ARGS, secondaryArgs)
            putString(KEY_CANCEL + TAG, cancelTag)
            putBundle(KEY_CANCEL + ARGS, cancelArgs)
            customLayoutRes?.let { putInt(KEY_CUSTOM_LAYOUT, it) }
            putParcelableArrayList(KEY_LINKS, ArrayList(linkActions))
            putBoolean(KEY_CANCELABLE, cancelable)
        }
    }
}
