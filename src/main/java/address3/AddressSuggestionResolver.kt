/*
 * Turns a chosen address search result (a RecentSearch) into an AddAndPrepopulate value that fills
 * the address form. There is one resolving function per country property, and the class passes
 * countryCode to the CountryCodeProvider base. Each property getter returns a lambda that forwards
 * to a per-country resolve method. That method switches on the result's addressType and the
 * resolveDynamicForms flag to pick one of four shared builders or a local default layout. The
 * shared builders check viewConfig, read once at construction, and set a field to null when its
 * form line is not used. First lines that join street and number are formatted from string
 * resources through resources.
 */
package address3

import android.content.Context
import android.content.res.Resources

import com.renvalio.location.api.model.domain.RecentSearch

import app.config2.CountryCode
import app.config2.CountryCodeProvider

import app.geocoding.AddressSearchType

import address2.isUsed
import address3.AddAndPrepopulate as AddAndPrepopulateAddress

import app.address.config.AddressFormConfig

import app.address3.StringResourceIds

/**
 * Class for resolving address chosen from address search for each country.
 */
class AddressSuggestionResolver(
    countryCode: CountryCode,
    private val context: Context,
    resolveViewsCountryConfig: AddressFormConfig,
) : CountryCodeProvider<(RecentSearch, Boolean) -> AddAndPrepopulateAddress>(countryCode) {

    /**
     * Fetched once at construction and shared by all four builders. Each field's isUsed decides
     * whether takeIf keeps the matching output value or turns it into null.
     */
    private val viewConfig = resolveViewsCountryConfig.get()
    /**
     * Used only to format the joined street-and-number first lines. The format resource text, not
     * this class, decides where each part appears.
     */
    private val resources: Resources = context.resources

    /**
     * Each getter builds a new lambda on every read. The lambda only forwards both arguments to
     * its resolve method, so all per-country behaviour lives in the methods below.
     */
    override val at: (lastSearch: RecentSearch, resolveDynamicForms: Boolean) -> AddAndPrepopulateAddress
        get() = { lastSearch, resolveDynamicForms -> resolveAtResult(lastSearch, resolveDynamicForms) }

    override val be: (RecentSearch, Boolean) -> AddAndPrepopulateAddress
        get() = { lastSearch, resolveDynamicForms ->
            resolveBeResult(lastSearch, resolveDynamicForms)
        }

    override val bg: (RecentSearch, Boolean) -> AddAndPrepopulateAddress
        get() = { lastSearch, resolveDynamicForms ->
            resolveBgResult(lastSearch, resolveDynamicForms)
        }

    override val ca: (RecentSearch, Boolean) -> AddAndPrepopulateAddress
        get() = todoCa(de)

    override val ch: (RecentSearch, Boolean) -> AddAndPrepopulateAddress
        get() = { lastSearch, resolveDynamicForms -> resolveChResult(lastSearch, resolveDynamicForms) }

    override val de: (RecentSearch, Boolean) -> AddAndPrepopulateAddress
        get() = { lastSearch, resolveDynamicForms -> resolveDeResult(lastSearch, resolveDynamicForms) }

    override val dk: (RecentSearch, Boolean) -> AddAndPrepopulateAddress
        get() = { lastSearch, resolveDynamicForms -> resolveDkResult(lastSearch, resolveDynamicForms) }

    /**
     * es has no separate resolve method. buildStreetCommaResult both chooses the case and builds
     * the default layout.
     */
    override val es: (RecentSearch, Boolean) -> AddAndPrepopulateAddress
        get() = { lastSearch, resolveDynamicForms -> buildStreetCommaResult(lastSearch, resolveDynamicForms) }

    override val ie: (RecentSearch, Boolean) -> AddAndPrepopulateAddress
        get() = { lastSearch, resolveDynamicForms -> resolveIeResult(lastSearch, resolveDynamicForms) }

    override val it: (RecentSearch, Boolean) -> AddAndPrepopulateAddress
        get() = { lastSearch, resolveDynamicForms -> resolveItResult(lastSearch, resolveDynamicForms) }

    override val lu: (RecentSearch, Boolean) -> AddAndPrepopulateAddress
        get() = { lastSearch, resolveDynamicForms -> resolveLuResult(lastSearch, resolveDynamicForms) }

    override val nl: (RecentSearch, Boolean) -> AddAndPrepopulateAddress
        get() = { lastSearch, resolveDynamicForms -> resolveNlResult(lastSearch, resolveDynamicForms) }

    override val pl: (RecentSearch, Boolean) -> AddAndPrepopulateAddress
        get() = { lastSearch, resolveDynamicForms -> resolvePlResult(lastSearch, resolveDynamicForms) }

    override val sk: (RecentSearch, Boolean) -> AddAndPrepopulateAddress
        get() = { lastSearch, resolveDynamicForms -> resolveSkResult(lastSearch, resolveDynamicForms) }

    override val uk: (RecentSearch, Boolean) -> AddAndPrepopulateAddress
        get() = { lastSearch, resolveDynamicForms -> resolveUkResult(lastSearch, resolveDynamicForms) }

    /**
     * Shared shape used by most resolve methods. A saved address is copied line by line. A
     * GOOGLE_PLACES_V2 result is mapped in full only when resolveDynamicForms is true. Every other
     * case, including V2 with the flag false, falls back to the buildStreetNumberFirstLine layout.
     */
    private fun resolveAtResult(
        lastSearch: RecentSearch,
        resolveDynamicForms: Boolean,
    ): AddAndPrepopulateAddress {
        // This when is an expression that names all five AddressSearchType values without an else.
        // Adding a value to that enum therefore stops this method compiling until a branch is
        // chosen for it.
        return when (lastSearch.addressType) {
            AddressSearchType.SAVED_ADDRESS -> createSavedAddressResolver().invoke(
                lastSearch,
                resolveDynamicForms
            )

            AddressSearchType.GOOGLE_PLACES_V2 -> {
                if (resolveDynamicForms) {
                    createGooglePlacesV2Resolver().invoke(lastSearch, resolveDynamicForms)
                } else {
                    createStreetNumberResolver().invoke(lastSearch, resolveDynamicForms)

                }
            }

            AddressSearchType.GOOGLE_PLACES,
            AddressSearchType.POSTCODE,
            AddressSearchType.UNKNOWN -> createStreetNumberResolver().invoke(
                lastSearch,
                resolveDynamicForms
            )
        }
    }

    /**
     * Same branches and builders as resolveAtResult, except that the last case is an else.
     */
    private fun resolveBeResult(
        lastSearch: RecentSearch,
        resolveDynamicForms: Boolean
    ): AddAndPrepopulateAddress {
        // Because this when ends in else, any AddressSearchType not named here gets the
        // buildStreetNumberFirstLine layout. This includes values added to the enum later, so they
        // do not cause a compile error here.
        return when (lastSearch.addressType) {
            AddressSearchType.SAVED_ADDRESS -> createSavedAddressResolver().invoke(
                lastSearch,
                resolveDynamicForms
            )

            AddressSearchType.GOOGLE_PLACES_V2 -> {
                if (resolveDynamicForms) {
                    createGooglePlacesV2Resolver().invoke(lastSearch, resolveDynamicForms)
                } else {
                    createStreetNumberResolver().invoke(lastSearch, resolveDynamicForms)
                }
            }

            else -> createStreetNumberResolver().invoke(lastSearch, resolveDynamicForms)
        }
    }

    /**
     * Same branching and builders as resolveAtResult.
     */
    private fun resolveBgResult(
        lastSearch: RecentSearch,
        resolveDynamicForms: Boolean
    ): AddAndPrepopulateAddress {
        return when (lastSearch.addressType) {
            AddressSearchType.SAVED_ADDRESS -> createSavedAddressResolver().invoke(
                lastSearch,
                resolveDynamicForms
            )

            AddressSearchType.GOOGLE_PLACES_V2 -> {
                if (resolveDynamicForms) {
                    createGooglePlacesV2Resolver().invoke(lastSearch, resolveDynamicForms)
                } else {
                    createStreetNumberResolver().invoke(lastSearch, resolveDynamicForms)
                }
            }

            AddressSearchType.GOOGLE_PLACES,
            AddressSearchType.POSTCODE,
            AddressSearchType.UNKNOWN -> createStreetNumberResolver().invoke(
                lastSearch,
                resolveDynamicForms
            )
        }
    }

    /**
     * Same branching and builders as resolveAtResult.
     */
    private fun resolveChResult(
        lastSearch: RecentSearch,
        resolveDynamicForms: Boolean
    ): AddAndPrepopulateAddress {
        return when (lastSearch.addressType) {
            AddressSearchType.SAVED_ADDRESS -> createSavedAddressResolver().invoke(
                lastSearch,
                resolveDynamicForms
            )

            AddressSearchType.GOOGLE_PLACES_V2 -> {
                if (resolveDynamicForms) {
                    createGooglePlacesV2Resolver().invoke(lastSearch, resolveDynamicForms)
                } else {
                    createStreetNumberResolver().invoke(lastSearch, resolveDynamicForms)
                }
            }

            AddressSearchType.GOOGLE_PLACES,
            AddressSearchType.POSTCODE,
            AddressSearchType.UNKNOWN -> createStreetNumberResolver().invoke(
                lastSearch,
                resolveDynamicForms
            )
        }
    }

    private fun resolveDeResult(
        lastSearch: RecentSearch,
        resolveDynamicForms: Boolean
    ): AddAndPrepopulateAddress {
        return when (lastSearch.addressType) {
            AddressSearchType.SAVED_ADDRESS -> createSavedAddressResolver().invoke(
                lastSearch,
                resolveDynamicForms
            )

            AddressSearchType.GOOGLE_PLACES_V2 -> {
                if (resolveDynamicForms) {
                    createGooglePlacesV2Resolver().invoke(lastSearch, resolveDynamicForms)
                } else {
                    createStreetNumberResolver().invoke(lastSearch, resolveDynamicForms)
                }
            }

            AddressSearchType.GOOGLE_PLACES,
            AddressSearchType.POSTCODE,
            AddressSearchType.UNKNOWN -> createStreetNumberResolver().invoke(
                lastSearch,
                resolveDynamicForms
            )
        }
    }

    /**
     * Same branching and builders as resolveAtResult.
     */
    private fun resolveDkResult(
        lastSearch: RecentSearch,
        resolveDynamicForms: Boolean
    ): AddAndPrepopulateAddress {
        return when (lastSearch.addressType) {
            AddressSearchType.SAVED_ADDRESS -> createSavedAddressResolver().invoke(
                lastSearch,
                resolveDynamicForms
            )

            AddressSearchType.GOOGLE_PLACES_V2 -> {
                if (resolveDynamicForms) {
                    createGooglePlacesV2Resolver().invoke(lastSearch, resolveDynamicForms)
                } else {
                    createStreetNumberResolver().invoke(lastSearch, resolveDynamicForms)
                }
            }

            AddressSearchType.GOOGLE_PLACES,
            AddressSearchType.POSTCODE,
            AddressSearchType.UNKNOWN -> createStreetNumberResolver().invoke(
                lastSearch,
                resolveDynamicForms
            )
        }
    }

    /**
     * Follows the resolveAtResult shape, but the fallback is buildNumberFirstLine. That fallback
     * serves both V2 without dynamic forms and the three other search types.
     */
    private fun resolveIeResult(
        lastSearch: RecentSearch,
        resolveDynamicForms: Boolean
    ): AddAndPrepopulateAddress {
        return when (lastSearch.addressType) {
            AddressSearchType.SAVED_ADDRESS -> createSavedAddressResolver().invoke(
                lastSearch,
                resolveDynamicForms
            )

            AddressSearchType.GOOGLE_PLACES_V2 -> {
                if (resolveDynamicForms) {
                    createGooglePlacesV2Resolver().invoke(lastSearch, resolveDynamicForms)
                } else {
                    createNumberFirstResolver().invoke(lastSearch, resolveDynamicForms)
                }
            }

            AddressSearchType.GOOGLE_PLACES,
            AddressSearchType.POSTCODE,
            AddressSearchType.UNKNOWN -> createNumberFirstResolver().invoke(
                lastSearch,
                resolveDynamicForms
            )
        }
    }

    /**
     * The fallback here keeps street and streetNumberOrBuilding on two separate lines instead of
     * joining them through a resource. It ignores viewConfig, so those fields are set even for
     * form lines marked unused.
     */
    private fun resolveItResult(
        lastSearch: RecentSearch,
        resolveDynamicForms: Boolean
    ): AddAndPrepopulateAddress {
        // Built before the when on every call, even when the saved or V2-with-flag branch discards
        // it.
        val defaultAddressFormat: AddAndPrepopulateAddress =
            AddAndPrepopulateAddress(
                addressLine1 = lastSearch.street,
                addressLine2 = lastSearch.streetNumberOrBuilding,
                city = lastSearch.city,
                postCode = lastSearch.postcode
            )
        return when (lastSearch.addressType) {
            AddressSearchType.SAVED_ADDRESS -> createSavedAddressResolver().invoke(
                lastSearch,
                resolveDynamicForms
            )

            AddressSearchType.GOOGLE_PLACES_V2 -> {
                if (resolveDynamicForms) {
                    createGooglePlacesV2Resolver().invoke(lastSearch, resolveDynamicForms)
                } else {
                    defaultAddressFormat
                }
            }

            AddressSearchType.GOOGLE_PLACES,
            AddressSearchType.POSTCODE,
            AddressSearchType.UNKNOWN -> defaultAddressFormat
        }
    }

    /**
     * Same shape as resolveIeResult: buildNumberFirstLine is the fallback for V2 without dynamic
     * forms and for the other search types.
     */
    private fun resolveLuResult(
        lastSearch: RecentSearch,
        resolveDynamicForms: Boolean
    ): AddAndPrepopulateAddress {
        return when (lastSearch.addressType) {
            AddressSearchType.SAVED_ADDRESS -> createSavedAddressResolver().invoke(
                lastSearch,
                resolveDynamicForms
            )

            AddressSearchType.GOOGLE_PLACES_V2 -> {
                if (resolveDynamicForms) {
                    createGooglePlacesV2Resolver().invoke(lastSearch, resolveDynamicForms)
                } else {
                    createNumberFirstResolver().invoke(lastSearch, resolveDynamicForms)
                }
            }

            AddressSearchType.GOOGLE_PLACES,
            AddressSearchType.POSTCODE,
            AddressSearchType.UNKNOWN -> createNumberFirstResolver().invoke(
                lastSearch,
                resolveDynamicForms
            )
        }
    }

    /**
     * Same branching and builders as resolveAtResult.
     */
    private fun resolveNlResult(
        lastSearch: RecentSearch,
        resolveDynamicForms: Boolean
    ): AddAndPrepopulateAddress {
        return when (lastSearch.addressType) {
            AddressSearchType.SAVED_ADDRESS -> createSavedAddressResolver().invoke(
                lastSearch,
                resolveDynamicForms
            )

            AddressSearchType.GOOGLE_PLACES_V2 -> {
                if (resolveDynamicForms) {
                    createGooglePlacesV2Resolver().invoke(lastSearch, resolveDynamicForms)
                } else {
                    createStreetNumberResolver().invoke(lastSearch, resolveDynamicForms)
                }
            }

            AddressSearchType.GOOGLE_PLACES,
            AddressSearchType.POSTCODE,
            AddressSearchType.UNKNOWN -> createStreetNumberResolver().invoke(
                lastSearch,
                resolveDynamicForms
            )
        }
    }

    /**
     * Same branching and builders as resolveAtResult.
     */
    private fun resolvePlResult(
        lastSearch: RecentSearch,
        resolveDynamicForms: Boolean
    ): AddAndPrepopulateAddress {
        return when (lastSearch.addressType) {
            AddressSearchType.SAVED_ADDRESS -> createSavedAddressResolver().invoke(
                lastSearch,
                resolveDynamicForms
            )

            AddressSearchType.GOOGLE_PLACES_V2 -> {
                if (resolveDynamicForms) {
                    createGooglePlacesV2Resolver().invoke(lastSearch, resolveDynamicForms)
                } else {
                    createStreetNumberResolver().invoke(lastSearch, resolveDynamicForms)
                }
            }

            AddressSearchType.GOOGLE_PLACES,
            AddressSearchType.POSTCODE,
            AddressSearchType.UNKNOWN -> createStreetNumberResolver().invoke(
                lastSearch,
                resolveDynamicForms
            )
        }
    }

    /**
     * Same branching and builders as resolveAtResult.
     */
    private fun resolveSkResult(
        lastSearch: RecentSearch,
        resolveDynamicForms: Boolean
    ): AddAndPrepopulateAddress {
        return when (lastSearch.addressType) {
            AddressSearchType.SAVED_ADDRESS -> createSavedAddressResolver().invoke(
                lastSearch,
                resolveDynamicForms
            )

            AddressSearchType.GOOGLE_PLACES_V2 -> {
                if (resolveDynamicForms) {
                    createGooglePlacesV2Resolver().invoke(lastSearch, resolveDynamicForms)
                } else {
                    createStreetNumberResolver().invoke(lastSearch, resolveDynamicForms)
                }
            }

            AddressSearchType.GOOGLE_PLACES,
            AddressSearchType.POSTCODE,
            AddressSearchType.UNKNOWN -> createStreetNumberResolver().invoke(
                lastSearch,
                resolveDynamicForms
            )
        }
    }

    /**
     * The only resolve method whose saved-address branch skips buildSavedAddress. SAVED_ADDRESS
     * and POSTCODE both return the local default below. It copies addressLine1 to addressLine3,
     * city and postcode with no viewConfig filtering.
     */
    private fun resolveUkResult(
        lastSearch: RecentSearch,
        resolveDynamicForms: Boolean
    ): AddAndPrepopulateAddress {
        val defaultAddressFormat: AddAndPrepopulateAddress =
            AddAndPrepopulateAddress(
                addressLine1 = lastSearch.addressLine1,
                addressLine2 = lastSearch.addressLine2,
                addressLine3 = lastSearch.addressLine3,
                city = lastSearch.city,
                postCode = lastSearch.postcode
            )
        // The five cases split four ways here: default layout, V2 by flag, number-first, and a
        // near-empty result for UNKNOWN.
        return when (lastSearch.addressType) {
            AddressSearchType.SAVED_ADDRESS,
            AddressSearchType.POSTCODE -> {
                defaultAddressFormat
            }

            AddressSearchType.GOOGLE_PLACES_V2 -> {
                if (resolveDynamicForms) {
                    createGooglePlacesV2Resolver().invoke(lastSearch, resolveDynamicForms)
                } else {
                    createNumberFirstResolver().invoke(lastSearch, resolveDynamicForms)
                }
            }

            // A plain GOOGLE_PLACES result uses the number-first layout, the same as V2 with the
            // flag off.
            AddressSearchType.GOOGLE_PLACES -> createNumberFirstResolver().invoke(
                lastSearch,
                resolveDynamicForms
            )

            // An UNKNOWN result takes nothing from the search. Only postCode is passed, as an
            // empty string, and every other field keeps its constructor default.
            AddressSearchType.UNKNOWN -> {
                AddAndPrepopulateAddress(postCode = "")
            }
        }
    }

    /**
     * The four create methods each wrap a builder in a lambda that discards the Boolean. So
     * resolveDynamicForms only steers which builder a resolve method picks; it never changes how a
     * builder fills fields. Invoking the lambda at once gives the same result as calling the
     * builder directly.
     */
    private fun createGooglePlacesV2Resolver(): (RecentSearch, Boolean) -> AddAndPrepopulateAddress =
        { lastSearch, _ -> buildFullAddress(lastSearch) }

    private fun createNumberFirstResolver(): (RecentSearch, Boolean) -> AddAndPrepopulateAddress =
        { lastSearch, _ -> buildNumberFirstLine(lastSearch) }

    private fun createSavedAddressResolver(): (RecentSearch, Boolean) -> AddAndPrepopulateAddress =
        { lastSearch, _ -> buildSavedAddress(lastSearch) }

    private fun createStreetNumberResolver(): (RecentSearch, Boolean) -> AddAndPrepopulateAddress =
        { lastSearch, _ -> buildStreetNumberFirstLine(lastSearch) }

    private fun buildFullAddress(lastSearch: RecentSearch) = AddAndPrepopulateAddress(
        addressLine1 = lastSearch.addressLineMapping1.takeIf { viewConfig.line1.isUsed },
        addressLine2 = lastSearch.addressLineMapping2.takeIf { viewConfig.line2.isUsed },
        addressLine3 = lastSearch.addressLineMapping3.takeIf { viewConfig.line3.isUsed },
        addressLine4 = lastSearch.adminArea.takeIf { viewConfig.line4.isUsed },
        city = lastSearch.city.takeIf { viewConfig.city.isUsed },
        postCode = lastSearch.postcode.takeIf { viewConfig.postCode.isUsed }
    )


    private fun buildNumberFirstLine(lastSearch: RecentSearch) = AddAndPrepopulateAddress(
        addressLine1 =
        resources.getString(
            StringResourceIds.global_address_book_prepopulated_first_line_number_or_building_street,
            lastSearch.streetNumberOrBuilding,
            lastSearch.street
        ).takeIf { viewConfig.line1.isUsed },
        city = lastSearch.city.takeIf { viewConfig.city.isUsed },
        postCode = lastSearch.postcode.takeIf { viewConfig.postCode.isUsed }
    )

    private fun buildSavedAddress(lastSearch: RecentSearch) = AddAndPrepopulateAddress(
        addressLine1 = lastSearch.addressLine1.takeIf { viewConfig.line1.isUsed },
        addressLine2 = lastSearch.addressLine2.takeIf { viewConfig.line2.isUsed },
        addressLine3 = lastSearch.addressLine3.takeIf { viewConfig.line3.isUsed },
        city = lastSearch.city.takeIf { viewConfig.city.isUsed },
        postCode = lastSearch.postcode.takeIf { viewConfig.postCode.isUsed },
    )


    /**
     * Combines a resolve method and its default layout. The default first line uses the
     * street-comma format resource, again with streetNumberOrBuilding as the first argument and
     * street as the second.
     */
    private fun buildStreetCommaResult(
        lastSearch: RecentSearch,
        resolveDynamicForms: Boolean
    ): AddAndPrepopulateAddress {
        val defaultAddressFormat = AddAndPrepopulateAddress(
            addressLine1 = resources.getString(
                StringResourceIds.global_address_book_prepopulated_first_line_street_comma_number_or_building,
                lastSearch.streetNumberOrBuilding,
                lastSearch.street
            ),
            city = lastSearch.city,
            postCode = lastSearch.postcode
        )
        // Only SAVED_ADDRESS and V2 with resolveDynamicForms true reach the shared builders. The
        // other three cases, and V2 with the flag false, return the default built above.
        return when (lastSearch.addressType) {
            AddressSearchType.SAVED_ADDRESS -> createSavedAddressResolver().invoke(
                lastSearch,
                resolveDynamicForms
            )

            AddressSearchType.GOOGLE_PLACES_V2 -> {
                if (resolveDynamicForms) {
                    createGooglePlacesV2Resolver().invoke(lastSearch, resolveDynamicForms)
                } else {
                    defaultAddressFormat
                }
            }

            AddressSearchType.GOOGLE_PLACES,
            AddressSearchType.POSTCODE,
            AddressSearchType.UNKNOWN -> defaultAddressFormat
        }
    }

    private fun buildStreetNumberFirstLine(lastSearch: RecentSearch) =
        AddAndPrepopulateAddress(
            addressLine1 = resources.getString(
                StringResourceIds.global_address_book_prepopulated_first_line_street_number_or_building,
                lastSearch.streetNumberOrBuilding,
                lastSearch.street
            ).takeIf { viewConfig.line1.isUsed },
            city = lastSearch.city.takeIf { viewConfig.city.isUsed },
            postCode = lastSearch.postcode.takeIf { viewConfig.postCode.isUsed },
        )
}
