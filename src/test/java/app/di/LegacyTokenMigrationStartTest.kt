package app.di

import app.preferences2.PreferencesStore
import app.preferences2.PreferencesStore.UserInfoPreferences
import com.renvalio.app.JEApplication
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import support.PaperLog

/**
 * The legacy token migration start-up duty, through the app's own start: a user signed in to the
 * legacy app (its token, id and e-mail in the legacy preferences) is migrated once at start; the
 * Bootstrapper's legacyTokenMigrationInitializer starts the token exchange, which the migration
 * log (Kirk's log book) records.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LegacyTokenMigrationStartTest.LegacyUserApp::class)
class LegacyTokenMigrationStartTest : BackendAppTest() {

    /** The app with a legacy signed-in user in its preferences before it starts. */
    class LegacyUserApp : JEApplication() {
        override fun onCreate() {
            PreferencesStore.init(this)
            // clear() first: the preference objects cache what they read.
            listOf(UserInfoPreferences.token, UserInfoPreferences.id, UserInfoPreferences.email).forEach { it.clear() }
            UserInfoPreferences.prefs.edit()
                .putString("user_info_token", "legacy-token")
                .putString("user_info_id", "42")
                .putString("user_info_email", "legacy.user@example.com")
                .commit()
            super.onCreate()
        }
    }

    /** The legacy preferences are process-wide: later tests start without a legacy user. */
    @After
    fun clearLegacyUser() {
        listOf(UserInfoPreferences.token, UserInfoPreferences.id, UserInfoPreferences.email).forEach { it.clear() }
    }

    @Test
    fun legacySessionMigrationRunsAtTheStart() {
        // Nothing here starts the migration: the start-up initializer did.
        waitUntil("the migration's start in the log") {
            val log = PaperLog()
            log.getLogKeys().mapNotNull { log.readValue(it) }
                .any { "Session migration has started" in it && "\"LegacyGrantType\":\"LEGACY_NATIVE\"" in it }
        }
    }
}
