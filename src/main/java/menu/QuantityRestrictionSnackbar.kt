package menu

import android.view.View
import app.resources4.StringResources2
import com.google.android.material.snackbar.Snackbar

/** Tells the user the item's quantity limit is reached, above [anchor] (the basket tray). */
fun showQuantityRestrictionSnackbar(root: View, anchor: View) {
    Snackbar.make(root, StringResources2.quantity_restriction_violation_error, Snackbar.LENGTH_LONG)
        .setAnchorView(anchor)
        .show()
}
