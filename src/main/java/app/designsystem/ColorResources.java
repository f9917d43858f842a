/*
 * Holds a flat table of named int values, one public static field per name, which other code reads
 * by field name; there are no methods and no logic, so the whole contract is the pairing of each
 * name with its number. No field is final, so none is a compile-time constant: each read loads the
 * current value at run time, an assignment anywhere changes what every later reader sees, and none
 * can serve as a case label in a switch. Fields are declared in name order and values rise with
 * that order, mostly in steps of one, so a field's value cannot be worked out from its position
 * alone.
 */
package app.designsystem;

/**
 * Final and holding only static fields, the class cannot be subclassed, and an instance made
 * through the implicit public no-argument constructor carries no state of its own.
 */
public final class ColorResources {
    /**
     * The seven button_ fields take consecutive values 2131099701 through 2131099707; the jet_
     * block starts 155 higher at 2131099862, and no field in the class holds any number in
     * between.
     */
    public static int button_facebook_background = 2131099701;

    public static int button_facebook_icon_tint = 2131099702;

    public static int button_facebook_text = 2131099703;

    public static int button_google_background = 2131099704;

    public static int button_google_icon_tint = 2131099705;

    public static int button_google_stroke = 2131099706;

    public static int button_google_text = 2131099707;

    /**
     * The jet_ block runs from 2131099862 here to 2131100026 at jet_transparent, which is 165
     * numbers for 163 fields, because two values inside the block belong to no field.
     */
    public static int jet_active_01 = 2131099862;

    public static int jet_active_01_dark = 2131099863;

    public static int jet_active_02 = 2131099864;

    public static int jet_active_02_light = 2131099865;

    public static int jet_background_dark = 2131099866;

    public static int jet_background_default = 2131099867;

    public static int jet_background_subtle = 2131099868;

    public static int jet_border_decorative_brand = 2131099869;

    public static int jet_border_default = 2131099870;

    public static int jet_border_form = 2131099871;

    public static int jet_border_inverse = 2131099872;

    public static int jet_border_neutral = 2131099873;

    public static int jet_border_selected = 2131099874;

    public static int jet_border_selected_brand = 2131099875;

    public static int jet_border_strong = 2131099876;

    public static int jet_border_subtle = 2131099877;

    public static int jet_braze_container_01 = 2131099878;

    public static int jet_braze_container_03 = 2131099879;

    public static int jet_braze_container_04 = 2131099880;

    public static int jet_braze_container_05 = 2131099881;

    public static int jet_braze_container_08 = 2131099882;

    public static int jet_container_base = 2131099883;

    public static int jet_container_dark = 2131099884;

    public static int jet_container_default = 2131099885;

    public static int jet_container_inverse = 2131099886;

    public static int jet_container_inverse_alternative = 2131099887;

    public static int jet_container_light = 2131099888;

    public static int jet_container_neutral = 2131099889;

    public static int jet_container_prominent = 2131099890;

    public static int jet_container_strong = 2131099891;

    public static int jet_container_subtle = 2131099892;

    /**
     * From here most jet_content_ names come in pairs, a base name and a _solid name one value
     * higher, for example jet_content_brand 2131099893 and jet_content_brand_solid 2131099894;
     * jet_content_interactive_tertiary and the six jet_content_link_ fields have no _solid
     * partner.
     */
    public static int jet_content_brand = 2131099893;

    public static int jet_content_brand_solid = 2131099894;

    public static int jet_content_dark = 2131099895;

    public static int jet_content_dark_solid = 2131099896;

    public static int jet_content_default = 2131099897;

    /**
     * The values jump by two at this point: jet_content_default holds 2131099897 and this field
     * holds 2131099899, so 2131099898 belongs to no field, and a walk through the range in steps
     * of one would reach a number with no name.
     */
    public static int jet_content_default_solid = 2131099899;

    public static int jet_content_disabled = 2131099900;

    public static int jet_content_disabled_solid = 2131099901;

    public static int jet_content_error = 2131099902;

    public static int jet_content_error_solid = 2131099903;

    public static int jet_content_interactive_brand = 2131099904;

    public static int jet_content_interactive_brand_solid = 2131099905;

    public static int jet_content_interactive_dark = 2131099906;

