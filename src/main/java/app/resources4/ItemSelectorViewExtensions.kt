package app.resources4

import androidx.fragment.app.Fragment

object ItemSelectorViewExtensions {

    /** Whether the item selector sheet (shown under "BOTTOM_SHEET_TAG") is open over [fragment]'s screen. */
    fun isShownInItemSelector(fragment: Fragment): Boolean =
        fragment.parentFragmentManager.findFragmentByTag("BOTTOM_SHEET_TAG") != null
}
