/*
 * Tracks and changes the app's display language. The starting state is a per-country default.
 * initialise() runs once: it migrates a language stored in a legacy preference, registers for
 * activity lifecycle callbacks and copies every state change into a crash-log key. Each time an
 * activity is created, the language and region resolved from its resources are mapped to an
 * AppLanguage and pushed into the flow. setLanguage only hands the tag to AppCompatDelegate, so
 * the flow changes later, when an activity is created under the new locale.
 */
package app.core

import android.app.Activity
import android.app.Application
import android.app.Application.ActivityLifecycleCallbacks
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.config2.localeOf
import app.coroutine.DispatcherSet
import app.flags.Team
import app.languagelog.Logger2
import app.logging3.CrashLogger
import com.renvalio.app.R
import app.preferences2.PreferencesStore.AppPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

internal class AppLocaleManagerImpl(
  private val application: Application,
  private val countryCode: CountryCode,
  private val crashLogger: CrashLogger,
  private val scope: CoroutineScope,
  private val dispatchers: DispatcherSet,
  private val getTkwyPreferredLanguage: () -> String = ::readTkwyLanguage,
  private val deleteTkwyPreferredLanguage: () -> Unit = ::clearTkwyLanguage,
) : AppLocaleManager, ActivityLifecycleCallbacks {
  /**
   * The country default, computed once at construction. The state property always returns this
   * value, even after the flow has moved on.
   */
  private val cachedLanguage: LocaleState = CountryLocaleProvider(countryCode).get()
  /**
   * Guards initialise() so that migration, callback registration and the collector happen at most
   * once, even if it is called from several threads.
   */
  private val initialised = AtomicBoolean(false)
  /**
   * Starts at the country default and is replaced each time an activity is created. Callers see it
   * read-only through stateFlow.
   */
  private var languageState: MutableStateFlow<LocaleState> = MutableStateFlow(cachedLanguage)

  // Moves a language chosen in the legacy preference over to the app locale and clears the old value.
  private fun migrateTkwyLanguage() {
    // A blank value means there is nothing to migrate.
    val language = getTkwyPreferredLanguage()
    if (language.isNotBlank()) {
      // The value is cleared before the checks below, so migration is tried only once, even when
      // the language already matches or has no supported match.
      deleteTkwyPreferredLanguage()
      // The comparison is against the country default from state, not against the flow's current
      // value.
      if (state.appLanguage.locale.language.equals(language, ignoreCase = true)) {
        Logger2.log("Skipping L-TKWY language migration.")
        return
      }
      // Pairs the stored language with the device's default country. For example, a stored "nl" on
      // a device with country BE gives nl_BE. If findSupported returns null, the language is left
      // unchanged.
      val country = Locale.getDefault().country
      val locale = Locale(language, country)
      val newAppLanguage = AppLanguage.findSupported(locale)
      if (newAppLanguage != null) {
        val newState = LocaleState(newAppLanguage)
        Logger2.log("Migrating L-TKWY selection to: ${newAppLanguage.locale.toLanguageTag()}")
        setLanguage(newState.appLanguage)
      }
    }
  }

  private fun logLocaleAndUpdate(activity: Activity) {
    val systemLocale = Locale.getDefault().toString()
    Logger2.log("Locale.getDefault(): $systemLocale")

    // The language and region come from string resources, so they follow whichever resource set
    // the activity's configuration selected rather than Locale.getDefault().
    val currentLanguageTag = activity.getString(R.string.language_api_lang)
    val currentCountryCode = activity.getString(R.string.language_api_region)
    val currentLocale = Locale(currentLanguageTag, currentCountryCode)
    Logger2.log("App locale: $currentLocale")

    val resourceConfiguration =
      "Resource configuration: " + activity.getString(R.string.language_api_resource_config)
    Logger2.log(resourceConfiguration)

    // The flow update and the crash keys run on the default dispatcher, away from the lifecycle
    // callback's thread.
    scope.launch(dispatchers.defaultDispatcher) {
      val newAppLanguage = LocaleState(AppLanguage.findOrDefault(currentLocale))
      languageState.update { newAppLanguage }
      crashLogger.setCustomKey(CrashLogger.CrashLogKey.USER_LOCALE, systemLocale)
      crashLogger.setCustomKey(CrashLogger.CrashLogKey.RES_CONFIG, resourceConfiguration)
    }
  }

  override fun initialise() {
    // Only the first caller sees false and flips it to true; later calls do nothing.
    if (initialised.compareAndSet(false, true)) {
      // Migration only calls AppCompatDelegate, so the flow reflects the migrated language from
      // the next activity creation onward.
      migrateTkwyLanguage()
      application.registerActivityLifecycleCallbacks(this)
      scope.launch(dispatchers.defaultDispatcher) {
        // A StateFlow emits its current value first, so APP_LOCALE is set at once and then again
        // on every change. This collector lasts as long as scope does.
        stateFlow.collect { appLanguage ->
          crashLogger.setCustomKey(
            CrashLogger.CrashLogKey.APP_LOCALE,
            appLanguage.appLanguage.locale.toString()
          )
        }
      }
    }
  }

  /**
   * Comes only from the country code, independently of the chosen app language.
   */
  override val locale: Locale
    get() = localeOf(countryCode)

  override val stateFlow: StateFlow<LocaleState>
    get() = languageState

  override val state: LocaleState
    get() = cachedLanguage

  /**
   * Does not touch languageState. The flow updates when an activity is later created under the new
   * per-app locale.
   */
  override fun setLanguage(appLanguage: AppLanguage) {
    val languageTags =
      appLanguage.locale.toLanguageTag()
    crashLogger.log("language-api", "Changed app language to :" + languageTags)
    AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(languageTags))
  }

  /**
   * Supplies one LocaleState per country code for CountryCodeProvider. Its get() result becomes
   * cachedLanguage at construction.
   */
  private class CountryLocaleProvider(
    countryCode: CountryCode
  ) : CountryCodeProvider<LocaleState>(countryCode) {
    override val team: Team
      get() = Team.CORE

    override val at: LocaleState
      get() = LocaleState(AppLanguage.German.GermanAustria)

    override val be: LocaleState
      get() = LocaleState(AppLanguage.Dutch.DutchBelgium)

    override val bg: LocaleState
      get() = LocaleState(AppLanguage.Bulgarian.BulgarianBulgaria)

    override val ca: LocaleState
      get() = LocaleState(AppLanguage.English.EnglishCanada)

    override val ch: LocaleState
      get() = LocaleState(AppLanguage.German.GermanSwitzerland)

    override val de: LocaleState
      get() = LocaleState(AppLanguage.German.GermanGermany)

    override val dk: LocaleState
      get() = LocaleState(AppLanguage.Danish.DanishDenmark)

    override val es: LocaleState
      get() = LocaleState(AppLanguage.Spanish.SpanishSpain)

    override val ie: LocaleState
      get() = LocaleState(AppLanguage.English.EnglishIreland)

    override val it: LocaleState
      get() = LocaleState(AppLanguage.Italian.ItalianItaly)

    override val lu: LocaleState
      get() = LocaleState(AppLanguage.French.FrenchLuxembourg)

    override val nl: LocaleState
      get() = LocaleState(AppLanguage.Dutch.DutchNetherlands)

    override val pl: LocaleState
      get() = LocaleState(AppLanguage.Polish.PolishPoland)

    override val sk: LocaleState
      get() = LocaleState(AppLanguage.Slovak.SlovakSlovakia)

    override val uk: LocaleState
      get() = LocaleState(AppLanguage.English.EnglishBritain)

  }

  /**
   * Only creation is handled, so a changed language is picked up when activities are created or
   * recreated.
   */
  override fun onActivityCreated(activity: Activity, savedInstanceBundle: Bundle?) {
    logLocaleAndUpdate(activity)
  }

  override fun onActivityDestroyed(activity: Activity) {}

  override fun onActivityPaused(activity: Activity) {}

  override fun onActivityResumed(activity: Activity) {}

  override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}

  override fun onActivityStarted(activity: Activity) {}

  override fun onActivityStopped(activity: Activity) {}

  private companion object {
    /**
     * These are the default legacy-preference hooks. The constructor parameters let callers
     * substitute other functions.
     */
    private fun readTkwyLanguage() = AppPreferences.language.get("")

    private fun clearTkwyLanguage() {
      AppPreferences.language.clear()
    }
  }
}