    public static int jet_content_interactive_dark_solid = 2131099907;

    public static int jet_content_interactive_error = 2131099908;

    public static int jet_content_interactive_error_solid = 2131099909;

    public static int jet_content_interactive_inverse = 2131099910;

    public static int jet_content_interactive_inverse_solid = 2131099911;

    public static int jet_content_interactive_light = 2131099912;

    public static int jet_content_interactive_light_solid = 2131099913;

    public static int jet_content_interactive_primary = 2131099914;

    public static int jet_content_interactive_primary_solid = 2131099915;

    public static int jet_content_interactive_secondary = 2131099916;

    public static int jet_content_interactive_secondary_solid = 2131099917;

    public static int jet_content_interactive_subdued = 2131099918;

    public static int jet_content_interactive_subdued_solid = 2131099919;

    public static int jet_content_interactive_tertiary = 2131099920;

    public static int jet_content_inverse = 2131099921;

    public static int jet_content_inverse_solid = 2131099922;

    public static int jet_content_light = 2131099923;

    public static int jet_content_light_solid = 2131099924;

    public static int jet_content_link = 2131099925;

    public static int jet_content_link_distinct = 2131099926;

    public static int jet_content_link_inverse = 2131099927;

    public static int jet_content_link_light = 2131099928;

    public static int jet_content_link_visited = 2131099929;

    public static int jet_content_link_visited_inverse = 2131099930;

    public static int jet_content_placeholder = 2131099931;

    public static int jet_content_placeholder_solid = 2131099932;

    public static int jet_content_positive = 2131099933;

    public static int jet_content_positive_solid = 2131099934;

    public static int jet_content_subdued = 2131099935;

    public static int jet_content_subdued_solid = 2131099936;

    public static int jet_disabled_01 = 2131099937;

    public static int jet_disabled_01_inverse = 2131099938;

    public static int jet_divider_default = 2131099939;

    public static int jet_divider_inverse = 2131099940;

    public static int jet_focus_inner = 2131099941;

    public static int jet_focus_outer = 2131099942;

    public static int jet_hover_01 = 2131099943;

    public static int jet_hover_01_dark = 2131099944;

    public static int jet_hover_02 = 2131099945;

    public static int jet_hover_02_light = 2131099946;

    public static int jet_interactive_brand = 2131099947;

    public static int jet_interactive_dark = 2131099948;

    public static int jet_interactive_error = 2131099949;

    public static int jet_interactive_form = 2131099950;

    public static int jet_interactive_inverse = 2131099951;

    public static int jet_interactive_light = 2131099952;

    public static int jet_interactive_primary = 2131099953;

    public static int jet_interactive_secondary = 2131099954;

    /**
     * The second jump of two: jet_interactive_secondary holds 2131099954 and jet_overlay holds
     * 2131099956, so 2131099955 has no field. Together with 2131099898 these are the two spare
     * numbers in the jet_ block.
     */
    public static int jet_overlay = 2131099956;

    public static int jet_resting = 2131099957;

    /**
     * The three jet_skeleton_ fields and the three jet_skeleton_shimmer_ fields take six
     * consecutive values, 2131099958 to 2131099963. Name order puts all plain entries before all
     * shimmer entries, so jet_skeleton_01 and jet_skeleton_shimmer_01 are three apart rather than
     * adjacent.
     */
    public static int jet_skeleton_01 = 2131099958;

    public static int jet_skeleton_02 = 2131099959;

    public static int jet_skeleton_03 = 2131099960;

    public static int jet_skeleton_shimmer_01 = 2131099961;

    public static int jet_skeleton_shimmer_02 = 2131099962;

    public static int jet_skeleton_shimmer_03 = 2131099963;

    /**
     * The jet_support_brand_ suffixes are uneven: 03 through 06 and 08 have both _subtle and
     * _tonal, 07 has only _subtle, 01 and 02 have neither, and an unnumbered
     * jet_support_brand_tonal follows 08. A lookup that builds a name from a number plus a suffix
     * will not find every combination.
     */
    public static int jet_support_brand_01 = 2131099964;

    public static int jet_support_brand_02 = 2131099965;

    public static int jet_support_brand_03 = 2131099966;

    public static int jet_support_brand_03_subtle = 2131099967;

