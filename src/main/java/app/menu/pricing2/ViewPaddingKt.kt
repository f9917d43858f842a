/*
 * Sets only some view padding sides, keeping the others' current values.
 */
package app.menu.pricing2

import android.view.View

fun <T : View> T.setPadding(left: Int = paddingLeft, top: Int = paddingTop, right: Int = paddingRight, bottom: Int = paddingBottom)
{
	setPadding(left, top, right, bottom)
}
