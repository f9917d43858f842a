package app.network

import app.config2.CountryCode
import app.config2.CountryCodeProvider

class CountryContactEmails(
    countryCode: CountryCode,
) : CountryCodeProvider<String>(countryCode) {

    override val at get() = "info@food-austria.example"
    override val be get() = "be@food-global.example"
    override val bg get() = "bg@food-global.example"
    override val ca get() = todoCa(de)
    override val ch get() = "info@food-switzerland.example"
    override val de get() = "info@food-germany.example"
    override val dk get() = "info@food-denmark.example"
    override val es get() = "info@food-spain.example"
    override val ie get() = "info@food-ireland.example"
    override val it get() = "info@food-italy.example"
    override val lu get() = "lu@food-global.example"
    override val nl get() = "info@food-netherlands.example"
    override val pl get() = "kontakt@food-poland.example"
    override val sk get() = "kontakt@food-slovakia.example"
    override val uk get() = ""
}
