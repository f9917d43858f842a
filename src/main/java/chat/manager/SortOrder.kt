package chat.manager

/**
 * The direction a channel list is sorted in: value is the SQL keyword, paginationOperator the
 * comparison that takes the rows after a page's last one.
 */
enum class SortOrder(val value: String, val paginationOperator: String) {
    ASC("ASC", ">"),
    DESC("DESC", "<"),
}
