package app.di

import android.content.Context
import androidx.room.Room
import com.renvalio.app.JEApplication
import com.renvalio.location.api.db.recentsearch.LocationDatabase
import kotlinx.coroutines.runBlocking
import location.prefs.LoqateDeletionStatusDataStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * deleteUnknownSearchHistoryInitializer, through the app's own start: with its flag on (the
 * bundled flags), the recent searches of unknown type and the legacy Loqate ones are deleted once,
 * while the others stay.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeleteUnknownSearchHistoryStartTest.UnknownHistoryApp::class)
class DeleteUnknownSearchHistoryStartTest : BackendAppTest() {

    /** The app with three recent searches in Poland before it starts, the newest of unknown type. */
    class UnknownHistoryApp : JEApplication() {
        override fun onCreate() {
            seedSearches(this, "Prosta" to "Loqate", "Zlota" to "Google places", "Nowy Swiat" to "Unknown")
            super.onCreate()
        }
    }

    /** The same kinds of searches, the newest a Google Places one: the user's last searched address. */
    class KnownLatestHistoryApp : JEApplication() {
        override fun onCreate() {
            seedSearches(this, "Prosta" to "Loqate", "Nowy Swiat" to "Unknown", "Zlota" to "Google places")
            super.onCreate()
        }
    }

    @Test
    fun unknownSearchesAreDeletedAtTheStart() {
        // Nothing here starts the clean-up: the start-up initializer did.
        waitUntil("the unknown searches deleted") {
            runBlocking { component.recentSearchManager().getRecentSearches() }.none { it.street != "Zlota" }
        }
        assertEquals(listOf("Zlota"), runBlocking { component.recentSearchManager().getRecentSearches() }.map { it.street })
    }

    @Test
    @Config(application = KnownLatestHistoryApp::class)
    fun unknownSearchesAreDeletedAndTheKnownLatestStaysAtTheStart() {
        // The start-up initializer records the clean-up as done when it has finished.
        val deletionStatus = LoqateDeletionStatusDataStore(component.appBindings.renvaLioDataStore)
        waitUntil("the clean-up done") { runBlocking { deletionStatus.isDeletionCompleted() } }
        assertEquals(listOf("Zlota"), runBlocking { component.recentSearchManager().getRecentSearches() }.map { it.street })
    }

    companion object {
        /** Writes the searches (street to address type) in Poland as raw rows, each newer than the one before. */
        fun seedSearches(context: Context, vararg searches: Pair<String, String>) {
            val database = Room.databaseBuilder(context, LocationDatabase::class.java, "je-location-db").build()
            val insert = "INSERT INTO recent_search (street, street_number, city, postcode, latitude, longitude, admin_area, inserted, " +
                "address_line1, address_line2, address_line3, address_type, tenant, is_approximate, last_used_delivery_address_id, " +
                "accuracy, external_address_id, address_display_lines_part1, address_display_lines_part2, is_part1_fallback, " +
                "address_line_mapping_1, address_line_mapping_2, address_line_mapping_3, has_name_in_address_line) " +
                "VALUES (?, '1', 'Warszawa', '00-001', 52.2, 21.0, '', ?, ?, '', '', ?, 'PL', 0, 0, 0, '', '', '', 0, '', '', '', 0)"
            database.openHelper.writableDatabase.apply {
                searches.forEachIndexed { index, (street, type) ->
                    execSQL(insert, arrayOf<Any?>(street, 100L * (index + 1), street, type))
                }
            }
            database.close()
        }
    }
}
