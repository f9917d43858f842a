/*
 * Holds public static int ids for the text on address book screens: first-line formats, empty-list
 * messages, actions, delete dialogs, input hints with suffixed variants, and form and connection
 * errors. The class has no methods and no mapping between fields, so a caller must pick each id by
 * its exact field name. No field is final, so each is a mutable global that any code can reassign.
 * Because none is a constant variable, the compiler reads them at run time rather than inlining
 * their values, and none can be used as a switch case label.
 */
package app.address3;

// String resource ids used by the address book screens.
public final class StringResourceIds {
    /**
     * Declaration order does not follow numeric order. This first field, 2132021538, is the
     * largest value in the class, while the next line holds one of the smallest, so nothing should
     * rely on field order to sort or range-check ids.
     */
    public static int your_last_searched_address = 2132021538;
    /**
     * These three format ids hold the consecutive values 2132017298 to 2132017300 and differ only
     * in the name part after "format". The class does not link any of them to a suffix or region,
     * so the caller must choose one.
     */
    public static int address_first_line_format_number_street = 2132017298;
    public static int address_first_line_format_street_comma_number = 2132017299;
    public static int address_first_line_format_street_number = 2132017300;
    /**
     * Its value 2132017297 sits just below the three format ids even though it is declared after
     * them. No field in this class uses 2132017301, so the run from 2132017297 to 2132017303 has
     * exactly one gap, between the format ids and the no_adresses pair.
     */
    public static int address_city_with_zipcode = 2132017297;

    /**
     * The spelling "adresses" in these two names must be kept as it stands, because renaming a
     * public field breaks every reference that uses the current name.
     */
    public static int address_no_adresses_heading = 2132017302;
    public static int address_no_adresses_subheading = 2132017303;

    /**
     * The add and edit actions hold the adjacent values 2132018385 and 2132018386, apart from
     * every other group in the class.
     */
    public static int customer_details_action_add_new_address = 2132018385;
    public static int customer_details_action_edit_address = 2132018386;

    /**
     * From this field through the form-error field at the end of this run, the values are
     * consecutive from 2132018861 to 2132019077, with no gaps or repeats. They are numbered in
     * alphabetical order of the field names, not in declaration order. For example,
     * choose_name_for_address is declared before button_save_this_address but holds 2132018865,
     * two above it.
     */
    public static int global_address_book_address_deletion_error_message = 2132018861;
    public static int global_address_book_button_delete = 2132018862;
    public static int global_address_book_choose_name_for_address = 2132018865;

