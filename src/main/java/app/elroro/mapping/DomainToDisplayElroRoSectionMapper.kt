/*
 * Turns one domain group into a display section made of a title, a description, the display
 * product type, an item list and a string key for the exclusion state. The product type is
 * converted first, and title, description and items are all derived from that converted value. The
 * item list is delegated to the items mapper, and the state key comes from a local extension.
 * Every branch is an exhaustive when with no else, so a new product type or state fails to compile
 * until it is handled here.
 */
package app.elroro.mapping

import app.branding2.VariantStringResourcePicker
import app.linkify.FormatArg
import app.linkify.UiText
import app.elroro.DomainElroRoGroup
import app.elroro.ElroRoState
import contentclick.ProductType as DisplayProductType
import com.example.uimodule.R
import contentclick.ElroRoSection

internal class DomainToDisplayElroRoSectionMapper(
    private val domainToDisplayProductTypeMapper: DomainToDisplayProductTypeMapper,
    private val domainToDisplayElroRoItemsMapper: DomainToDisplayElroRoItemsMapper,
    private val variantStringResourcePicker: VariantStringResourcePicker,
) {
    /**
     * No state is kept between calls, so one instance can map any number of groups; the brand name
     * resource is read from the picker on every call.
     */
    fun map(domainElroRoGroup: DomainElroRoGroup): ElroRoSection {
        // Converted once and reused for title, description, items and the section itself, so all
        // five parts agree on the product type.
        val displayProductType = domainToDisplayProductTypeMapper.toDisplayProductType(domainElroRoGroup.productType)
        val title = sectionTitle(displayProductType)
        val description = sectionDescription(
            displayProductType = displayProductType,
            brandNameStringResource = variantStringResourcePicker.brandNameResource,
        )
        val items = domainToDisplayElroRoItemsMapper.mapItems(displayProductType, domainElroRoGroup.state)
        // The state is read twice, once for items and once for its key, so both describe the same
        // state.
        val domainStateDescription = domainElroRoGroup.state.toExclusionReasonKey()
        return ElroRoSection(
            title,
            description,
            displayProductType,
            items,
            domainStateDescription,
        )
    }

    /**
     * Both texts take the brand name resource as their only format argument, so each string
     * resource must expect exactly one string argument.
     */
    private fun sectionDescription(
        displayProductType: DisplayProductType,
        brandNameStringResource: Int,
    ): UiText = when (displayProductType) {
        DisplayProductType.ALCOHOL -> UiText.fromResource(
            R.string.exclusions_top_description,
            FormatArg.StringResArg(brandNameStringResource),
        )

        DisplayProductType.TOBACCO -> UiText.fromResource(
            R.string.exclusions_tobacco_section_description,
            FormatArg.StringResArg(brandNameStringResource),
        )
    }

    /**
     * Title resources take no format arguments, unlike the descriptions.
     */
    private fun sectionTitle(
        displayProductType: DisplayProductType,
    ): UiText = when (displayProductType) {
        DisplayProductType.ALCOHOL -> UiText.fromResource(R.string.exclusions_alcohol_section_title)
        DisplayProductType.TOBACCO -> UiText.fromResource(R.string.exclusions_tobacco_section_title)
    }

    /**
     * These literal keys are what ElroRoSection carries, so renaming a state class leaves
     * them unchanged, and editing a key changes that value.
     */
    private fun ElroRoState.toExclusionReasonKey(): String {
        // Each of the five states maps to a distinct key; note the ProductTypeNotProvided key
        // spells "Is" in the middle.
        return when (this) {
            is ElroRoState.TemporaryExclusion -> "temporaryExclusion"
            is ElroRoState.PermanentExclusion -> "permanentExclusion"
            is ElroRoState.ExclusionPeriodExpired -> "exclusionPeriodExpired"
            is ElroRoState.InclusionRequested -> "inclusionRequested"
            is ElroRoState.ProductTypeNotProvided -> "productTypeIsNotProvided"
        }
    }
}
