/*
 * Resolves the recent-search and destination use cases from an activity's entry point lazily, each
 * on the first read of store or api, and keeps the result for the accessor's lifetime.
 */
package com.renvalio.location.autogeolocate.compose.locationcomposable

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Stable
import app.di.entrypoint.EntryPointAccessor
import app.recentsearch.usecase.ObserveRecentSearchesUseCase
import app.serp.GetSerpDestinationUseCase

/**
 * @param context will resolve to the calling activity, not the current application context
 */
@Stable
internal class LocationEntryPointAccessor(context: Context) {
    /**
     * The cast to AppCompatActivity runs inside the lazy block, so a context that is not one fails
     * only when store or api is first read.
     */
    private val storeLazy = lazy { resolveStore(context) }
    val store get() = storeLazy.value
    private val apiLazy = lazy { resolveApi(context) }
    val api get() = apiLazy.value

    private fun resolveStore(context: Context): ObserveRecentSearchesUseCase =
        EntryPointAccessor.getFromActivity(
            context as AppCompatActivity,
            LocationEntryPoint::class.java,
        ).locationStore

    private fun resolveApi(context: Context): GetSerpDestinationUseCase =
        EntryPointAccessor.getFromActivity(
            context as AppCompatActivity,
            LocationEntryPoint::class.java,
        ).locationApi
}
