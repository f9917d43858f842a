package app.di

import androidx.room.Room
import app.recentsearch.repository.RecentSearchRepository
import com.renvalio.app.JEApplication
import com.renvalio.location.api.db.recentsearch.LocationDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import storage.RecentSearch2

/**
 * p11b: deleteUnknownSearchHistoryInitializer, through the app's own start: with its flag on (the
 * bundled flags), the recent searches of unknown type and the legacy Loqate ones are deleted once,
 * while the others stay.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeleteUnknownSearchHistoryStartTest.UnknownHistoryApp::class)
class DeleteUnknownSearchHistoryStartTest : BackendAppTest() {

    /** The app with three recent searches in Poland before it starts, the newest of unknown type. */
    class UnknownHistoryApp : JEApplication() {
        override fun onCreate() {
            val database = Room.databaseBuilder(this, LocationDatabase::class.java, "je-location-db").build()
            val repository = RecentSearchRepository(database.getRecentSearchDao())
            runBlocking {
                repository.insert(search("Prosta", "Loqate", 100L))
                repository.insert(search("Zlota", "Google places", 200L))
                repository.insert(search("Nowy Swiat", "Unknown", 300L))
            }
            database.close()
            super.onCreate()
        }

        private fun search(street: String, type: String, inserted: Long) = RecentSearch2(
            street, "1", "Warszawa", "00-001", 52.2, 21.0, "", inserted, street, "", "", type, "PL", false, 0L, 0,
            "", "", "", false, "", "", "", false,
        )
    }

    @Test
    fun unknownSearchesAreDeletedAtTheStart() {
        // Nothing here starts the clean-up: the start-up initializer did.
        waitUntil("the unknown searches deleted") {
            runBlocking { component.recentSearchManager().getRecentSearches() }.none { it.street != "Zlota" }
        }
        assertEquals(listOf("Zlota"), runBlocking { component.recentSearchManager().getRecentSearches() }.map { it.street })
    }
}
