/*
 * Builds a per-country table of address-form field requirements. At construction it reads the
 * post-code help flag once into addressVisibility. It then builds eleven AddressFieldSet values,
 * each giving every form field a FieldRequirement of REQUIRED, OPTIONAL or GONE. The fifteen
 * country overrides at the end each return one of these sets, and several codes share a set.
 * countryCode is passed unchanged to CountryCodeProvider. All sets are built eagerly, so a getter
 * hands back the same instance on every call.
 */
package app.address.config

import address2.AddressFieldRequirement.AccessCode as AccessCodeField
import address2.AddressFieldRequirement.AddressName as AddressNameField
import address2.AddressFieldRequirement.Apartment as ApartmentField
import address2.AddressFieldRequirement.City as CityField
import address2.AddressFieldRequirement.CompanyName as CompanyNameField
import address2.AddressFieldRequirement.Delete as DeleteField
import address2.AddressFieldRequirement.Door as DoorField
import address2.AddressFieldRequirement.Entrance as EntranceField
import address2.AddressFieldRequirement.FlatNumber as FlatNumberField
import address2.AddressFieldRequirement.Floor as FloorField
import address2.AddressFieldRequirement.HelpPostCode as HelpPostCodeField
import address2.AddressFieldRequirement.Intercom as IntercomField
import address2.AddressFieldRequirement.Line as LineField
import address2.AddressFieldRequirement.Postcode as PostcodeField
import address2.AddressFieldRequirement.ShowAllAddresses as ShowAllAddressesField
import address2.AddressFieldRequirement.TaxNumber as TaxNumberField
import address2.AddressFieldSet
import address2.FieldRequirement
import address2.PostCodeHelpFlag
import app.config2.CountryCode
import app.config2.CountryCodeProvider

