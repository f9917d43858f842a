/*
 * A vertical compound input field that shows a text label above a Material TextInputLayout, which
 * wraps a TextInputEditText, all built in init from the same attribute set. The label takes
 * android:hint and android:enabled, and the inner layout's floating hint is switched off so only
 * the label shows the hint. Error, helper, placeholder and counter settings go to the inner
 * layout, while text, selection and editor actions go to the edit text. Enabling cascades to every
 * descendant, and the input connection and saved state are handed to the edit text.
 */
package com.privomex.widgets.legacy.ui

import android.annotation.SuppressLint
import android.content.Context
import android.os.Parcelable
import android.text.Editable
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import com.google.android.material.theme.overlay.MaterialThemeOverlay
import kotlin.math.roundToInt

/**
 * The context is wrapped with the jetEditTextStyle() theme overlay before LinearLayoutCompat
 * receives it, so getContext() in init returns the wrapped context and every child created from it
 * inherits the overlay.
 */
@SuppressLint("ResourceType")
class JetEditText internal constructor(
    context: Context,
    attributeSet: AttributeSet?,
    defStyleAttr: Int
) : LinearLayoutCompat(
    MaterialThemeOverlay.wrap(
        context,
        attributeSet,
        defStyleAttr,
        jetEditTextStyle()
    ),
    attributeSet,
    defStyleAttr
) {
    private val inputLayout: TextInputLayout
    val editText: TextInputEditText
    private val hintLabel: TextView

    constructor(context: Context, attributeSet: AttributeSet?) : this(
        context,
        attributeSet,
        0
    )

    init {
        orientation = VERTICAL

        // Read the standard hint and enabled attributes.
        val styleValues = context.theme.obtainStyledAttributes(
            attributeSet,
            intArrayOf(android.R.attr.hint, android.R.attr.enabled),
            0,
            0
        )
        // runCatching turns an unreadable hint into null, and setHint then hides the label.
        val hint = runCatching { styleValues.getString(0) }.getOrNull()
        // The label is enabled by default when android:enabled is absent or unreadable.
        val hintEnabled = runCatching {
            styleValues.getBoolean(1, true)
        }.getOrDefault(true)

        val attributes = getContext().obtainStyledAttributes(
            attributeSet,
            app.resources.R.styleable.JetEditText,
            0,
            jetEditTextStyle()
        )
        attributes.getString(app.resources.R.styleable.JetEditText_placeholderText)
        val hintTextAppearance = attributes.getResourceId(
            app.resources.R.styleable.JetEditText_hintTextAppearance,
            0
        )
        val hintTextColor = attributes.getResourceId(
            app.resources.R.styleable.JetEditText_hintTextColor,
            0
        )
        val hintTextColorStateList = ContextCompat.getColorStateList(getContext(), hintTextColor)
        // Both typed arrays are recycled only after all their values have been read.
        attributes.recycle()
        styleValues.recycle()

        // The label is added before the input layout, so the vertical orientation places it on
        // top.
        hintLabel = MaterialTextView(getContext()).apply {
            id = View.generateViewId()
            LinearLayoutCompat
                .LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                .apply {
                    bottomMargin = this@JetEditText.resources.getDimension(app.resources.R.dimen.grid_8).toInt()
                    layoutParams = this
                }
            isEnabled = hintEnabled
            TextViewCompat.setTextAppearance(this, hintTextAppearance)
            setTextColor(hintTextColorStateList)
            // MaterialTextView is not a ViewGroup, so addView here resolves to this JetEditText.
            addView(this)
        }

        // This must run after hintLabel is assigned, because setHint writes to the label.
        setHint(hint)
        inputLayout = TextInputLayout(getContext(), attributeSet)
            .apply {
            id = View.generateViewId()
        }

        // Because the edit text uses the same attribute set, XML text attributes apply to it. Its
        // own hint is cleared so the label is the only hint, and labelFor links the label to the
        // field for accessibility.
        editText = TextInputEditText(getContext(),attributeSet).apply {
            id = View.generateViewId()
            this.hint = null
            hintLabel.labelFor = this.id
        }
        inputLayout.apply {
            this.hint = null
            addView(this@JetEditText.editText)
            // Turning off the expanded and floating hint keeps the inner layout from drawing a
            // second hint.
            isExpandedHintEnabled = false
            isHintEnabled = false
        }
        addView(inputLayout)

        // This requires the prefix view's layout params to be LinearLayout.LayoutParams. The
        // prefix is stretched to full width, centered, and given a grid_16 right margin.
        inputLayout.prefixTextView.apply {
            (layoutParams as LinearLayout.LayoutParams).apply {
                this.width = LinearLayout.LayoutParams.MATCH_PARENT
                this.gravity = Gravity.CENTER
                this.setMargins(0, 0, this@JetEditText.resources.getDimension(app.resources.R.dimen.grid_16).roundToInt(), 0)
                layoutParams = this
            }
        }
    }

    /**
     * Children are updated first, and then the container itself.
     */
    override fun setEnabled(enabled: Boolean) {
        setEnabledRecursively(this, enabled)
        super.setEnabled(enabled)
    }

    /**
     * The recursion is depth-first, so it reaches the edit text nested inside the input layout as
     * well as the label.
     */
    private fun setEnabledRecursively(vg: ViewGroup, enabled: Boolean) {
        for (i in 0 until vg.childCount) {
            val child: View = vg.getChildAt(i)
            child.isEnabled = enabled
            if (child is ViewGroup) setEnabledRecursively(child, enabled)
        }
    }

    var counterMaxLength: Int
        get() = inputLayout.counterMaxLength
        set(value) {
            inputLayout.counterMaxLength = value
        }

    var error: CharSequence?
        get() = inputLayout.error
        set(value) {
            inputLayout.error = value
        }

    var placeHolderText: CharSequence?
        get() = inputLayout.placeholderText
        set(value) {
            inputLayout.placeholderText = value
        }

    var helperText: CharSequence?
        get() = inputLayout.helperText
        set(value) {
            inputLayout.helperText = value
        }

    /**
     * This forwarding lets the keyboard connect to the edit text even when the container is asked
     * for the connection.
     */
    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        return editText.onCreateInputConnection(outAttrs)
    }

    /**
     * A TextView.SavedState is split: its superState goes to the container, and the whole state
     * goes to the edit text.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is TextView.SavedState) {
            super.onRestoreInstanceState(state.superState)
        } else {
            super.onRestoreInstanceState(state)
        }
        editText.onRestoreInstanceState(state)
    }

    /**
     * The state returned is the edit text's, which is the shape that onRestoreInstanceState
     * unwraps.
     */
    override fun onSaveInstanceState(): Parcelable? {
        super.onSaveInstanceState()
        return editText.onSaveInstanceState()
    }

    var text: Editable?
        get() = editText.text
        set(value) {
            editText.text = value
        }

    /**
     * Null or blank input such as "   " is stored as an empty string.
     */
    fun setText(text: String?) {
        if (text.isNullOrBlank()) {
            editText.setText("")
        } else {
            editText.setText(text)
        }
    }

    fun setError(error: String) {
        inputLayout.error = error
    }

    /**
     * GONE, unlike INVISIBLE, removes the label's space and its bottom margin from the layout.
     */
    fun setHint(hint: String?) {
        if (hint.isNullOrBlank()) {
            hintLabel.visibility = View.GONE
        } else {
            hintLabel.text = hint
            hintLabel.visibility = View.VISIBLE
        }
    }

    fun setCounterEnabled(value: Boolean) {
        inputLayout.isCounterEnabled = value
    }

    fun setErrorEnabled(value: Boolean) {
        inputLayout.isErrorEnabled = value
    }

    val textInputLayout: TextInputLayout
        get() = inputLayout

    /**
     * The index must lie within the current text length.
     */
    fun setSelection(index: Int) {
        editText.setSelection(index)
    }

    fun setOnEditorActionListener(editorActionListener: (textView: TextView, actionId: Int, event: KeyEvent?) -> Boolean) {
        editText.setOnEditorActionListener(editorActionListener)
    }
}
