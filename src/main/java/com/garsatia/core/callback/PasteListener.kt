package com.garsatia.core.callback

import android.text.Editable
import android.text.TextWatcher
import com.garsatia.core.GarsatiaSDK
import com.garsatia.core.util.logging.Logger2

/**
 * Watches an EditText and reports any change judged to be a paste to the shared SDK and to the
 * optional pasteCallback.
 */
class PasteListener(val pageTitle: String? = null, private val pasteCallback: OnPaste? = null) : TextWatcher {

    private var pasteDetected: Boolean = false
    /**
     * Set in beforeTextChanged and read in onTextChanged. TextWatcher calls beforeTextChanged
     * first, so the lateinit value is set before it is read.
     */
    private lateinit var previousText: CharSequence

    /**
     * Returns true if the content in [next] is the result of pasting the content of [previous].
     * @param previous The reference text, what was located in the EditText before the paste event occurred.
     * @param next What is currently located in the EditText
     * @return True if [next] corresponds to a paste event.
     */

    private fun isPasteChange(previous: CharSequence, next: CharSequence): Boolean {
        // A gain of two or more characters always counts as a paste. A gain of 0 or 1 is checked
        // by isSingleInsertion. A shrink that leaves a prefix or suffix of the old text is a
        // deletion.
        val lengthDifference = next.length - previous.length
        return when {
            lengthDifference >= 2 -> {
                true
            }
            lengthDifference >= 0 -> {
                isSingleInsertion(next, previous)
            }
            previous.startsWith(next) || previous.endsWith(next) -> {
                false
            }
            else -> isSingleInsertion(previous, next)
        }
    }

    /**
     * Example: big "abXc", small "abc" gives one unmatched char and prefixLength 2. The prefix
     * "ab" and the tail "c" agree, so the result is false. Otherwise it is true only when more
     * than one char of big went unmatched, as with "abc" becoming "xyz".
     */
    private fun isSingleInsertion(big: CharSequence, small: CharSequence): Boolean {
        var differences = 0
        var i = 0
        big.forEach { char ->
            if (i < small.length && char == small[i])
                i++
            else {
                differences++
                // With equal lengths a differing char is a replacement, so both texts move on.
                if (big.length == small.length) i++
            }
        }
        val prefixLength = big.length - i + 1
        val differenceInLength = big.length - small.length
        if (differenceInLength != differences
                || prefixLength > small.length
                || big.subSequence(0, prefixLength) != small.subSequence(0, prefixLength)
                || big.subSequence(prefixLength + differences, big.length) != small.subSequence(prefixLength, small.length)) {
            return differences > 1
        }

        return false
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // Taken as a subsequence because s is the live text and changes before onTextChanged runs.
        previousText = s.subSequence(0, s.length)
        logger.log(tag, "Before Text Changed: $s\ncursor: $start before: $count after: $after")
    }

    override fun afterTextChanged(s: Editable) {}

    override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
        logger.log(tag, "After Text Changed: $text\ncursor: $start before: $before after: $count")
        pasteDetected = isPasteChange(previousText, text)
        if (pasteDetected) {
            GarsatiaSDK.getSharedInstance(object : GarsatiaSuccessCallback<GarsatiaSDK>() {
                override fun success(result: GarsatiaSDK?) {
                    result?.trackPaste(pageTitle, text.toString())
                }
            })
            // Called directly here, not from inside the success callback.
            pasteCallback?.pasted()
        }
    }

    interface OnPaste {
        fun pasted()
    }

    companion object {
        /**
         * canonicalName is null for local or anonymous classes, so simpleName is used instead.
         */
        private val tag = PasteListener::class.java.canonicalName ?: PasteListener::class.java.simpleName
        private val logger = Logger2
    }
}
