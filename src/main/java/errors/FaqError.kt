package errors

import app.helpcentre.resources.StringIds

/**
 * Why help-centre content could not be shown; [description] is the string resource the screens show.
 */
enum class FaqError(val description: Int) {
    NO_INTERNET(StringIds.error_no_internet_description),
    ERROR_LOADING_ARTICLES(StringIds.error_loading_articles),
    NO_ARTICLE_FOUND(StringIds.error_article_not_found),
    CONSUMER_HELP_API_ERROR(StringIds.error_consumer_help_flow_message),
}
