package sqlutil

/**
 * The parenthesised list of `?` placeholders for an SQL `IN` clause; the values go in the selection
 * arguments in the same order.
 */
object SqlPlaceholders {
    fun placeholders(count: Int): String = List(count) { "?" }.joinToString(",", "(", ")")
}
