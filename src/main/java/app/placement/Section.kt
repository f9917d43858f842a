package app.placement

/** A titled collection of partners. */
data class Section(
    val title: LayoutTitle,
    val partners: List<PartnerId2>
)
