/*
 * Builds the Zendesk conversation field map for a chat session by pairing configured field ids
 * with values from the session, the brand, the device user agent and the country code. Every entry
 * passes through createEntry, which drops pairs with a blank id or a missing value, so
 * unconfigured fields are omitted rather than sent empty. Chatbot sessions get four extra fields.
 */
package app.help.zendesk

import app.config2.AppInfo
import app.config2.CountryCode
import app.lorvarel.BrandNameFieldIds
import app.lorvarel.BrandNames
import app.lorvarel.CategoryFieldIds
import app.lorvarel.EmailFieldIds
import app.lorvarel.NameFieldIds
import app.lorvarel.OrderIdFieldIds
import app.lorvarel.OrderNumberFieldIds
import app.lorvarel.PartialFieldIds
import app.lorvarel.ProviderIds
import app.lorvarel.ReasonFieldIds
import app.lorvarel.ReviewIds
import app.lorvarel.ServiceTypeFieldIds
import app.lorvarel.SupportFieldIds
import app.lorvarel.TicketOriginFieldIds
import com.renvalio.help.livechat.zendesk.model.ZendeskChatSession

class ZendeskMetadataMapper(
    private val brandName: BrandNames,
    private val brandFieldId: BrandNameFieldIds,
    private val categoryFieldIdConfig: CategoryFieldIds,
    private val emailFieldId: EmailFieldIds,
    private val nameFieldId: NameFieldIds,
    private val orderIdFieldId: OrderIdFieldIds,
    private val orderNumberFieldId: OrderNumberFieldIds,
    private val orderOriginFieldIdConfig: PartialFieldIds,
    private val reasonFieldIdConfig: ReasonFieldIds,
    private val ticketOriginFieldIdConfig: TicketOriginFieldIds,
    private val chatbotFieldIdConfig: ReviewIds,
    private val chatbotCountryFieldIdConfig: ProviderIds,
    private val serviceTypeFieldIdConfig: ServiceTypeFieldIds,
    private val clientDeviceIdentifierFieldIdConfig: SupportFieldIds,
    private val countryCode: CountryCode,
    private val appInfo: AppInfo,
) {
    /**
     * Returns null when the id is blank or the value is null or blank; putEntry then skips it.
     */
    private fun createEntry(id: String, value: String?): Pair<String, String>? =
        if (id.isBlank() || value.isNullOrBlank()) null else id to value

    private fun putEntry(entry: Pair<String, String>?, map: MutableMap<String, String>) {
        if (entry != null) map[entry.first] = entry.second
    }
    fun buildMetadata(zendeskChatSession: ZendeskChatSession): Map<String, String> =
        LinkedHashMap<String, String>().apply {
            putEntry(createEntry(brandFieldId.get(), brandName.get()), this)
            putEntry(createEntry(clientDeviceIdentifierFieldIdConfig.get(), appInfo.userAgent), this)
            putEntry(createEntry(categoryFieldIdConfig.get(), zendeskChatSession.category), this)
            putEntry(createEntry(emailFieldId.get(), zendeskChatSession.email), this)
            putEntry(createEntry(nameFieldId.get(), zendeskChatSession.name), this)
            putEntry(createEntry(orderNumberFieldId.get(), zendeskChatSession.orderNumber), this)
            putEntry(createEntry(orderOriginFieldIdConfig.get(), zendeskChatSession.orderOrigin), this)
            putEntry(createEntry(reasonFieldIdConfig.get(), zendeskChatSession.reason), this)
            putEntry(createEntry(ticketOriginFieldIdConfig.get(), zendeskChatSession.ticketOrigin), this)

            // isChatbot is compared with true, so a null value is treated like false and the
            // chatbot fields are left out.
            if (zendeskChatSession.isChatbot == true) {
                putEntry(createEntry(chatbotFieldIdConfig.get(), "chatbot"), this)
                // The country field takes the country code's name in lower case.
                putEntry(
                    createEntry(chatbotCountryFieldIdConfig.get(), countryCode.name.lowercase()),
                    this
                )
                putEntry(createEntry(orderIdFieldId.get(), zendeskChatSession.orderId), this)
                putEntry(
                    createEntry(serviceTypeFieldIdConfig.get(), "service_customer"),
                    this
                )
            }
        }
}