/** Per-country visibility and requirement of the address form fields. */
class AddressFormConfig(
    countryCode: CountryCode,
    addressScreenFeatures: PostCodeHelpFlag,
) : CountryCodeProvider<AddressFieldSet>(countryCode) {

    /**
     * Every field set below passes this value to its helpPostCode field, so the one flag drives
     * that field for every country. For example, with help enabled it is REQUIRED and each set
     * gets HelpPostCodeField(REQUIRED); with help disabled, each gets GONE. The flag is read only
     * here, during construction, so a later change to it needs a new AddressFormConfig. Property
     * initializers run in declaration order, so this must stay above the field sets that read it;
     * moved below them, they would read it before it is assigned.
     */
    private val addressVisibility: FieldRequirement =
        if (addressScreenFeatures.isPostCodeHelpEnabled()) FieldRequirement.REQUIRED else FieldRequirement.GONE
    /**
     * Austria's set is the only one that offers entrance, door and floor together, all three
     * OPTIONAL, beside a single REQUIRED street line and REQUIRED city and post code. It is used
     * only by at.
     */
    private val austria: AddressFieldSet = AddressFieldSet(
        line1 = LineField(FieldRequirement.REQUIRED),
        line2 = LineField(FieldRequirement.GONE),
        line3 = LineField(FieldRequirement.GONE),
        line4 = LineField(FieldRequirement.GONE),
        city = CityField(FieldRequirement.REQUIRED),
        postCode = PostcodeField(FieldRequirement.REQUIRED),
        helpPostCode = HelpPostCodeField(addressVisibility),
        entrance = EntranceField(FieldRequirement.OPTIONAL),
        door = DoorField(FieldRequirement.OPTIONAL),
        floor = FloorField(FieldRequirement.OPTIONAL),
        flatNumber = FlatNumberField(FieldRequirement.GONE),
        accessCode = AccessCodeField(FieldRequirement.GONE),
        apartment = ApartmentField(FieldRequirement.GONE),
        intercom = IntercomField(FieldRequirement.GONE),
        companyName = CompanyNameField(FieldRequirement.OPTIONAL),
        taxNumber = TaxNumberField(FieldRequirement.GONE),
        addressName = AddressNameField(FieldRequirement.GONE),
        delete = DeleteField(FieldRequirement.REQUIRED),
        showAllAddresses = ShowAllAddressesField(FieldRequirement.REQUIRED),
    )
    /**
     * Canada's set is the only one that marks city GONE. It instead requires line3 and line4 along
     * with line1, so a form built from it gathers the locality through the extra lines. Address
     * name is REQUIRED and company name is GONE. Only ca uses it.
     */
    private val canada: AddressFieldSet = AddressFieldSet(
        line1 = LineField(FieldRequirement.REQUIRED),
        line2 = LineField(FieldRequirement.OPTIONAL),
        line3 = LineField(FieldRequirement.REQUIRED),
        line4 = LineField(FieldRequirement.REQUIRED),
        city = CityField(FieldRequirement.GONE),
        postCode = PostcodeField(FieldRequirement.REQUIRED),
        helpPostCode = HelpPostCodeField(addressVisibility),
        entrance = EntranceField(FieldRequirement.GONE),
        door = DoorField(FieldRequirement.GONE),
        floor = FloorField(FieldRequirement.GONE),
        flatNumber = FlatNumberField(FieldRequirement.GONE),
        accessCode = AccessCodeField(FieldRequirement.GONE),
        apartment = ApartmentField(FieldRequirement.GONE),
        intercom = IntercomField(FieldRequirement.GONE),
        companyName = CompanyNameField(FieldRequirement.GONE),
        taxNumber = TaxNumberField(FieldRequirement.GONE),
        addressName = AddressNameField(FieldRequirement.REQUIRED),
        delete = DeleteField(FieldRequirement.REQUIRED),
        showAllAddresses = ShowAllAddressesField(FieldRequirement.REQUIRED),
    )
    /**
     * Belgium's set is the plainest shared layout: one REQUIRED line, REQUIRED city and post code,
     * and OPTIONAL company name, with every building-detail field GONE. It is shared by be, nl and
     * lu, so editing it changes all three forms at once.
     */
    private val belgium: AddressFieldSet = AddressFieldSet(
        line1 = LineField(FieldRequirement.REQUIRED),
        line2 = LineField(FieldRequirement.GONE),
        line3 = LineField(FieldRequirement.GONE),
        line4 = LineField(FieldRequirement.GONE),
        city = CityField(FieldRequirement.REQUIRED),
        postCode = PostcodeField(FieldRequirement.REQUIRED),
        helpPostCode = HelpPostCodeField(addressVisibility),
        entrance = EntranceField(FieldRequirement.GONE),
        door = DoorField(FieldRequirement.GONE),
        floor = FloorField(FieldRequirement.GONE),
        flatNumber = FlatNumberField(FieldRequirement.GONE),
        accessCode = AccessCodeField(FieldRequirement.GONE),
        apartment = ApartmentField(FieldRequirement.GONE),
        intercom = IntercomField(FieldRequirement.GONE),
        companyName = CompanyNameField(FieldRequirement.OPTIONAL),
        taxNumber = TaxNumberField(FieldRequirement.GONE),
        addressName = AddressNameField(FieldRequirement.GONE),
        delete = DeleteField(FieldRequirement.REQUIRED),
        showAllAddresses = ShowAllAddressesField(FieldRequirement.REQUIRED),
    )
    /**
     * Bulgaria's set is the only one where post code is OPTIONAL rather than REQUIRED. It also
     * offers entrance, floor and apartment as OPTIONAL while keeping door GONE. Only bg uses it.
     */
    private val bulgaria: AddressFieldSet = AddressFieldSet(
        line1 = LineField(FieldRequirement.REQUIRED),
        line2 = LineField(FieldRequirement.GONE),
        line3 = LineField(FieldRequirement.GONE),
        line4 = LineField(FieldRequirement.GONE),
        city = CityField(FieldRequirement.REQUIRED),
        postCode = PostcodeField(FieldRequirement.OPTIONAL),
        helpPostCode = HelpPostCodeField(addressVisibility),
        entrance = EntranceField(FieldRequirement.OPTIONAL),
        door = DoorField(FieldRequirement.GONE),
        floor = FloorField(FieldRequirement.OPTIONAL),
        flatNumber = FlatNumberField(FieldRequirement.GONE),
        accessCode = AccessCodeField(FieldRequirement.GONE),
        apartment = ApartmentField(FieldRequirement.OPTIONAL),
        intercom = IntercomField(FieldRequirement.GONE),
        companyName = CompanyNameField(FieldRequirement.OPTIONAL),
        taxNumber = TaxNumberField(FieldRequirement.GONE),
        addressName = AddressNameField(FieldRequirement.GONE),
        delete = DeleteField(FieldRequirement.REQUIRED),
        showAllAddresses = ShowAllAddressesField(FieldRequirement.REQUIRED),
    )
    /**
     * Germany's set matches belgium except that floor is OPTIONAL. It is shared by de and ch, so a
     * change meant for one of those codes alone needs a separate set.
     */
    private val germany: AddressFieldSet = AddressFieldSet(
        line1 = LineField(FieldRequirement.REQUIRED),
        line2 = LineField(FieldRequirement.GONE),
        line3 = LineField(FieldRequirement.GONE),
        line4 = LineField(FieldRequirement.GONE),
        city = CityField(FieldRequirement.REQUIRED),
        postCode = PostcodeField(FieldRequirement.REQUIRED),
        helpPostCode = HelpPostCodeField(addressVisibility),
        entrance = EntranceField(FieldRequirement.GONE),
        door = DoorField(FieldRequirement.GONE),
        floor = FloorField(FieldRequirement.OPTIONAL),
        flatNumber = FlatNumberField(FieldRequirement.GONE),
        accessCode = AccessCodeField(FieldRequirement.GONE),
        apartment = ApartmentField(FieldRequirement.GONE),
        intercom = IntercomField(FieldRequirement.GONE),
        companyName = CompanyNameField(FieldRequirement.OPTIONAL),
        taxNumber = TaxNumberField(FieldRequirement.GONE),
        addressName = AddressNameField(FieldRequirement.GONE),
        delete = DeleteField(FieldRequirement.REQUIRED),
        showAllAddresses = ShowAllAddressesField(FieldRequirement.REQUIRED),
    )
    /**
     * Denmark's set is the only one with intercom OPTIONAL. Floor and apartment are also OPTIONAL,
     * on top of the common REQUIRED line1, city and post code. Only dk uses it.
     */
    private val denmark: AddressFieldSet = AddressFieldSet(
        line1 = LineField(FieldRequirement.REQUIRED),
        line2 = LineField(FieldRequirement.GONE),
        line3 = LineField(FieldRequirement.GONE),
        line4 = LineField(FieldRequirement.GONE),
        city = CityField(FieldRequirement.REQUIRED),
        postCode = PostcodeField(FieldRequirement.REQUIRED),
        helpPostCode = HelpPostCodeField(addressVisibility),
        entrance = EntranceField(FieldRequirement.GONE),
        door = DoorField(FieldRequirement.GONE),
        floor = FloorField(FieldRequirement.OPTIONAL),
        flatNumber = FlatNumberField(FieldRequirement.GONE),
        accessCode = AccessCodeField(FieldRequirement.GONE),
        apartment = ApartmentField(FieldRequirement.OPTIONAL),
        intercom = IntercomField(FieldRequirement.OPTIONAL),
        companyName = CompanyNameField(FieldRequirement.OPTIONAL),
        taxNumber = TaxNumberField(FieldRequirement.GONE),
        addressName = AddressNameField(FieldRequirement.GONE),
        delete = DeleteField(FieldRequirement.REQUIRED),
        showAllAddresses = ShowAllAddressesField(FieldRequirement.REQUIRED),
    )
    /**
     * Spain's set offers two OPTIONAL extra street lines and a REQUIRED address name, and has no
     * company or building-detail fields. It serves both es and ie, so changes here also alter the
     * ie form.
     */
    private val spain: AddressFieldSet = AddressFieldSet(
        line1 = LineField(FieldRequirement.REQUIRED),
        line2 = LineField(FieldRequirement.OPTIONAL),
        line3 = LineField(FieldRequirement.OPTIONAL),
        line4 = LineField(FieldRequirement.GONE),
        city = CityField(FieldRequirement.REQUIRED),
        postCode = PostcodeField(FieldRequirement.REQUIRED),
        helpPostCode = HelpPostCodeField(addressVisibility),
        entrance = EntranceField(FieldRequirement.GONE),
        door = DoorField(FieldRequirement.GONE),
        floor = FloorField(FieldRequirement.GONE),
        flatNumber = FlatNumberField(FieldRequirement.GONE),
        accessCode = AccessCodeField(FieldRequirement.GONE),
        apartment = ApartmentField(FieldRequirement.GONE),
        intercom = IntercomField(FieldRequirement.GONE),
        companyName = CompanyNameField(FieldRequirement.GONE),
        taxNumber = TaxNumberField(FieldRequirement.GONE),
        addressName = AddressNameField(FieldRequirement.REQUIRED),
        delete = DeleteField(FieldRequirement.REQUIRED),
        showAllAddresses = ShowAllAddressesField(FieldRequirement.REQUIRED),
    )
    /**
     * Italy's set is the only one that requires line2 as well as line1; line3 and line4 are
     * OPTIONAL. Like canada and spain, it makes address name REQUIRED. Only it uses it.
     */
    private val italy: AddressFieldSet = AddressFieldSet(
        line1 = LineField(FieldRequirement.REQUIRED),
        line2 = LineField(FieldRequirement.REQUIRED),
        line3 = LineField(FieldRequirement.OPTIONAL),
        line4 = LineField(FieldRequirement.OPTIONAL),
        city = CityField(FieldRequirement.REQUIRED),
        postCode = PostcodeField(FieldRequirement.REQUIRED),
        helpPostCode = HelpPostCodeField(addressVisibility),
        entrance = EntranceField(FieldRequirement.GONE),
        door = DoorField(FieldRequirement.GONE),
        floor = FloorField(FieldRequirement.GONE),
        flatNumber = FlatNumberField(FieldRequirement.GONE),
        accessCode = AccessCodeField(FieldRequirement.GONE),
        apartment = ApartmentField(FieldRequirement.GONE),
        intercom = IntercomField(FieldRequirement.GONE),
        companyName = CompanyNameField(FieldRequirement.GONE),
        taxNumber = TaxNumberField(FieldRequirement.GONE),
        addressName = AddressNameField(FieldRequirement.REQUIRED),
        delete = DeleteField(FieldRequirement.REQUIRED),
        showAllAddresses = ShowAllAddressesField(FieldRequirement.REQUIRED),
    )
    /**
     * Poland's set is the only one that turns on flat number, access code and tax number, all
     * OPTIONAL, along with OPTIONAL floor and company name. Only pl uses it.
     */
    private val poland: AddressFieldSet = AddressFieldSet(
        line1 = LineField(FieldRequirement.REQUIRED),
        line2 = LineField(FieldRequirement.GONE),
        line3 = LineField(FieldRequirement.GONE),
        line4 = LineField(FieldRequirement.GONE),
        city = CityField(FieldRequirement.REQUIRED),
        postCode = PostcodeField(FieldRequirement.REQUIRED),
        helpPostCode = HelpPostCodeField(addressVisibility),
        entrance = EntranceField(FieldRequirement.GONE),
        door = DoorField(FieldRequirement.GONE),
        floor = FloorField(FieldRequirement.OPTIONAL),
        flatNumber = FlatNumberField(FieldRequirement.OPTIONAL),
        accessCode = AccessCodeField(FieldRequirement.OPTIONAL),
        apartment = ApartmentField(FieldRequirement.GONE),
        intercom = IntercomField(FieldRequirement.GONE),
        companyName = CompanyNameField(FieldRequirement.OPTIONAL),
        taxNumber = TaxNumberField(FieldRequirement.OPTIONAL),
        addressName = AddressNameField(FieldRequirement.GONE),
        delete = DeleteField(FieldRequirement.REQUIRED),
        showAllAddresses = ShowAllAddressesField(FieldRequirement.REQUIRED),
    )
    /**
     * The United Kingdom's set is the only one whose delete field is GONE; every other set has it
     * REQUIRED. Apart from that it mirrors spain's street lines without the address name. Only uk
     * uses it.
     */
    private val unitedKingdom: AddressFieldSet = AddressFieldSet(
        line1 = LineField(FieldRequirement.REQUIRED),
        line2 = LineField(FieldRequirement.OPTIONAL),
        line3 = LineField(FieldRequirement.OPTIONAL),
        line4 = LineField(FieldRequirement.GONE),
        city = CityField(FieldRequirement.REQUIRED),
        postCode = PostcodeField(FieldRequirement.REQUIRED),
        helpPostCode = HelpPostCodeField(addressVisibility),
        entrance = EntranceField(FieldRequirement.GONE),
        door = DoorField(FieldRequirement.GONE),
        floor = FloorField(FieldRequirement.GONE),
        flatNumber = FlatNumberField(FieldRequirement.GONE),
        accessCode = AccessCodeField(FieldRequirement.GONE),
        apartment = ApartmentField(FieldRequirement.GONE),
        intercom = IntercomField(FieldRequirement.GONE),
        companyName = CompanyNameField(FieldRequirement.GONE),
        taxNumber = TaxNumberField(FieldRequirement.GONE),
        addressName = AddressNameField(FieldRequirement.GONE),
        delete = DeleteField(FieldRequirement.GONE),
        showAllAddresses = ShowAllAddressesField(FieldRequirement.REQUIRED),
    )
    /**
     * Slovakia's set has the same values as belgium's but is a separate instance. It can therefore
     * be edited without touching be, nl or lu.
     */
    private val slovakia: AddressFieldSet = AddressFieldSet(
        line1 = LineField(FieldRequirement.REQUIRED),
        line2 = LineField(FieldRequirement.GONE),
        line3 = LineField(FieldRequirement.GONE),
        line4 = LineField(FieldRequirement.GONE),
        city = CityField(FieldRequirement.REQUIRED),
        postCode = PostcodeField(FieldRequirement.REQUIRED),
        helpPostCode = HelpPostCodeField(addressVisibility),
        entrance = EntranceField(FieldRequirement.GONE),
        door = DoorField(FieldRequirement.GONE),
        floor = FloorField(FieldRequirement.GONE),
        flatNumber = FlatNumberField(FieldRequirement.GONE),
        accessCode = AccessCodeField(FieldRequirement.GONE),
        apartment = ApartmentField(FieldRequirement.GONE),
        intercom = IntercomField(FieldRequirement.GONE),
        companyName = CompanyNameField(FieldRequirement.OPTIONAL),
        taxNumber = TaxNumberField(FieldRequirement.GONE),
        addressName = AddressNameField(FieldRequirement.GONE),
        delete = DeleteField(FieldRequirement.REQUIRED),
        showAllAddresses = ShowAllAddressesField(FieldRequirement.REQUIRED),
    )

    /**
     * Each override is a getter over a prebuilt private set, so no allocation happens per read,
     * and the value follows the set it names.
     */
    override val de: AddressFieldSet get() = germany

    /**
     * ch reuses the German layout rather than having its own set, so any change to germany also
     * applies here.
     */
    override val ch: AddressFieldSet get() = germany

    /**
     * at is the only code that reads the austria set.
     */
    override val at: AddressFieldSet get() = austria

    /**
     * ca is the only code that reads the canada set, the one with city GONE.
     */
    override val ca: AddressFieldSet get() = canada

    /**
     * ie reads the spain set, not a set of its own, so it also gets spain's REQUIRED address name
     * and OPTIONAL line2 and line3.
     */
    override val ie: AddressFieldSet get() = spain

    /**
     * be, nl and lu all return the same belgium instance.
     */
    override val be: AddressFieldSet get() = belgium
    override val nl: AddressFieldSet get() = belgium
    override val lu: AddressFieldSet get() = belgium
    /**
     * pl is the only code that returns the poland set, so only its form can show tax number and
     * flat number.
     */
    override val pl: AddressFieldSet get() = poland
    override val dk: AddressFieldSet get() = denmark
    override val es: AddressFieldSet get() = spain
    override val it: AddressFieldSet get() = italy
    /**
     * uk returns the one set whose delete field is GONE.
     */
    override val uk: AddressFieldSet get() = unitedKingdom
    override val bg: AddressFieldSet get() = bulgaria
    /**
     * sk returns slovakia, which has the same values as belgium but is kept as a separate set so
     * it can diverge without affecting be, nl or lu.
     */
    override val sk: AddressFieldSet get() = slovakia
}
