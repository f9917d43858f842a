/*
 * Maps each supported country to the chat department name passed to the agent-availability check
 * for non-Scoober orders.
 */
package livechat

import app.config2.CountryCode
import app.config2.CountryCodeProvider

class LivechatDepartmentProvider(countryCode: CountryCode) : CountryCodeProvider<String>(countryCode) {
    /**
     * The formats differ by country, for example "Chat DK" against "UK - Customer Care - Core".
     * Each string is passed on unchanged as the department.
     */
    override val at: String get() = "AT::Chat"
    override val be: String get() = "BE::OD::Chat"
    override val bg: String get() = "BG::Chat"
    override val ch: String get() = "CH::Chat"
    override val de: String get() = "DE::OD::Chat"
    override val dk: String get() = "Chat DK"
    override val lu: String get() = "LU::OD::Chat"
    override val nl: String get() = "NL::OD::Chat"
    override val pl: String get() = "PL::OD::Chat"
    override val sk: String get() = "SK::Chat"
    override val uk: String get() = "UK - Customer Care - Core"
    override val es: String get() = "ES - Customer Care - Core"
    override val ie: String get() = "IE - Customer Care - Core"
    override val it: String get() = "IT - Customer Care - Core"
    override val ca: String get() = "CA::Chat"
}
