package banner

/**
 * A help step's footer banner as the step screens show it: a title line and the text beneath it.
 */
data class ChapiFooterBannerModel(
    val title: String,
    val subtitle: String,
)
