package teltador

import app.linkify.FormatArg
import app.linkify.UiText
import app.resources4.StringResources2 as StringResources

// The first two details are always shown; the label counts the remaining ones.
fun showMoreLabel(detailsSize: Int): UiText {
    // For example, 5 details give a count of 3; two or fewer give an empty label.
    return if (detailsSize > 2) {
        UiText.fromStringResource(
            stringResource = StringResources.complex_item_purchase_line_show_more,
            FormatArg.IntArg(detailsSize - 2),
        )
    } else {
        UiText.fromString("")
    }
}
