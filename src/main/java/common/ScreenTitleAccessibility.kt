package common

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

/** The view that carries [toolbar]'s title for accessibility: its title text view, else the toolbar. */
fun toolbarAccessibility(toolbar: Toolbar): View =
    (0 until toolbar.childCount).map(toolbar::getChildAt).firstOrNull { it is TextView } ?: toolbar

/** Gives [fragment]'s screen the title [title] (the window title that accessibility reads) and announces it on [view]. */
fun announceScreenTitle(fragment: Fragment, title: String, view: View) {
    fragment.activity?.title = title
    view.announceForAccessibility(title)
}
