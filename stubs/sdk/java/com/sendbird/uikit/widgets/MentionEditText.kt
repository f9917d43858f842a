// Stand-in for the chat UI kit's MentionEditText (the UI kit is not served by any registry), the message input's text
// field that its view binding holds: a plain text field.
package com.sendbird.uikit.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText

open class MentionEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : EditText(context, attrs)
