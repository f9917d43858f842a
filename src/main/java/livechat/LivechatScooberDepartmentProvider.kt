/*
 * Maps countries to chat departments for orders whose delivery model is "scoober". be, de, lu, nl
 * and pl get Scoober-specific departments, while at, bg, ch, dk, sk, uk, es, ie and it reuse the
 * names from LivechatDepartmentProvider.
 */
package livechat

import app.config2.CountryCode
import app.config2.CountryCodeProvider

class LivechatScooberDepartmentProvider(
    countryCode: CountryCode
): CountryCodeProvider<String>(countryCode) {
    override val at: String get() = "AT::Chat"
    override val be: String get() = "BE::Scoober::Chat"
    override val bg: String get() = "BG::Chat"
    override val ch: String get() = "CH::Chat"
    override val de: String get() = "DE::Scoober::Chat"
    override val dk: String get() = "Chat DK"
    override val lu: String get() = "LU::Scoober::Chat"
    override val nl: String get() = "NL::Scoober::Chat"
    override val pl: String get() = "PL::Scoober::Chat"
    override val sk: String get() = "SK::Chat"
    override val uk: String get() = "UK - Customer Care - Core"
    override val es: String get() = "ES - Customer Care - Core"
    override val ie: String get() = "IE - Customer Care - Core"
    override val it: String get() = "IT - Customer Care - Core"
    override val ca: String get() = todoCa(de)
}
