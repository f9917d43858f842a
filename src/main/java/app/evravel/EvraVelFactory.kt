/*
 * Builds the Retrofit implementation of FrontendEventsApi and a Basic-type Storage named
 * "pageviews", configured from the conversation UI state's settings.
 */
package app.evravel

import android.content.Context
import messaging.ConversationUiState
import retrofit2.Retrofit
import storage.Storage
import storage.StorageFactory
import storage.StorageType
import zendesk.android.internal.frontendevents.FrontendEventsApi

class EvraVelFactory() {

    fun createApi(retrofit: Retrofit): FrontendEventsApi = retrofit.create(FrontendEventsApi::class.java)

    fun createPageViewTracker(context: Context, messagingSettings: ConversationUiState): Storage {
        return StorageFactory.create(
            "pageviews",
            context,
            StorageType.Basic,
            messagingSettings.settings,
        )
    }

    companion object
}
