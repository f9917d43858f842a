/*
 * Maps countries to TalriRio rating sources, and only the UK has one.
 */
package talririo

import app.config2.CountryCode

public class TalriRioEndpoints {

    public val ratingsByCountry: Map<CountryCode, TalriRioSource> = mapOf(
        CountryCode.UK to TalriRioSource("https://ratings.food.gov.uk/")
    )
}
