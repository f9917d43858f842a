/*
 * Builds the content of a restricted-item sheet for group orders from the participant's role, the
 * initiator's name and the country code passed to CountryCodeProvider. The constructor assembles
 * one shared defaultConfig from the private build helpers. The Poland and Denmark entries are
 * copies of it with a few fields replaced. Each country override points at one of these three
 * UiConfig instances, so all countries mapped to defaultConfig share one object.
 */
package app.deposit.info

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.linkify.FormatArg
import app.linkify.UiText
import app.resources.DrawableIds
import app.resources4.StringResources2 as Res
import menu.ui.composable.Footer
import menu.ui.composable.ItemsFooter
import menu.ui.composable.RestrictedItem
import menu.ui.composable.SubTitle
import menu.ui.composable.Title
import menu.ui.composable.Warning

/**
 * The role is compared against the exact strings PARTICIPANT and INITIATOR. Any other value,
 * including a lowercase spelling, gets the plain header and the three items but no items footer.
 */
class GroupOrderRestrictedItemConfig(
    groupOrderParticipantRole: String,
    groupOrderInitiatorName: String,
    countryCode: CountryCode,
) : CountryCodeProvider<GroupOrderRestrictedItemConfig.UiConfig>(countryCode) {

    private val initiatorName = FormatArg.StringArg(groupOrderInitiatorName)

    /**
     * This must stay declared above defaultConfig because properties initialise in source order.
     * If it were moved below, defaultConfig would read it as false and build the non-participant
     * layout.
     */
    private val isParticipant = groupOrderParticipantRole == "PARTICIPANT"

    /**
     * For PARTICIPANT this gives the header naming the initiator, an empty item list and no items
     * footer. For INITIATOR it gives the plain header, the three items and the items footer.
     * Warning and disclaimer keep their UiConfig defaults of null and false.
     */
    private val defaultConfig =
        UiConfig(
            title = Title(UiText.resource(Res.menu_restricted_item_title_variant)),
            subtitle = if (isParticipant) buildParticipantHeader() else buildDefaultHeader(),
            items = if (isParticipant) emptyList() else buildItems(),
            itemsFooter =
                if (groupOrderParticipantRole == "INITIATOR") {
                    buildItemsFooter()
                } else {
                    null
                },
            footer = buildFooter(),
        )

    /**
     * The alcohol warning is added for every role, but the disclaimer is shown only when the role
     * is not PARTICIPANT. An initiator sees both, while a participant sees only the warning.
     */
    private val poland =
        defaultConfig.copy(
            warning = Warning(UiText.resource(Res.menu_age_restricted_item_warning_alcohol_consumption)),
            shouldShowDisclaimer = groupOrderParticipantRole != "PARTICIPANT",
        )
    /**
     * This differs from defaultConfig in the participant header, which uses the Danish string with
     * the initiator name, and in the third item's text, which uses a variant resource.
     */
    private val denmark =
        defaultConfig.copy(
            subtitle =
                if (isParticipant) {
                    SubTitle(
                        UiText.resource(Res.group_ordering_restricted_item_in_dk_header_text_variant, initiatorName),
                    )
                } else {
                    buildDefaultHeader()
                },
            items =
                if (isParticipant) {
                    emptyList()
                } else {
                    listOf(
                        RestrictedItem(
                            icon = DrawableIds.ic_pie_corporate_id_card,
                            displayText = UiText.resource(Res.menu_restricted_item_list_item_1_text),
                        ),
                        RestrictedItem(
                            icon = DrawableIds.ic_pie_travel_transport_walking,
                            displayText = UiText.resource(Res.menu_restricted_item_list_item_2_text),
                        ),
                        RestrictedItem(
                            icon = DrawableIds.ic_pie_food_alcohol,
                            displayText = UiText.resource(Res.menu_restricted_item_list_item_3_text_variant),
                        ),
                    )
                },
            itemsFooter =
                if (groupOrderParticipantRole == "INITIATOR") {
                    buildItemsFooter()
                } else {
                    null
                },
        )

    /**
     * pl and dk are the only codes not mapped to defaultConfig.
     */
    override val at: UiConfig = defaultConfig
    override val be: UiConfig = defaultConfig
    override val bg: UiConfig = defaultConfig
    override val ca: UiConfig = defaultConfig
    override val ch: UiConfig = defaultConfig
    override val de: UiConfig = defaultConfig
    override val dk: UiConfig = denmark
    override val es: UiConfig = defaultConfig
    override val ie: UiConfig = defaultConfig
    override val it: UiConfig = defaultConfig
    override val lu: UiConfig = defaultConfig
    override val nl: UiConfig = defaultConfig
    override val pl: UiConfig = poland
    override val sk: UiConfig = defaultConfig
    override val uk: UiConfig = defaultConfig

    private fun buildFooter() =
        Footer(
            primaryButton =
                Footer.Button(
                    UiText.resource(Res.menu_restricted_item_button_text_variant),
                ),
            secondaryButton =
                Footer.Button(
                    UiText.resource(Res.menu_restricted_item_back_button_text),
                ),
        )

    private fun buildItemsFooter() =
        ItemsFooter(
            textRes =
                UiText.resource(
                    Res.group_ordering_restricted_item_default_item_footer_text,
                ),
        )

    private fun buildItems() =
        listOf(
            RestrictedItem(
                icon = DrawableIds.ic_pie_corporate_id_card,
                displayText = UiText.resource(Res.menu_restricted_item_list_item_1_text),
            ),
            RestrictedItem(
                icon = DrawableIds.ic_pie_travel_transport_walking,
                displayText = UiText.resource(Res.menu_restricted_item_list_item_2_text),
            ),
            RestrictedItem(
                icon = DrawableIds.ic_pie_food_alcohol,
                displayText = UiText.resource(Res.menu_restricted_item_list_item_3_text),
            ),
        )

    private fun buildParticipantHeader() =
        SubTitle(
            textRes =
                UiText.resource(
                    Res.group_ordering_restricted_item_header_text_variant,
                    initiatorName,
                ),
        )

    private fun buildDefaultHeader() =
        SubTitle(
            textRes =
                UiText.resource(
                    Res.menu_restricted_item_header_text_variant,
                ),
        )

    /**
     * The country code is not a parameter here, so an implementation has to supply it.
     */
    interface Factory {
        fun create(participantRole: String, initiatorName: String): GroupOrderRestrictedItemConfig
    }

    /**
     * Optional fields default to absent: no items footer, no warning and no disclaimer.
     */
    data class UiConfig(
        val title: Title,
        val subtitle: SubTitle,
        val items: List<RestrictedItem>,
        val itemsFooter: ItemsFooter? = null,
        val warning: Warning? = null,
        val shouldShowDisclaimer: Boolean = false,
        val footer: Footer,
    )
}