    public static int jet_support_brand_03_tonal = 2131099968;

    public static int jet_support_brand_04 = 2131099969;

    public static int jet_support_brand_04_subtle = 2131099970;

    public static int jet_support_brand_04_tonal = 2131099971;

    public static int jet_support_brand_05 = 2131099972;

    public static int jet_support_brand_05_subtle = 2131099973;

    public static int jet_support_brand_05_tonal = 2131099974;

    public static int jet_support_brand_06 = 2131099975;

    public static int jet_support_brand_06_subtle = 2131099976;

    public static int jet_support_brand_06_tonal = 2131099977;

    public static int jet_support_brand_07 = 2131099978;

    public static int jet_support_brand_07_subtle = 2131099979;

    public static int jet_support_brand_08 = 2131099980;

    public static int jet_support_brand_08_subtle = 2131099981;

    public static int jet_support_brand_08_tonal = 2131099982;

    public static int jet_support_brand_tonal = 2131099983;

    /**
     * The error, info, positive and warning groups each have exactly four fields in the order
     * plain, _02, _inverse and _tonal, with consecutive values; for error these are 2131099984 to
     * 2131099987. The two jet_support_neutral fields sit between info and positive.
     */
    public static int jet_support_error = 2131099984;

    public static int jet_support_error_02 = 2131099985;

    public static int jet_support_error_inverse = 2131099986;

    public static int jet_support_error_tonal = 2131099987;

    public static int jet_support_info = 2131099988;

    public static int jet_support_info_02 = 2131099989;

    public static int jet_support_info_inverse = 2131099990;

    public static int jet_support_info_tonal = 2131099991;

    public static int jet_support_neutral = 2131099992;

    public static int jet_support_neutral_persistent = 2131099993;

    public static int jet_support_positive = 2131099994;

    public static int jet_support_positive_02 = 2131099995;

    public static int jet_support_positive_inverse = 2131099996;

    public static int jet_support_positive_tonal = 2131099997;

    public static int jet_support_warning = 2131099998;

    public static int jet_support_warning_02 = 2131099999;

    public static int jet_support_warning_inverse = 2131100000;

    public static int jet_support_warning_tonal = 2131100001;

    /**
     * The jet_thirdparty_ fields take consecutive values 2131100002 to 2131100025 and are grouped
     * by their second name part, which places them in name order with the rest of the class.
     */
    public static int jet_thirdparty_android_background_dashboard = 2131100002;

    public static int jet_thirdparty_apple_container_primary = 2131100003;

    public static int jet_thirdparty_apple_container_secondary = 2131100004;

    public static int jet_thirdparty_apple_content_primary = 2131100005;

    public static int jet_thirdparty_apple_content_secondary = 2131100006;

    public static int jet_thirdparty_coop_container_primary = 2131100007;

    public static int jet_thirdparty_facebook_container_primary = 2131100008;

    public static int jet_thirdparty_facebook_container_secondary = 2131100009;

    public static int jet_thirdparty_facebook_content_primary = 2131100010;

    public static int jet_thirdparty_facebook_content_secondary = 2131100011;

    public static int jet_thirdparty_google_border_primary = 2131100012;

    public static int jet_thirdparty_google_border_secondary = 2131100013;

    public static int jet_thirdparty_google_container_primary = 2131100014;

    public static int jet_thirdparty_google_container_secondary = 2131100015;

    public static int jet_thirdparty_google_content_primary = 2131100016;

    public static int jet_thirdparty_google_content_primary_subdued = 2131100017;

    public static int jet_thirdparty_google_content_secondary = 2131100018;

    public static int jet_thirdparty_google_content_secondary_subdued = 2131100019;

    public static int jet_thirdparty_microsoft_border_primary = 2131100020;

    public static int jet_thirdparty_microsoft_border_secondary = 2131100021;

    public static int jet_thirdparty_microsoft_container_primary = 2131100022;

    public static int jet_thirdparty_microsoft_container_secondary = 2131100023;

    public static int jet_thirdparty_microsoft_content_primary = 2131100024;

    public static int jet_thirdparty_microsoft_content_secondary = 2131100025;

    /**
     * This is the last and highest value in the class, 2131100026, one above the field declared
     * just before it.
     */
    public static int jet_transparent = 2131100026;
}
