package source

/** Holds the one memory source of the help centre's articles for the process. */
object ArticleSourceHolder {
    val memorySource: ArticleDataSource = ArticleMemorySource()
}
