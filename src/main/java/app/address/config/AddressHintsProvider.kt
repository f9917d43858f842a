/*
 * Builds fixed sets of address-form hint strings, one per supported country, and exposes each set
 * through a property that overrides one declared by CountryCodeProvider. Every stored set is
 * filled from Android string resources by the property initializers, which run top to bottom while
 * the object is constructed. That is fourteen sets of fifteen strings, so 210 getString calls
 * happen before the instance is usable. After that, the country getters only hand back those
 * stored sets. Many sets mix country-suffixed resource ids with shared ids ending in _tkwy, uk
 * uses unsuffixed ids, and ca keeps no set of its own but is derived from de on each read.
 */
package app.address.config

import android.content.Context
import android.content.res.Resources
import app.address3.StringResourceIds
import app.config2.CountryCode
import app.config2.CountryCodeProvider
import address2.HintProvider

/**
 * The countryCode argument goes straight to the CountryCodeProvider constructor and is not read
 * anywhere in this class. The context only supplies the Resources object, and Resources.getString
 * returns text for the configuration in effect at that moment. All hints therefore take the locale
 * current at construction, and after a locale change the stored strings stay as they were until a
 * new provider is built. If any id cannot be resolved, getString throws
 * Resources.NotFoundException and construction fails, so no partly filled provider is ever
 * returned.
 */
