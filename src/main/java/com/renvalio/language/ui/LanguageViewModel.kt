/*
 * Backs a language picker. AppLanguage.locales is sorted once into a fixed display order. Every
 * LocaleState from the repository's stateFlow then becomes a UiState list of LanguageChoice
 * entries, with the entry equal to the state's current language marked as selected. The collector
 * runs in viewModelScope from init and writes the private _uiState, which the screen reads as
 * uiState. User picks go the other way: changeLanguage maps a LanguageChoice back to its
 * AppLanguage and hands it to the repository.
 */
package com.renvalio.language.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.AppLanguage
import app.core.LanguageRepository
import app.core.LocaleState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LanguageViewModel(
    private val appLocaleManager: LanguageRepository
) : ViewModel() {

    /**
     * Starts empty, so the screen shows no entries until the first LocaleState is collected. Only
     * LanguageListCollector writes it.
     */
    private val _uiState = MutableStateFlow(UiState(emptyList()))
    val uiState: StateFlow<UiState>
        get() = _uiState

    /**
     * This list is computed once, from the state at construction, so its order stays fixed and
     * only the selection flags follow later states. Ties fall through to language code and then
     * display country. For example, de-CH and de-DE both miss the current country and share "de",
     * so display country decides.
     */
    private val sortedAppLanguages: List<AppLanguage> = run {
        // we want the current country to go right at the top
        val firstBeforeSecondComparatorByLanguageAndCountry =
            compareBy<AppLanguage> {
                // False sorts before true, so locales whose country matches the current one sort
                // first. With current de-AT, de-AT precedes every other locale.
                it.locale.country != appLocaleManager.state.appLanguage.locale.country
            }

        // we want a full sort even when firstBeforeSecondComparatorByLanguageAndCountry returns 0
        val sortByLanguage = ThenByLanguageComparator(firstBeforeSecondComparatorByLanguageAndCountry)

        // then sort the rest by display country
        AppLanguage.locales.sortedWith(ThenByDisplayCountryComparator(sortByLanguage))
    }

    /**
     * This block must stay below sortedAppLanguages, because properties and init blocks run in
     * declaration order. The collector reads that list, which would still be unassigned if
     * collection started first.
     */
    init {
        viewModelScope.launch {
            // collect suspends until viewModelScope is cancelled, and each emission rebuilds the
            // whole list.
            appLocaleManager.stateFlow.collect(LanguageListCollector(this@LanguageViewModel))
        }
    }

    @Suppress("CyclomaticComplexMethod")
    fun changeLanguage(displayLanguage: LanguageChoice) {
        // Only the subtype of the choice decides the result; its selection flag and tag are not
        // read. This mapping must stay in step with the reverse mapping in
        // LanguageListCollector.emit.
        val appLanguage = when (displayLanguage) {
            is LanguageChoice.English -> AppLanguage.English.EnglishBritain
            is LanguageChoice.EnglishCa -> AppLanguage.English.EnglishCanada
            is LanguageChoice.EnglishIe -> AppLanguage.English.EnglishIreland
            is LanguageChoice.German -> AppLanguage.German.GermanGermany
            is LanguageChoice.GermanAt -> AppLanguage.German.GermanAustria
            is LanguageChoice.GermanBe -> AppLanguage.German.GermanBelgium
            is LanguageChoice.GermanCh -> AppLanguage.German.GermanSwitzerland
            is LanguageChoice.GermanLu -> AppLanguage.German.GermanLuxembourg
            is LanguageChoice.Italian -> AppLanguage.Italian.ItalianItaly
            is LanguageChoice.ItalianCh -> AppLanguage.Italian.ItalianSwitzerland
            is LanguageChoice.Spanish -> AppLanguage.Spanish.SpanishSpain
            is LanguageChoice.Bulgarian -> AppLanguage.Bulgarian.BulgarianBulgaria
            is LanguageChoice.Danish -> AppLanguage.Danish.DanishDenmark
            is LanguageChoice.Dutch -> AppLanguage.Dutch.DutchNetherlands
            is LanguageChoice.DutchBe -> AppLanguage.Dutch.DutchBelgium
            is LanguageChoice.French -> AppLanguage.French.FrenchFrance
            is LanguageChoice.FrenchBe -> AppLanguage.French.FrenchBelgium
            is LanguageChoice.FrenchCa -> AppLanguage.French.FrenchCanada
            is LanguageChoice.FrenchCh -> AppLanguage.French.FrenchSwitzerland
            is LanguageChoice.FrenchLu -> AppLanguage.French.FrenchLuxembourg
            is LanguageChoice.Hebrew -> AppLanguage.Hebrew.HebrewIsrael
            is LanguageChoice.Polish -> AppLanguage.Polish.PolishPoland
            is LanguageChoice.Slovakian -> AppLanguage.Slovak.SlovakSlovakia
            is LanguageChoice.Catalan -> AppLanguage.Catalan.CatalanSpain
        }
        // The displayed list is not changed here; it changes only when stateFlow next emits.
        appLocaleManager.setLanguage(appLanguage)
    }

    /**
     * Wraps another comparator and uses display country only to break its ties, so the wrapped
     * ordering always wins.
     */
    internal class ThenByDisplayCountryComparator(private val comparator: Comparator<AppLanguage>) :
        Comparator<AppLanguage> {
        override fun compare(p0: AppLanguage, p1: AppLanguage): Int {
            val value = comparator.compare(p0, p1)
            if (value != 0) return value
            // displayCountry is localized in the JVM default locale, so the tie-break order can
            // differ with device language. A locale without a country yields an empty string,
            // which sorts first.
            val displayCountry0 = p0.locale.displayCountry
            val displayCountry1 = p1.locale.displayCountry
            return compareValues(displayCountry0, displayCountry1)
        }
    }

    /**
     * Uses the same tie-break pattern on the locale's language code, so, for example, "bg" comes
     * before "ca", which comes before "da".
     */
    internal class ThenByLanguageComparator(private val comparator: Comparator<AppLanguage>) :
        Comparator<AppLanguage> {
        override fun compare(p0: AppLanguage, p1: AppLanguage): Int {
            val value = comparator.compare(p0, p1)
            if (value != 0) return value
            val displayCountry0 = p0.locale.language
            val displayCountry1 = p1.locale.language
            return compareValues(displayCountry0, displayCountry1)
        }
    }

    /**
     * Holds the view model so it can read its sorted list and write its private state directly.
     */
    private class LanguageListCollector(
        private val model: LanguageViewModel
    ) : FlowCollector<LocaleState> {

        override suspend fun emit(value: LocaleState) {
            val displayList = mutableListOf<LanguageChoice>()
            // Iterating the presorted list keeps the emitted entries in display order.
            model.sortedAppLanguages.forEach { appLanguage ->
                val isSelected: Boolean = value.appLanguage == appLanguage
                // The tag is the BCP 47 form of the locale, for example de-AT.
                val languageTag = appLanguage.locale.toLanguageTag()
                // A locale without a branch throws NoWhenBranchMatchedException, which ends the
                // collecting coroutine and leaves the last list shown.
                when (appLanguage) {
                    AppLanguage.English.EnglishBritain ->
                        displayList.add(LanguageChoice.English(isSelected, languageTag))
                    AppLanguage.English.EnglishCanada ->
                        displayList.add(LanguageChoice.EnglishCa(isSelected, languageTag))
                    AppLanguage.English.EnglishIreland ->
                        displayList.add(LanguageChoice.EnglishIe(isSelected, languageTag))
                    AppLanguage.German.GermanAustria ->
                        displayList.add(LanguageChoice.GermanAt(isSelected, languageTag))
                    AppLanguage.German.GermanGermany ->
                        displayList.add(LanguageChoice.German(isSelected, languageTag))
                    AppLanguage.German.GermanBelgium ->
                        displayList.add(LanguageChoice.GermanBe(isSelected, languageTag))
                    AppLanguage.German.GermanSwitzerland ->
                        displayList.add(LanguageChoice.GermanCh(isSelected, languageTag))
                    AppLanguage.German.GermanLuxembourg ->
                        displayList.add(LanguageChoice.GermanLu(isSelected, languageTag))
                    AppLanguage.Italian.ItalianItaly ->
                        displayList.add(LanguageChoice.Italian(isSelected, languageTag))
                    AppLanguage.Italian.ItalianSwitzerland ->
                        displayList.add(LanguageChoice.ItalianCh(isSelected, languageTag))
                    AppLanguage.Spanish.SpanishSpain ->
                        displayList.add(LanguageChoice.Spanish(isSelected, languageTag))
                    AppLanguage.Bulgarian.BulgarianBulgaria ->
                        displayList.add(LanguageChoice.Bulgarian(isSelected, languageTag))
                    AppLanguage.Danish.DanishDenmark ->
                        displayList.add(LanguageChoice.Danish(isSelected, languageTag))
                    AppLanguage.Dutch.DutchNetherlands ->
                        displayList.add(LanguageChoice.Dutch(isSelected, languageTag))
                    AppLanguage.Dutch.DutchBelgium ->
                        displayList.add(LanguageChoice.DutchBe(isSelected, languageTag))
                    AppLanguage.French.FrenchFrance ->
                        displayList.add(LanguageChoice.French(isSelected, languageTag))
                    AppLanguage.French.FrenchBelgium ->
                        displayList.add(LanguageChoice.FrenchBe(isSelected, languageTag))
                    AppLanguage.French.FrenchCanada ->
                        displayList.add(LanguageChoice.FrenchCa(isSelected, languageTag))
                    AppLanguage.French.FrenchSwitzerland ->
                        displayList.add(LanguageChoice.FrenchCh(isSelected, languageTag))
                    AppLanguage.French.FrenchLuxembourg ->
                        displayList.add(LanguageChoice.FrenchLu(isSelected, languageTag))
                    AppLanguage.Hebrew.HebrewIsrael ->
                        displayList.add(LanguageChoice.Hebrew(isSelected, languageTag))
                    AppLanguage.Polish.PolishPoland ->
                        displayList.add(LanguageChoice.Polish(isSelected, languageTag))
                    AppLanguage.Slovak.SlovakSlovakia ->
                        displayList.add(LanguageChoice.Slovakian(isSelected, languageTag))
                    AppLanguage.Catalan.CatalanSpain ->
                        displayList.add(LanguageChoice.Catalan(isSelected, languageTag))
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            // update applies the change atomically, and copy keeps any other UiState fields.
            model._uiState.update { it.copy(displayList = displayList) }

        }

    }
}
