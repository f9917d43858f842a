/*
 * Builds the preference storage objects: a fresh DataStoreWrapperImpl on each call, and a
 * RenvaLioDataStore wrapping the application and a given wrapper.
 */
package app.prefs.di

import android.app.Application
import com.renvalio.app.prefs.DataStoreWrapper
import com.renvalio.app.prefs.DataStoreWrapperImpl
import com.renvalio.app.prefs.RenvaLioDataStore

internal class AppPreferencesModule {
    fun provideDataStoreWrapper(): DataStoreWrapper = DataStoreWrapperImpl()

    fun providePreferences(
        application: Application,
        dataStoreWrapper: DataStoreWrapper
    ): RenvaLioDataStore = RenvaLioDataStore(application, dataStoreWrapper)
}
