/*
 * Supplies a keyboard capitalization mode for each listed country through the CountryCodeProvider
 * base, which receives the country code, with one overriding property per country.
 */
package address3

import androidx.compose.ui.text.input.KeyboardCapitalization
import app.config2.CountryCode
import app.config2.CountryCodeProvider

class CountryKeyboardCapitalization(countryCode: CountryCode) : CountryCodeProvider<KeyboardCapitalization>(countryCode) {
    
    override val at = KeyboardCapitalization.Words //Austria
    override val be = KeyboardCapitalization.Words //Belgium
    override val bg = KeyboardCapitalization.Words //Bulgaria
    override val ca = KeyboardCapitalization.Words //Canada
    override val ch = KeyboardCapitalization.Words //Switzerland
    override val de = KeyboardCapitalization.Words //Germany
    override val dk = KeyboardCapitalization.Words //Denmark
    /**
     * Spain alone uses Sentences, which capitalizes the start of each sentence, while every other
     * listed country capitalizes each word.
     */
    override val es = KeyboardCapitalization.Sentences //Spain
    override val ie = KeyboardCapitalization.Words //Ireland
    override val it = KeyboardCapitalization.Words //Italy
    override val lu = KeyboardCapitalization.Words //Luxembourg
    override val nl = KeyboardCapitalization.Words //Netherlands
    override val pl = KeyboardCapitalization.Words //Poland
    override val sk = KeyboardCapitalization.Words //Slovakia
    override val uk = KeyboardCapitalization.Words //UK
}
