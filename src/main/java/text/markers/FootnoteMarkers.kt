package text.markers

/**
 * This function is used to add footnote markers to the end of a string.
 * @param footnoteMarker Marker to append. This should be any special character. Default is "*".
 * */
fun String.appendFootnoteMarker(footnoteMarker: String = "*") = this + footnoteMarker

/**
 * This function is used to add footnote markers to the start of a string.
 * @param footnoteMarker Marker to prepend. This should be any special character. Default is "*".
 * */
fun String?.prependFootnoteMarker(footnoteMarker: String = "*") = footnoteMarker + this
