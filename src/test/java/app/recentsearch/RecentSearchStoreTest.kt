package app.recentsearch

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.recentsearch.repository.RecentSearchRepository
import com.renvalio.location.api.db.recentsearch.LocationDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import storage.RecentSearch2

/**
 * Recent searches are kept in the location database (opened through all its migrations): the
 * store keeps the newest entries when trimmed and deletes by address type.
 */
@RunWith(RobolectricTestRunner::class)
class RecentSearchStoreTest {

    @Test
    fun keepsTheNewestWhenTrimmedAndDeletesByType() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val db = Room.databaseBuilder(app, LocationDatabase::class.java, "recent-search-test")
            .addMigrations(
                LocationDatabase.migration1To2, LocationDatabase.migration2To3, LocationDatabase.migration3To4,
                LocationDatabase.migration4To5, LocationDatabase.migration5To6, LocationDatabase.migration6To7,
                LocationDatabase.migration7To8, LocationDatabase.migration8To9, LocationDatabase.migration9To10,
                LocationDatabase.migration10To11,
            )
            .allowMainThreadQueries().build()
        val repository = RecentSearchRepository(db.getRecentSearchDao())
        fun search(street: String, time: Long) = RecentSearch2(
            street, "1", "City", "PC", 1.0, 2.0, "", time, "a", "b", "c", "Postcode", "PL", false, 0L, 80,
            "", "", "", false, "", "", "", false,
        )
        repository.insert(search("A", 1))
        repository.insert(search("B", 2))
        repository.insert(search("C", 3))

        repository.trim(2)
        assertEquals(listOf("C", "B"), repository.getAll().map { it.street })

        repository.deleteByType("Postcode")
        assertEquals(0, repository.getAll().size)
        db.close()
    }
}
