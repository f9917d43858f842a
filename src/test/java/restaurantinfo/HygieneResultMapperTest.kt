package restaurantinfo

import app.config2.CountryCode
import app.network.CountryFlags
import app.rating.state.RatingDisplayState.FsaRatingDisplay.FsaRatingNotValid
import app.rating.state.RatingDisplayState.FsaRatingDisplay.FsaRatingValid
import app.rating.state.RatingDisplayState.FsaRatingDisplay.RegistrationSubmitted
import app.rating.state.RatingDisplayState.SmileyRatingDisplay.SmileyRatingError
import app.rating.state.RatingDisplayState.SmileyRatingDisplay.SmileyRatingUnavailable
import app.rating.state.RatingDisplayState.SmileyRatingDisplay.SmileyRatingValid
import app.restaurant.repository.HygieneError
import com.renvalio.restaurantinfo.network.model.HygieneResult
import com.renvalio.restaurantinfo.network.model.PreviousInspection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import talririo.TalriRioAvailability

/**
 * the restaurant info's hygiene rating rules (HygieneResultMapper as MenuViewModels builds it
 * per country): smiley ratings where a country has them (DK), FSA ratings in the UK, and what an
 * unusable result or a failed fetch shows.
 */
@RunWith(RobolectricTestRunner::class)
class HygieneResultMapperTest {

    private fun mapper(country: CountryCode) = HygieneResultMapper(CountryFlags(country), TalriRioAvailability(country))

    private fun result(rating: String, url: String = "https://ratings.example/r/1", previous: List<PreviousInspection>? = null) =
        HygieneResult("2026-09-14T10:30:00Z", rating, "Very good", "https://ratings.example/r/1.png", url, "1", previous)

    @Test
    fun eachCountryShowsItsKindOfRating() {
        val uk = mapper(CountryCode.UK)
        val rated = uk.mapHygieneResult(result("Rated")) as FsaRatingValid
        assertEquals("Rated", rated.rating)
        assertTrue(rated.lastInspectionDate.contains("2026"))
        assertTrue(uk.mapHygieneResult(result("Awaiting Publication")) is RegistrationSubmitted)
        assertEquals(FsaRatingNotValid, uk.mapHygieneResult(result("Rated", url = "")))
        assertEquals(FsaRatingNotValid, uk.mapHygieneResult(result("Unknown")))

        val dk = mapper(CountryCode.DK)
        val smiley = dk.mapHygieneResult(result("Rated", previous = listOf(PreviousInspection("https://ratings.example/old.png")))) as SmileyRatingValid
        assertEquals(listOf("https://ratings.example/old.png"), smiley.previousInspectionsImageUrls)
        assertNotNull(smiley.lastInspectionDate)
        val pending = dk.mapHygieneResult(result("pending", previous = emptyList())) as SmileyRatingValid
        assertNull(pending.lastInspectionDate)
        // Awaiting publication is shown as such only in the UK.
        assertTrue(dk.mapHygieneResult(result("Awaiting Publication")) is FsaRatingValid)
    }

    @Test
    fun aFailedFetchShowsNoRatingOrTheSmileyError() {
        assertEquals(SmileyRatingUnavailable, mapper(CountryCode.DK).mapInfoError(HygieneError.HttpError(404)))
        assertEquals(SmileyRatingError, mapper(CountryCode.DK).mapInfoError(HygieneError.ConnectionError))
        assertEquals(FsaRatingNotValid, mapper(CountryCode.UK).mapInfoError(HygieneError.HttpError(404)))
    }
}
