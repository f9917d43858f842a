/*
 * Lazily resolves the home screen's three dependencies from the context it was built with. Each
 * getter reads its own lazy field. The first read of a field looks up HomeEntryPoint through
 * EntryPointAccessor and takes one dependency from it. Each lookup therefore runs only when that
 * dependency is first needed, and its result is then reused for the life of the accessor.
 */
package home.di

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Stable
import app.di.entrypoint.EntryPointAccessor
import app.nav.core.Navigator
import app.recentsearch.usecase.ObserveRecentSearchesUseCase
import app.serp.GetSerpDestinationUseCase

@Stable
class HomeEntryPointAccessor(context: Context) {
    /**
     * The context must be an AppCompatActivity, but the cast in each resolver only runs on a
     * field's first read. A wrong context therefore fails on the first getter call, not at
     * construction.
     */
    private val primaryDependencies = lazy { resolvePrimaryDependencies(context) }
    private val secondaryDependencies = lazy { resolveSecondaryDependencies(context) }
    private val tertiaryDependencies = lazy { resolveTertiaryDependencies(context) }

    fun getPrimaryDependencies(): ObserveRecentSearchesUseCase {
        return primaryDependencies.value
    }
    fun getSecondaryDependencies(): GetSerpDestinationUseCase {
        return secondaryDependencies.value
    }
    fun getTertiaryDependencies(): Navigator {
        return tertiaryDependencies.value
    }

    private fun resolvePrimaryDependencies(context: Context): ObserveRecentSearchesUseCase {
        return EntryPointAccessor.getFromActivity(
            context as AppCompatActivity,
            HomeEntryPoint::class.java,
        ).getPrimaryDependencies()
    }

    private fun resolveSecondaryDependencies(context: Context): GetSerpDestinationUseCase {
        return EntryPointAccessor.getFromActivity(
            context as AppCompatActivity,
            HomeEntryPoint::class.java,
        ).getSecondaryDependencies()
    }

    private fun resolveTertiaryDependencies(context: Context): Navigator {
        return EntryPointAccessor.getFromActivity(
            context as AppCompatActivity,
            HomeEntryPoint::class.java,
        ).getTertiaryDependencies()
    }
}
