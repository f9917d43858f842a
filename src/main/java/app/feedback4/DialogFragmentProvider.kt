/*
 * Lets an implementer hand back a DialogFragment when asked.
 */
package app.feedback4

import androidx.fragment.app.DialogFragment

interface DialogFragmentProvider {
    fun getDialogFragment(): DialogFragment
}
