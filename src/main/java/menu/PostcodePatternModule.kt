/*
 * Builds a PostcodeMatcher from two regex patterns read from the application's string resources,
 * one used for the outcode and one for the district.
 */
package menu

import android.app.Application
import app.network.PostcodeMatcher
import app.resources4.StringResources2 as StringResources
object PostcodePatternModule {
    fun providePostcodePatterns(application: Application): PostcodeMatcher =
        PostcodeMatcher(
            outcodeRegex = application.resources.getString(StringResources.regex_postcode_outcode),
            districtRegex = application.resources.getString(StringResources.regex_postcode_district),
        )
}
