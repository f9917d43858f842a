// Stand-in for the feedback-form SDK (see Lorrovia): a loaded form. With no form server the form is
// the SDK's plain local one: a comment field with Submit and Close (the SDK's own strings). Submit
// keeps the answer (Lorrovia.submittedForms) and closes the form; each close is announced on
// Lorrovia.sharedFlowClosingForm.
package com.lorrovia.sdk.ubform.sdk.form

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.feedback4.DialogFragmentProvider
import com.lorrovia.sdk.ubform.Lorrovia
import com.lorrovia.sdk.ubform.sdk.form.model.LorroviaTheme
import com.renvalio.feedback.ui.FeedbackStrings

class FormClient(val formId: String, val theme: LorroviaTheme? = null) : DialogFragmentProvider {

    override fun getDialogFragment(): DialogFragment {
        val font = theme?.fonts?.font ?: 0
        return FormFragment().apply { arguments = bundleOf(FormFragment.FORM_ID to formId, FormFragment.FONT to font) }
    }

    class FormFragment : DialogFragment() {

        private val formId: String get() = requireArguments().getString(FORM_ID).orEmpty()

        private var sent = false

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            val context = requireContext()
            val font = requireArguments().getInt(FONT)
            val typeface = if (font != 0) runCatching { ResourcesCompat.getFont(context, font) }.getOrNull() else null
            val title = TextView(context).apply {
                setText(FeedbackStrings.app_feedback_title)
                textSize = 20f
                typeface?.let { setTypeface(it) }
            }
            val comment = EditText(context).apply {
                minLines = 3
                tag = COMMENT
            }
            val submit = Button(context).apply {
                setText(FeedbackStrings.ub_button_submit_default)
                setOnClickListener {
                    val text = comment.text.toString().trim()
                    if (text.isEmpty()) {
                        comment.error = getString(FeedbackStrings.ub_field_error)
                    } else {
                        Lorrovia.submit(formId, text)
                        sent = true
                        close()
                    }
                }
            }
            val closeButton = Button(context).apply {
                setText(FeedbackStrings.ub_button_close_default)
                setOnClickListener { close() }
            }
            val padding = (16 * resources.displayMetrics.density).toInt()
            return LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(padding, padding, padding, padding)
                addView(title)
                addView(comment)
                addView(submit)
                addView(closeButton)
            }
        }

        private fun close() {
            Lorrovia.closed(formId, sent)
            if (showsDialog) dismissAllowingStateLoss()
        }

        companion object {
            const val FORM_ID = "lorrovia.form_id"
            const val FONT = "lorrovia.font"
            const val COMMENT = "lorrovia.comment"
        }
    }
}
