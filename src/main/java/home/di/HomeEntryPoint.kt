/*
 * Declares the three dependencies the home accessor takes from an activity-scoped entry point:
 * recent searches, destination lookup and navigation.
 */
package home.di

import app.nav.core.Navigator
import app.recentsearch.usecase.ObserveRecentSearchesUseCase
import app.serp.GetSerpDestinationUseCase

interface HomeEntryPoint {
    fun getTertiaryDependencies(): Navigator
    fun getSecondaryDependencies(): GetSerpDestinationUseCase
    fun getPrimaryDependencies(): ObserveRecentSearchesUseCase
}
