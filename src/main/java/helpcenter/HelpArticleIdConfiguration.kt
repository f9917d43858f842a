package helpcenter

/** The help article that explains how reviews are collected (opened from the reviews declaration and the menu's review wall). */
class HelpArticleIdConfiguration {
    fun get(): String = REVIEWS_ARTICLE_ID

    private companion object {
        const val REVIEWS_ARTICLE_ID = "3001"
    }
}
