package model

/**
 * A section of the help centre's article list (the articles file's categories): its id (the
 * category's slug), the name shown as its header and its place in the list.
 */
data class HelpSection(
    val id: String,
    val name: String,
    val sortOrder: Int,
)
