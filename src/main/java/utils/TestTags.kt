package utils

/** Test tags of repeated elements. */
object TestTags {
    /** The tag of the element at [index] of a list, e.g. "Pie::Dropdown::Option::2". */
    fun indexed(tag: String, index: Int): String = "$tag::$index"
}
