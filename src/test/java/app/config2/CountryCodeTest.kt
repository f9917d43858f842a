package app.config2

import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class CountryCodeTest {

    @Test
    fun lookUpByCodeAndByCountryName() {
        assertEquals(CountryCode.DK, CountryCode.valueOfIgnoreCase("dk"))
        assertNull(CountryCode.findByName(" "))
        // a substring match over the codes sorted by name
        assertEquals(CountryCode.DK, CountryCode.findByName("k"))
        assertEquals(CountryCode.IE, CountryCode.findByCountryName("ie"))
        assertNull(CountryCode.findByCountryName(null))
        assertEquals(CountryCode.entries.size, CountryCode.entriesSupported.size)
    }

    @Test
    fun eachMarketHasItsLocale() {
        assertEquals(Locale("nl", "BE"), CountryCode.BE.locale)
        assertEquals(Locale("fr", "LU"), localeOf(CountryCode.LU))
        assertEquals("PL", CountryCode.PL.tenant())
    }
}