    /**
     * These two buttons take 2132018863 and 2132018864, the values between button_delete and
     * choose_name_for_address, which is where their names fall alphabetically.
     */
    public static int global_address_book_button_save_this_address = 2132018863;
    public static int global_address_book_button_show_saved_addresses = 2132018864;
    /**
     * The four ids for the remove-address dialog (no, yes, desc, title) are contiguous from
     * 2132018866 to 2132018869. All four belong to the same dialog, so one changed id affects only
     * one of its texts.
     */
    public static int global_address_book_dialog_remove_address_button_no = 2132018866;
    public static int global_address_book_dialog_remove_address_button_yes = 2132018867;
    public static int global_address_book_dialog_remove_address_desc = 2132018868;
    public static int global_address_book_dialog_remove_address_title = 2132018869;
    public static int global_address_book_edit_required = 2132018870;
    /**
     * Each hint comes as a base field with no suffix, followed by suffixed variants. The set of
     * suffixes differs from hint to hint. For access_code the set is at, au, be, bg, ch, de, dk,
     * es, ie, it, lu, nl, sk and tkwy, with no nz or pl field. The same set appears for
     * flat_number and tax_number.
     */
    public static int global_address_book_hint_access_code = 2132018871;
    public static int global_address_book_hint_access_code_at = 2132018872;
    public static int global_address_book_hint_access_code_au = 2132018873;
    public static int global_address_book_hint_access_code_be = 2132018874;
    public static int global_address_book_hint_access_code_bg = 2132018875;
    public static int global_address_book_hint_access_code_ch = 2132018876;
    public static int global_address_book_hint_access_code_de = 2132018877;
    public static int global_address_book_hint_access_code_dk = 2132018878;
    public static int global_address_book_hint_access_code_es = 2132018879;
    public static int global_address_book_hint_access_code_ie = 2132018880;
    public static int global_address_book_hint_access_code_it = 2132018881;
    public static int global_address_book_hint_access_code_lu = 2132018882;
    public static int global_address_book_hint_access_code_nl = 2132018883;
    public static int global_address_book_hint_access_code_sk = 2132018884;
    public static int global_address_book_hint_access_code_tkwy = 2132018885;
    /**
     * The apartment variants are at, au, be, ch, de, es, ie, it, lu, nl, pl, sk and tkwy. There is
     * no bg, dk or nz field here, so only the base field covers those suffixes.
     */
    public static int global_address_book_hint_apartment = 2132018886;
    public static int global_address_book_hint_apartment_at = 2132018887;
    public static int global_address_book_hint_apartment_au = 2132018888;
    public static int global_address_book_hint_apartment_be = 2132018889;
    public static int global_address_book_hint_apartment_ch = 2132018890;
    public static int global_address_book_hint_apartment_de = 2132018891;
    public static int global_address_book_hint_apartment_es = 2132018892;
    public static int global_address_book_hint_apartment_ie = 2132018893;
    public static int global_address_book_hint_apartment_it = 2132018894;
    public static int global_address_book_hint_apartment_lu = 2132018895;
    public static int global_address_book_hint_apartment_nl = 2132018896;
    public static int global_address_book_hint_apartment_pl = 2132018897;
    public static int global_address_book_hint_apartment_sk = 2132018898;
    public static int global_address_book_hint_apartment_tkwy = 2132018899;
    /**
     * The city hint has only the au, es, ie, it, nz and tkwy variants. company_name, postcode and
     * street_address_line_1 have exactly the same six suffixes.
     */
    public static int global_address_book_hint_city = 2132018900;
    public static int global_address_book_hint_city_au = 2132018901;
    public static int global_address_book_hint_city_es = 2132018902;
    public static int global_address_book_hint_city_ie = 2132018903;
    public static int global_address_book_hint_city_it = 2132018904;
    public static int global_address_book_hint_city_nz = 2132018905;
    public static int global_address_book_hint_city_tkwy = 2132018906;
    public static int global_address_book_hint_company_name = 2132018907;
    public static int global_address_book_hint_company_name_au = 2132018908;
    public static int global_address_book_hint_company_name_es = 2132018909;
    public static int global_address_book_hint_company_name_ie = 2132018910;
    public static int global_address_book_hint_company_name_it = 2132018911;
    public static int global_address_book_hint_company_name_nz = 2132018912;
    public static int global_address_book_hint_company_name_tkwy = 2132018913;
    /**
     * The custom hint has no suffixed variants at all. Its value 2132018914 lies between
     * company_name_tkwy and door only because of alphabetical numbering.
     */
    public static int global_address_book_hint_custom = 2132018914;
    /**
     * The door variants cover au, be, bg, ch, de, dk, es, ie, it, lu, nl, nz, pl, sk and tkwy but
     * not at, which the access_code and flat_number groups do include.
     */
    public static int global_address_book_hint_door = 2132018915;
    public static int global_address_book_hint_door_au = 2132018916;
    public static int global_address_book_hint_door_be = 2132018917;
    public static int global_address_book_hint_door_bg = 2132018918;
    public static int global_address_book_hint_door_ch = 2132018919;
    public static int global_address_book_hint_door_de = 2132018920;
    public static int global_address_book_hint_door_dk = 2132018921;
    public static int global_address_book_hint_door_es = 2132018922;
    public static int global_address_book_hint_door_ie = 2132018923;
    public static int global_address_book_hint_door_it = 2132018924;
    public static int global_address_book_hint_door_lu = 2132018925;
    public static int global_address_book_hint_door_nl = 2132018926;
    public static int global_address_book_hint_door_nz = 2132018927;
    public static int global_address_book_hint_door_pl = 2132018928;
    public static int global_address_book_hint_door_sk = 2132018929;
    public static int global_address_book_hint_door_tkwy = 2132018930;
    /**
     * The entrance variants match the door set except that bg is also absent, leaving au, be, ch,
     * de, dk, es, ie, it, lu, nl, nz, pl, sk and tkwy.
     */
    public static int global_address_book_hint_entrance = 2132018931;
    public static int global_address_book_hint_entrance_au = 2132018932;
    public static int global_address_book_hint_entrance_be = 2132018933;
    public static int global_address_book_hint_entrance_ch = 2132018934;
    public static int global_address_book_hint_entrance_de = 2132018935;
    public static int global_address_book_hint_entrance_dk = 2132018936;
    public static int global_address_book_hint_entrance_es = 2132018937;
    public static int global_address_book_hint_entrance_ie = 2132018938;
    public static int global_address_book_hint_entrance_it = 2132018939;
    public static int global_address_book_hint_entrance_lu = 2132018940;
    public static int global_address_book_hint_entrance_nl = 2132018941;
    public static int global_address_book_hint_entrance_nz = 2132018942;
    public static int global_address_book_hint_entrance_pl = 2132018943;
    public static int global_address_book_hint_entrance_sk = 2132018944;
    public static int global_address_book_hint_entrance_tkwy = 2132018945;
    public static int global_address_book_hint_flat_number = 2132018946;
    public static int global_address_book_hint_flat_number_at = 2132018947;
    public static int global_address_book_hint_flat_number_au = 2132018948;
    public static int global_address_book_hint_flat_number_be = 2132018949;
    public static int global_address_book_hint_flat_number_bg = 2132018950;
    public static int global_address_book_hint_flat_number_ch = 2132018951;
    public static int global_address_book_hint_flat_number_de = 2132018952;
    public static int global_address_book_hint_flat_number_dk = 2132018953;
    public static int global_address_book_hint_flat_number_es = 2132018954;
    public static int global_address_book_hint_flat_number_ie = 2132018955;
    public static int global_address_book_hint_flat_number_it = 2132018956;
    public static int global_address_book_hint_flat_number_lu = 2132018957;
    public static int global_address_book_hint_flat_number_nl = 2132018958;
    public static int global_address_book_hint_flat_number_sk = 2132018959;
    public static int global_address_book_hint_flat_number_tkwy = 2132018960;
    /**
     * The floor variants are au, be, es, ie, it, lu, nl, nz, sk and tkwy. This is a smaller set
     * than door or entrance, with no at, bg, ch, de, dk or pl field.
     */
    public static int global_address_book_hint_floor = 2132018961;
    public static int global_address_book_hint_floor_au = 2132018962;
    public static int global_address_book_hint_floor_be = 2132018963;
    public static int global_address_book_hint_floor_es = 2132018964;
    public static int global_address_book_hint_floor_ie = 2132018965;
    public static int global_address_book_hint_floor_it = 2132018966;
    public static int global_address_book_hint_floor_lu = 2132018967;
    public static int global_address_book_hint_floor_nl = 2132018968;
    public static int global_address_book_hint_floor_nz = 2132018969;
    public static int global_address_book_hint_floor_sk = 2132018970;
    public static int global_address_book_hint_floor_tkwy = 2132018971;
    /**
     * The intercom variants are at, au, be, bg, ch, de, es, ie, it, lu, nl, pl, sk and tkwy. There
     * is no dk or nz field.
     */
    public static int global_address_book_hint_intercom = 2132018972;
    public static int global_address_book_hint_intercom_at = 2132018973;
    public static int global_address_book_hint_intercom_au = 2132018974;
    public static int global_address_book_hint_intercom_be = 2132018975;
    public static int global_address_book_hint_intercom_bg = 2132018976;
    public static int global_address_book_hint_intercom_ch = 2132018977;
    public static int global_address_book_hint_intercom_de = 2132018978;
    public static int global_address_book_hint_intercom_es = 2132018979;
    public static int global_address_book_hint_intercom_ie = 2132018980;
    public static int global_address_book_hint_intercom_it = 2132018981;
    public static int global_address_book_hint_intercom_lu = 2132018982;
    public static int global_address_book_hint_intercom_nl = 2132018983;
    public static int global_address_book_hint_intercom_pl = 2132018984;
    public static int global_address_book_hint_intercom_sk = 2132018985;
    public static int global_address_book_hint_intercom_tkwy = 2132018986;
    public static int global_address_book_hint_postcode = 2132018987;
    public static int global_address_book_hint_postcode_au = 2132018988;
    public static int global_address_book_hint_postcode_es = 2132018989;
    public static int global_address_book_hint_postcode_ie = 2132018990;
    public static int global_address_book_hint_postcode_it = 2132018991;
    public static int global_address_book_hint_postcode_nz = 2132018992;
    public static int global_address_book_hint_postcode_tkwy = 2132018993;
    public static int global_address_book_hint_street_address_line_1 = 2132018994;
    public static int global_address_book_hint_street_address_line_1_au = 2132018995;
    public static int global_address_book_hint_street_address_line_1_es = 2132018996;
    public static int global_address_book_hint_street_address_line_1_ie = 2132018997;
    public static int global_address_book_hint_street_address_line_1_it = 2132018998;
    public static int global_address_book_hint_street_address_line_1_nz = 2132018999;
    public static int global_address_book_hint_street_address_line_1_tkwy = 2132019000;
    public static int global_address_book_hint_street_address_line_2 = 2132019001;
    public static int global_address_book_hint_street_address_line_2_at = 2132019002;
    public static int global_address_book_hint_street_address_line_2_au = 2132019003;
    public static int global_address_book_hint_street_address_line_2_be = 2132019004;
    public static int global_address_book_hint_street_address_line_2_bg = 2132019005;
    public static int global_address_book_hint_street_address_line_2_ch = 2132019006;
    public static int global_address_book_hint_street_address_line_2_de = 2132019007;
    public static int global_address_book_hint_street_address_line_2_dk = 2132019008;
    public static int global_address_book_hint_street_address_line_2_es = 2132019009;
    public static int global_address_book_hint_street_address_line_2_ie = 2132019010;
    public static int global_address_book_hint_street_address_line_2_it = 2132019011;
    public static int global_address_book_hint_street_address_line_2_lu = 2132019012;
    public static int global_address_book_hint_street_address_line_2_nl = 2132019013;
    public static int global_address_book_hint_street_address_line_2_nz = 2132019014;
    public static int global_address_book_hint_street_address_line_2_pl = 2132019015;
    public static int global_address_book_hint_street_address_line_2_sk = 2132019016;
    public static int global_address_book_hint_street_address_line_3 = 2132019017;
    public static int global_address_book_hint_street_address_line_3_at = 2132019018;
    public static int global_address_book_hint_street_address_line_3_au = 2132019019;
    public static int global_address_book_hint_street_address_line_3_be = 2132019020;
    public static int global_address_book_hint_street_address_line_3_bg = 2132019021;
    public static int global_address_book_hint_street_address_line_3_ch = 2132019022;
    public static int global_address_book_hint_street_address_line_3_de = 2132019023;
    public static int global_address_book_hint_street_address_line_3_dk = 2132019024;
    public static int global_address_book_hint_street_address_line_3_es = 2132019025;
    public static int global_address_book_hint_street_address_line_3_ie = 2132019026;
    public static int global_address_book_hint_street_address_line_3_it = 2132019027;
    public static int global_address_book_hint_street_address_line_3_lu = 2132019028;
    public static int global_address_book_hint_street_address_line_3_nl = 2132019029;
    public static int global_address_book_hint_street_address_line_3_nz = 2132019030;
    public static int global_address_book_hint_street_address_line_3_pl = 2132019031;
    public static int global_address_book_hint_street_address_line_3_sk = 2132019032;
    public static int global_address_book_hint_street_address_line_4 = 2132019033;
    public static int global_address_book_hint_street_address_line_4_at = 2132019034;
    public static int global_address_book_hint_street_address_line_4_au = 2132019035;
    public static int global_address_book_hint_street_address_line_4_be = 2132019036;
    public static int global_address_book_hint_street_address_line_4_bg = 2132019037;
    public static int global_address_book_hint_street_address_line_4_ch = 2132019038;
    public static int global_address_book_hint_street_address_line_4_de = 2132019039;
    public static int global_address_book_hint_street_address_line_4_dk = 2132019040;
    public static int global_address_book_hint_street_address_line_4_es = 2132019041;
    public static int global_address_book_hint_street_address_line_4_ie = 2132019042;
    public static int global_address_book_hint_street_address_line_4_it = 2132019043;
    public static int global_address_book_hint_street_address_line_4_lu = 2132019044;
    public static int global_address_book_hint_street_address_line_4_nl = 2132019045;
    public static int global_address_book_hint_street_address_line_4_nz = 2132019046;
    public static int global_address_book_hint_street_address_line_4_pl = 2132019047;
    public static int global_address_book_hint_street_address_line_4_sk = 2132019048;
    /**
     * The tax number variants repeat the access_code and flat_number suffix set, so nz and pl have
     * only the base field.
     */
    public static int global_address_book_hint_tax_number = 2132019049;
    public static int global_address_book_hint_tax_number_at = 2132019050;
    public static int global_address_book_hint_tax_number_au = 2132019051;
    public static int global_address_book_hint_tax_number_be = 2132019052;
    public static int global_address_book_hint_tax_number_bg = 2132019053;
    public static int global_address_book_hint_tax_number_ch = 2132019054;
    public static int global_address_book_hint_tax_number_de = 2132019055;
    public static int global_address_book_hint_tax_number_dk = 2132019056;
    public static int global_address_book_hint_tax_number_es = 2132019057;
    public static int global_address_book_hint_tax_number_ie = 2132019058;
    public static int global_address_book_hint_tax_number_it = 2132019059;
    public static int global_address_book_hint_tax_number_lu = 2132019060;
    public static int global_address_book_hint_tax_number_nl = 2132019061;
    public static int global_address_book_hint_tax_number_sk = 2132019062;
    public static int global_address_book_hint_tax_number_tkwy = 2132019063;
    /**
     * This postcode error and the postcode_help text further down are separate ids from the
     * postcode hint group. Changing the hint does not change either message.
     */
    public static int global_address_book_input_error_postcode = 2132019064;
    public static int global_address_book_name_home = 2132019065;
    public static int global_address_book_name_work = 2132019066;
    public static int global_address_book_postcode_help = 2132019067;
    /**
     * The endings of these three prepopulated names mirror the three first-line format ids near
     * the top of the class. Their values, 2132019068 to 2132019070, have no arithmetic link to
     * 2132017298 to 2132017300, so the two groups relate only by name.
     */
    public static int global_address_book_prepopulated_first_line_number_or_building_street = 2132019068;
    public static int global_address_book_prepopulated_first_line_street_comma_number_or_building = 2132019069;
    public static int global_address_book_prepopulated_first_line_street_number_or_building = 2132019070;
    public static int global_address_book_toast_address_updated_success = 2132019071;
    /**
     * The edit and new titles sit next to each other at 2132019072 and 2132019073. They are
     * distinct from the customer_details action ids, which hold 2132018385 and 2132018386.
     */
    public static int global_customer_details_toolbar_title_edit_address = 2132019072;
    public static int global_customer_details_toolbar_title_new_address = 2132019073;
    public static int global_dialog_message_service_error = 2132019074;
    /**
     * These three form errors close the consecutive run at 2132019077. Any later field in this
     * class takes a value outside that run.
     */
    public static int global_label_form_error_field_mandatory = 2132019075;
    public static int global_label_form_error_field_max_length = 2132019076;
    public static int global_label_form_error_field_missing_street_name_or_house_number = 2132019077;
    /**
     * The last three fields lie outside the consecutive run and far apart from each other, at
     * 2132019286, 2132020737 and 2132021324. None of them can be found by offset from a
     * neighbouring field.
     */
    public static int info_connection_error = 2132019286;
    public static int retry = 2132020737;
    public static int title_address_book = 2132021324;
}
