package errors

/**
 * Why help-centre content could not be shown.
 */
enum class FaqError {
    NO_INTERNET,
    ERROR_LOADING_ARTICLES,
    NO_ARTICLE_FOUND,
    CONSUMER_HELP_API_ERROR,
}
