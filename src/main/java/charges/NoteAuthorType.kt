package charges

/**
 * A note can have an object attached that describes the author of that note.
 * For example can come with an author of Customer.
 *
 */
enum class NoteAuthorType(val value: String) {
    /**
     * customerNote compares this with a lowercased author, so it must stay lowercase.
     */
    CUSTOMER("customer")
}
