/*
 * Supplies the article data sources and puts them together into an ArticleRepository. The
 * in-memory source is read from ArticleSourceHolder rather than built here, while each network
 * source call builds a new ArticleRemoteSource.
 */
package app.helpcentre.di2

import app.config2.CountryCode
import app.core.LanguageRepository
import app.coroutine.DispatcherSet
import article.ArticleRepository
import com.renvalio.helpcentre.api.service.FaqArticleApi
import source.ArticleDataSource
import source.ArticleRemoteSource
import source.ArticleSourceHolder

internal class ArticleSourceModule {

    fun provideMemorySource(): ArticleDataSource {
        return ArticleSourceHolder.memorySource
    }

    fun provideNetworkSource(
        countryCode: CountryCode,
        faqArticleApi: FaqArticleApi,
        localeManager: LanguageRepository
    ): ArticleDataSource {
        // The remote source gets the country code and language repository so that its requests can
        // vary by region and locale.
        return ArticleRemoteSource(
            countryCode = countryCode,
            api = faqArticleApi,
            localeManager = localeManager
        )
    }

    fun provideArticleRepository(
        coroutineDispatchers: DispatcherSet,
        memorySource: ArticleDataSource,
        networkSource: ArticleDataSource,
        appLocaleManager: LanguageRepository
    ): ArticleRepository {
        // Both sources have the type ArticleDataSource and follow a named argument by position, so
        // swapping them still compiles but mixes up their roles.
        return ArticleRepository(
            coroutineDispatchers = coroutineDispatchers,
            memorySource,
            networkSource,
            appLocaleManager
        )
    }
}