class AddressHintsProvider(
    countryCode: CountryCode,
    private val context: Context
) : CountryCodeProvider<HintProvider>(countryCode) {

    // Hints for every country are resolved once, when the provider is created.
    private val resources: Resources = context.resources

    private val atHints: HintProvider = HintProvider(
        resources.getString(StringResourceIds.global_address_book_hint_street_address_line_1_tkwy),
        resources.getString(StringResourceIds.global_address_book_hint_street_address_line_2_at),
        resources.getString(StringResourceIds.global_address_book_hint_street_address_line_3_at),
        resources.getString(StringResourceIds.global_address_book_hint_street_address_line_4_at),
        resources.getString(StringResourceIds.global_address_book_hint_city_tkwy),
        resources.getString(StringResourceIds.global_address_book_hint_postcode_tkwy),
        resources.getString(StringResourceIds.global_address_book_hint_entrance_tkwy),
        resources.getString(StringResourceIds.global_address_book_hint_door_tkwy),
        resources.getString(StringResourceIds.global_address_book_hint_floor_tkwy),
        resources.getString(StringResourceIds.global_address_book_hint_flat_number_at),
        resources.getString(StringResourceIds.global_address_book_hint_access_code_at),
        resources.getString(StringResourceIds.global_address_book_hint_apartment_at),
        resources.getString(StringResourceIds.global_address_book_hint_intercom_at),
        resources.getString(StringResourceIds.global_address_book_hint_company_name_tkwy),
        resources.getString(StringResourceIds.global_address_book_hint_tax_number_at)
    )

    /**
     * Returns the instance stored at construction, the same object on every read, with no resource
     * lookup. The base class constructor runs before any initializer in this class, so a read made
     * while CountryCodeProvider's constructor is still running happens before these stored sets
     * are assigned.
     */
    override val at: HintProvider get() = atHints

    private val beHints: HintProvider = HintProvider(
        resources.getString(StringResourceIds.global_address_book_hint_street_address_line_1_tkwy),
        resources.getString(StringResourceIds.global_address_book_hint_street_address_line_2_be),
        resources.getString(StringResourceIds.global_address_book_hint_street_address_line_3_be),
        resources.getString(StringResourceIds.global_address_book_hint_street_address_line_4_be),
        resources.getString(StringResourceIds.global_address_book_hint_city_tkwy),
        resources.getString(StringResourceIds.global_address_book_hint_postcode_tkwy),
        resources.getString(StringResourceIds.global_address_book_hint_entrance_be),
        resources.getString(StringResourceIds.global_address_book_hint_door_be),
        resources.getString(StringResourceIds.global_address_book_hint_floor_be),
        resources.getString(StringResourceIds.global_address_book_hint_flat_number_be),
        resources.getString(StringResourceIds.global_address_book_hint_access_code_be),
        resources.getString(StringResourceIds.global_address_book_hint_apartment_be),
        resources.getString(StringResourceIds.global_address_book_hint_intercom_be),
        resources.getString(StringResourceIds.global_address_book_hint_company_name_tkwy),
        resources.getString(StringResourceIds.global_address_book_hint_tax_number_be)
    )

    override val be: HintProvider get() = beHints


    private val bgHints: HintProvider = HintProvider(
        resources.getString(StringResourceIds.global_address_book_hint_street_address_line_1_tkwy),
        resources.getString(StringResourceIds.global_address_book_hint_street_address_line_2_bg),
        resources.getString(StringResourceIds.global_address_book_hint_street_address_line_3_bg),
        resources.getString(StringResourceIds.global_address_book_hint_street_address_line_4_bg),
        resources.getString(StringResourceIds.global_address_book_hint_city_tkwy),
        resources.getString(StringResourceIds.global_address_book_hint_postcode_tkwy),
        resources.getString(StringResourceIds.global_address_book_hint_entrance_tkwy),
        resources.getString(StringResourceIds.global_address_book_hint_door_bg),
        resources.getString(StringResourceIds.global_address_book_hint_floor_tkwy),
        resources.getString(StringResourceIds.global_address_book_hint_flat_number_bg),
        resources.getString(StringResourceIds.global_address_book_hint_access_code_bg),
        resources.getString(StringResourceIds.global_address_book_hint_apartment_tkwy),
        resources.getString(StringResourceIds.global_address_book_hint_intercom_bg),
        resources.getString(StringResourceIds.global_address_book_hint_company_name_tkwy),
        resources.getString(StringResourceIds.global_address_book_hint_tax_number_bg)
    )

    override val bg: HintProvider get() = bgHints

    /**
     * Canada has no set of its own; its value is built from de. deHints is declared further
     * down, so reading ca from any initializer above it would read deHints before it is
     * assigned.
     */
    override val ca: HintProvider get() = todoCa(de)

    private val chHints: HintProvider = HintProvider(
        resources.getString(StringResourceIds.global_address_book_hint_street_address_line_1_tkwy),
        resources.getString(StringResourceIds.global_address_book_hint_street_address_line_2_ch),
        resources.getString(StringResourceIds.global_address_book_hint_street_address_line_3_ch),
        resources.getString(StringResourceIds.global_address_book_hint_street_address_line_4_ch),
        resources.getString(StringResourceIds.global_address_book_hint_city_tkwy),
        resources.getString(StringResourceIds.global_address_book_hint_postcode_tkwy),
        resources.getString(StringResourceIds.global_address_book_hint_entrance_ch),
        resources.getString(StringResourceIds.global_address_book_hint_door_ch),
        resources.getString(StringResourceIds.global_address_book_hint_floor_tkwy),
        resources.getString(StringResourceIds.global_address_book_hint_flat_number_ch),
        resources.getString(StringResourceIds.global_address_book_hint_access_code_ch),
        resources.getString(StringResourceIds.global_address_book_hint_apartment_ch),
        resources.getString(StringResourceIds.global_address_book_hint_intercom_ch),
        resources.getString(StringResourceIds.global_address_book_hint_company_name_tkwy),
        resources.getString(StringResourceIds.global_address_book_hint_tax_number_ch)
    )

    override val ch: HintProvider get() = chHints

    /**
     * This set also serves ca, so changing it changes what Canada gets.
     */
    private val deHints: HintProvider = HintProvider(
        resources.getString(StringResourceIds.global_address_book_hint_street_address_line_1_tkwy),
        resources.getString(StringResourceIds.global_address_book_hint_street_address_line_2_de),
        resources.getString(StringResourceIds.global_address_book_hint_street_address_line_3_de),
        resources.getString(StringResourceIds.global_address_book_hint_street_address_line_4_de),
        resources.getString(StringResourceIds.global_address_book_hint_city_tkwy),
        resources.getString(StringResourceIds.global_address_book_hint_postcode_tkwy),
        resources.getString(StringResourceIds.global_address_book_hint_entrance_de),
        resources.getString(StringResourceIds.global_address_book_hint_door_de),
        resources.getString(StringResourceIds.global_address_book_hint_floor_tkwy),
        resources.getString(StringResourceIds.global_address_book_hint_flat_number_de),
        resources.getString(StringResourceIds.global_address_book_hint_access_code_de),
        resources.getString(StringResourceIds.global_address_book_hint_apartment_de),
        resources.getString(StringResourceIds.global_address_book_hint_intercom_de),
        resources.getString(StringResourceIds.global_address_book_hint_company_name_tkwy),
        resources.getString(StringResourceIds.global_address_book_hint_tax_number_de)
    )

    override val de: HintProvider get() = deHints

    private val dkHints: HintProvider = HintProvider(
        resources.getString(StringResourceIds.global_address_book_hint_street_address_line_1_tkwy),
        resources.getString(StringResourceIds.global_address_book_hint_street_address_line_2_dk),
        resources.getString(StringResourceIds.global_address_book_hint_street_address_line_3_dk),
        resources.getString(StringResourceIds.global_address_book_hint_street_address_line_4_dk),
        resources.getString(StringResourceIds.global_address_book_hint_city_tkwy),
        resources.getString(StringResourceIds.global_address_book_hint_postcode_tkwy),
        resources.getString(StringResourceIds.global_address_book_hint_entrance_dk),
        resources.getString(StringResourceIds.global_address_book_hint_door_dk),
        resources.getString(StringResourceIds.global_address_book_hint_floor_tkwy),
        resources.getString(StringResourceIds.global_address_book_hint_flat_number_dk),
        resources.getString(StringResourceIds.global_address_book_hint_access_code_dk),
        resources.getString(StringResourceIds.global_address_book_hint_apartment_tkwy),
        resources.getString(StringResourceIds.global_address_book_hint_intercom_tkwy),
        resources.getString(StringResourceIds.global_address_book_hint_company_name_tkwy),
        resources.getString(StringResourceIds.global_address_book_hint_tax_number_dk)
    )

    override val dk: HintProvider get() = dkHints

    private val esHints: HintProvider = HintProvider(
        resources.getString(StringResourceIds.global_address_book_hint_street_address_line_1_es),
        resources.getString(StringResourceIds.global_address_book_hint_street_address_line_2_es),
        resources.getString(StringResourceIds.global_address_book_hint_street_address_line_3_es),
        resources.getString(StringResourceIds.global_address_book_hint_street_address_line_4_es),
        resources.getString(StringResourceIds.global_address_book_hint_city_es),
        resources.getString(StringResourceIds.global_address_book_hint_postcode_es),
        resources.getString(StringResourceIds.global_address_book_hint_entrance_es),
        resources.getString(StringResourceIds.global_address_book_hint_door_es),
        resources.getString(StringResourceIds.global_address_book_hint_floor_es),
        resources.getString(StringResourceIds.global_address_book_hint_flat_number_es),
        resources.getString(StringResourceIds.global_address_book_hint_access_code_es),
        resources.getString(StringResourceIds.global_address_book_hint_apartment_es),
        resources.getString(StringResourceIds.global_address_book_hint_intercom_es),
        resources.getString(StringResourceIds.global_address_book_hint_company_name_es),
        resources.getString(StringResourceIds.global_address_book_hint_tax_number_es)
    )

    override val es: HintProvider get() = esHints


    /**
     * All fifteen ids carry the _ie suffix, so no position is shared with another set.
     */
    private val ieHints: HintProvider = HintProvider(
        resources.getString(StringResourceIds.global_address_book_hint_street_address_line_1_ie),
        resources.getString(StringResourceIds.global_address_book_hint_street_address_line_2_ie),
        resources.getString(StringResourceIds.global_address_book_hint_street_address_line_3_ie),
        resources.getString(StringResourceIds.global_address_book_hint_street_address_line_4_ie),
        resources.getString(StringResourceIds.global_address_book_hint_city_ie),
        resources.getString(StringResourceIds.global_address_book_hint_postcode_ie),
        resources.getString(StringResourceIds.global_address_book_hint_entrance_ie),
        resources.getString(StringResourceIds.global_address_book_hint_door_ie),
        resources.getString(StringResourceIds.global_address_book_hint_floor_ie),
        resources.getString(StringResourceIds.global_address_book_hint_flat_number_ie),
        resources.getString(StringResourceIds.global_address_book_hint_access_code_ie),
        resources.getString(StringResourceIds.global_address_book_hint_apartment_ie),
        resources.getString(StringResourceIds.global_address_book_hint_intercom_ie),
        resources.getString(StringResourceIds.global_address_book_hint_company_name_ie),
        resources.getString(StringResourceIds.global_address_book_hint_tax_number_ie)
    )

    override val ie: HintProvider get() = ieHints

    /**
     * All fifteen ids carry the _it suffix, in the same arrangement as es and ie.
     */
    private val itHints: HintProvider = HintProvider(
        resources.getString(StringResourceIds.global_address_book_hint_street_address_line_1_it),
        resources.getString(StringResourceIds.global_address_book_hint_street_address_line_2_it),
        resources.getString(StringResourceIds.global_address_book_hint_street_address_line_3_it),
        resources.getString(StringResourceIds.global_address_book_hint_street_address_line_4_it),
        resources.getString(StringResourceIds.global_address_book_hint_city_it),
        resources.getString(StringResourceIds.global_address_book_hint_postcode_it),
        resources.getString(StringResourceIds.global_address_book_hint_entrance_it),
        resources.getString(StringResourceIds.global_address_book_hint_door_it),
        resources.getString(StringResourceIds.global_address_book_hint_floor_it),
        resources.getString(StringResourceIds.global_address_book_hint_flat_number_it),
        resources.getString(StringResourceIds.global_address_book_hint_access_code_it),
        resources.getString(StringResourceIds.global_address_book_hint_apartment_it),
        resources.getString(StringResourceIds.global_address_book_hint_intercom_it),
        resources.getString(StringResourceIds.global_address_book_hint_company_name_it),
        resources.getString(StringResourceIds.global_address_book_hint_tax_number_it)
    )

    override val it: HintProvider get() = itHints

    private val luHints: HintProvider = HintProvider(
        resources.getString(StringResourceIds.global_address_book_hint_street_address_line_1_tkwy),
        resources.getString(StringResourceIds.global_address_book_hint_street_address_line_2_lu),
        resources.getString(StringResourceIds.global_address_book_hint_street_address_line_3_lu),
        resources.getString(StringResourceIds.global_address_book_hint_street_address_line_4_lu),
        resources.getString(StringResourceIds.global_address_book_hint_city_tkwy),
        resources.getString(StringResourceIds.global_address_book_hint_postcode_tkwy),
        resources.getString(StringResourceIds.global_address_book_hint_entrance_lu),
        resources.getString(StringResourceIds.global_address_book_hint_door_lu),
        resources.getString(StringResourceIds.global_address_book_hint_floor_lu),
        resources.getString(StringResourceIds.global_address_book_hint_flat_number_lu),
        resources.getString(StringResourceIds.global_address_book_hint_access_code_lu),
        resources.getString(StringResourceIds.global_address_book_hint_apartment_lu),
        resources.getString(StringResourceIds.global_address_book_hint_intercom_lu),
        resources.getString(StringResourceIds.global_address_book_hint_company_name_tkwy),
        resources.getString(StringResourceIds.global_address_book_hint_tax_number_lu)
    )

    override val lu: HintProvider get() = luHints

    /**
     * nl uses the same split as lu: four shared _tkwy positions and eleven _nl ids, floor among
     * them.
     */
    private val nlHints: HintProvider = HintProvider(
        resources.getString(StringResourceIds.global_address_book_hint_street_address_line_1_tkwy),
        resources.getString(StringResourceIds.global_address_book_hint_street_address_line_2_nl),
        resources.getString(StringResourceIds.global_address_book_hint_street_address_line_3_nl),
        resources.getString(StringResourceIds.global_address_book_hint_street_address_line_4_nl),
        resources.getString(StringResourceIds.global_address_book_hint_city_tkwy),
        resources.getString(StringResourceIds.global_address_book_hint_postcode_tkwy),
        resources.getString(StringResourceIds.global_address_book_hint_entrance_nl),
        resources.getString(StringResourceIds.global_address_book_hint_door_nl),
        resources.getString(StringResourceIds.global_address_book_hint_floor_nl),
        resources.getString(StringResourceIds.global_address_book_hint_flat_number_nl),
        resources.getString(StringResourceIds.global_address_book_hint_access_code_nl),
        resources.getString(StringResourceIds.global_address_book_hint_apartment_nl),
        resources.getString(StringResourceIds.global_address_book_hint_intercom_nl),
        resources.getString(StringResourceIds.global_address_book_hint_company_name_tkwy),
        resources.getString(StringResourceIds.global_address_book_hint_tax_number_nl)
    )

    override val nl: HintProvider get() = nlHints

    private val plHints: HintProvider = HintProvider(
        resources.getString(StringResourceIds.global_address_book_hint_street_address_line_1_tkwy),
        resources.getString(StringResourceIds.global_address_book_hint_street_address_line_2_pl),
        resources.getString(StringResourceIds.global_address_book_hint_street_address_line_3_pl),
        resources.getString(StringResourceIds.global_address_book_hint_street_address_line_4_pl),
        resources.getString(StringResourceIds.global_address_book_hint_city_tkwy),
        resources.getString(StringResourceIds.global_address_book_hint_postcode_tkwy),
        resources.getString(StringResourceIds.global_address_book_hint_entrance_pl),
        resources.getString(StringResourceIds.global_address_book_hint_door_pl),
        resources.getString(StringResourceIds.global_address_book_hint_floor_tkwy),
        resources.getString(StringResourceIds.global_address_book_hint_flat_number_tkwy),
        resources.getString(StringResourceIds.global_address_book_hint_access_code_tkwy),
        resources.getString(StringResourceIds.global_address_book_hint_apartment_pl),
        resources.getString(StringResourceIds.global_address_book_hint_intercom_pl),
        resources.getString(StringResourceIds.global_address_book_hint_company_name_tkwy),
        resources.getString(StringResourceIds.global_address_book_hint_tax_number_tkwy)
    )

    override val pl: HintProvider get() = plHints


    /**
     * sk uses the same four shared positions as lu and nl, with the other eleven taken from _sk
     * ids.
     */
    private val skHints: HintProvider = HintProvider(
        resources.getString(StringResourceIds.global_address_book_hint_street_address_line_1_tkwy),
        resources.getString(StringResourceIds.global_address_book_hint_street_address_line_2_sk),
        resources.getString(StringResourceIds.global_address_book_hint_street_address_line_3_sk),
        resources.getString(StringResourceIds.global_address_book_hint_street_address_line_4_sk),
        resources.getString(StringResourceIds.global_address_book_hint_city_tkwy),
        resources.getString(StringResourceIds.global_address_book_hint_postcode_tkwy),
        resources.getString(StringResourceIds.global_address_book_hint_entrance_sk),
        resources.getString(StringResourceIds.global_address_book_hint_door_sk),
        resources.getString(StringResourceIds.global_address_book_hint_floor_sk),
        resources.getString(StringResourceIds.global_address_book_hint_flat_number_sk),
        resources.getString(StringResourceIds.global_address_book_hint_access_code_sk),
        resources.getString(StringResourceIds.global_address_book_hint_apartment_sk),
        resources.getString(StringResourceIds.global_address_book_hint_intercom_sk),
        resources.getString(StringResourceIds.global_address_book_hint_company_name_tkwy),
        resources.getString(StringResourceIds.global_address_book_hint_tax_number_sk)
    )

    override val sk: HintProvider get() = skHints

    /**
     * uk passes unsuffixed ids, which are separate resources from the _tkwy ones, so it shares no
     * string with any other set here. A wording change meant for every country has to be made to
     * the unsuffixed entry, to the _tkwy entry and to each country-suffixed entry such as the one
     * es uses.
     */
    private val ukHints: HintProvider = HintProvider(
        resources.getString(StringResourceIds.global_address_book_hint_street_address_line_1),
        resources.getString(StringResourceIds.global_address_book_hint_street_address_line_2),
        resources.getString(StringResourceIds.global_address_book_hint_street_address_line_3),
        resources.getString(StringResourceIds.global_address_book_hint_street_address_line_4),
        resources.getString(StringResourceIds.global_address_book_hint_city),
        resources.getString(StringResourceIds.global_address_book_hint_postcode),
        resources.getString(StringResourceIds.global_address_book_hint_entrance),
        resources.getString(StringResourceIds.global_address_book_hint_door),
        resources.getString(StringResourceIds.global_address_book_hint_floor),
        resources.getString(StringResourceIds.global_address_book_hint_flat_number),
        resources.getString(StringResourceIds.global_address_book_hint_access_code),
        resources.getString(StringResourceIds.global_address_book_hint_apartment),
        resources.getString(StringResourceIds.global_address_book_hint_intercom),
        resources.getString(StringResourceIds.global_address_book_hint_company_name),
        resources.getString(StringResourceIds.global_address_book_hint_tax_number)
    )

    /**
     * ukHints is the last initializer. Once this class's construction returns, every stored set
     * above has been assigned, and each country getter except ca returns a fixed instance.
     */
    override val uk: HintProvider get() = ukHints
}
