package app.recentsearch

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.geocoding.Precision
import app.recentsearch.repository.RecentSearchRepository
import com.renvalio.location.api.db.recentsearch.LocationDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import storage.RecentSearch2

/**
 * Recent searches are kept in the location database, which the app opens through all its
 * migrations (AppBindings' recent search manager): a version-6 database keeps its rows up to the
 * current version, a Loqate address gets the premise accuracy (7) and an upper-case Loqate type is
 * written as Loqate (8). The store keeps the newest entries when trimmed and deletes by address type.
 */
@RunWith(RobolectricTestRunner::class)
class RecentSearchStoreTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** The location database under [name], opened as the app opens it. */
    private fun open(name: String) = Room.databaseBuilder(app, LocationDatabase::class.java, name)
        .addMigrations(
            LocationDatabase.migration1To2, LocationDatabase.migration2To3, LocationDatabase.migration3To4,
            LocationDatabase.migration4To5, LocationDatabase.migration5To6, LocationDatabase.migration6To7,
            LocationDatabase.migration7To8, LocationDatabase.migration8To9, LocationDatabase.migration9To10,
            LocationDatabase.migration10To11,
        )
        .allowMainThreadQueries().build()

    @Test
    fun aVersion6DatabaseKeepsItsSearchesThroughTheMigrations() = runBlocking {
        val name = "recent-search-v6"
        // The version-6 table, as migration 5 to 6 leaves it.
        SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath(name).apply { parentFile?.mkdirs() }, null).use { old ->
            old.execSQL(
                "CREATE TABLE recent_search (street TEXT NOT NULL, street_number TEXT NOT NULL, city TEXT NOT NULL, " +
                    "postcode TEXT NOT NULL, latitude REAL NOT NULL, longitude REAL NOT NULL, admin_area TEXT NOT NULL, " +
                    "inserted INTEGER NOT NULL, address_line1 TEXT NOT NULL, address_line2 TEXT NOT NULL, " +
                    "address_line3 TEXT NOT NULL, address_type TEXT NOT NULL, tenant TEXT, " +
                    "last_used_delivery_address_id INTEGER NOT NULL DEFAULT 0, " +
                    "PRIMARY KEY(street, street_number, city, postcode, address_line1, address_line2, address_line3))"
            )
            val insert = "INSERT INTO recent_search (street, street_number, city, postcode, latitude, longitude, admin_area, " +
                "inserted, address_line1, address_line2, address_line3, address_type, tenant, last_used_delivery_address_id) " +
                "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)"
            old.execSQL(insert, arrayOf<Any?>("Prosta", "1", "Warszawa", "00-001", 52.2, 21.0, "", 100L, "a", "", "", "Loqate", "pl", 0L))
            old.execSQL(insert, arrayOf<Any?>("Zlota", "7", "Warszawa", "00-002", 52.3, 21.1, "", 200L, "b", "", "", "LOQATE", "pl", 5L))
            old.execSQL(insert, arrayOf<Any?>("Nowy", "2", "Krakow", "30-001", 50.0, 19.9, "", 300L, "c", "", "", "Google places", null, 0L))
            old.version = 6
        }

        val db = open(name)
        val searches = RecentSearchRepository(db.getRecentSearchDao()).getAll().associateBy { it.street }
        assertEquals(setOf("Prosta", "Zlota", "Nowy"), searches.keys)
        assertEquals("Loqate" to Precision.PREMISE.score, searches.getValue("Prosta").let { it.addressType to it.accuracy })
        assertEquals("Loqate" to 0, searches.getValue("Zlota").let { it.addressType to it.accuracy })
        assertEquals(5L, searches.getValue("Zlota").lastUsedDeliveryAddressId)
        assertEquals("Google places" to 0, searches.getValue("Nowy").let { it.addressType to it.accuracy })
        assertEquals(52.2, searches.getValue("Prosta").latitude, 0.0)
        assertEquals("", searches.getValue("Nowy").externalAddressId)
        db.close()
    }

    @Test
    fun keepsTheNewestWhenTrimmedAndDeletesByType() = runBlocking {
        val db = open("recent-search-test")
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
