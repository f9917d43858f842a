package app.di

import androidx.room.Room
import com.renvalio.app.JEApplication
import com.telvinor.android.repositories.database.searchhistory.LocationHistoryDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The legacy search-location migration start-up duty, through the app's own start: the legacy
 * location history (its own database) moves into the recent searches once, and is emptied; an
 * entry without coordinates can't be a recent search and is left behind.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LegacySearchLocationMigrationStartTest.LegacyHistoryApp::class)
class LegacySearchLocationMigrationStartTest : BackendAppTest() {

    /** The app with two legacy searches in its location history before it starts. */
    class LegacyHistoryApp : JEApplication() {
        override fun onCreate() {
            val database = Room.databaseBuilder(this, LocationHistoryDatabase::class.java, "locationhistory.db").build()
            val insert = "INSERT INTO location_history (query, isoCode, latitude, longitude, postcode, city, timestamp) VALUES (?, ?, ?, ?, ?, ?, ?)"
            database.openHelper.writableDatabase.apply {
                execSQL(insert, arrayOf<Any?>("1011 AB", "NL", 52.37, 4.9, "1011 AB", "Amsterdam", 1_000L))
                execSQL(insert, arrayOf<Any?>("nowhere", "NL", null, null, null, null, 2_000L))
            }
            database.close()
            super.onCreate()
        }
    }

    @Test
    fun legacyHistoryMovesIntoTheRecentSearchesAtTheStart() {
        // Nothing here starts the migration: the start-up initializer did.
        waitUntil("the migrated search") {
            runBlocking { component.recentSearchManager().getRecentSearches() }.any { it.postcode == "1011 AB" }
        }
        val migrated = runBlocking { component.recentSearchManager().getRecentSearches() }
        assertEquals(listOf("Amsterdam"), migrated.map { it.city })
        val legacy = Room.databaseBuilder(app, LocationHistoryDatabase::class.java, "locationhistory.db").build()
        waitUntil("the legacy history emptied") { runBlocking { legacy.getLocationHistoryDao().getAll() }.isEmpty() }
        legacy.close()
    }
}
