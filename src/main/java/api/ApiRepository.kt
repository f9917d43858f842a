package api

import app.config2.CountryCode
import app.core.LanguageRepository
import app.text3.lowercaseName
import com.renvalio.helpcentre.api.model.api.articles.ApiArticleResponse
import com.renvalio.helpcentre.api.repository.faq.FaqApiService
import result.Result
import result.result

/**
 * Fetches the help articles file of the app's country in the app's current language.
 */
class ApiRepository internal constructor(
    private val faqApiService: FaqApiService,
    private val countryCode: CountryCode,
    private val languageRepository: LanguageRepository,
) {
    suspend fun fetchArticles(): Result<Throwable, ApiArticleResponse> =
        result { faqApiService.getArticles(countryCode.lowercaseName(), languageRepository.locale.language) }
}
