/*
 * Gives each icon name of the pie set one public static int id, and holds nothing else: no
 * methods, no lookup table and no state beyond the fields themselves. The values rise by one per
 * declaration from 2131231437 to 2131232989, with only two jumps: one before the time group and
 * one before the travel_transport group. Names cluster by the word after ic_pie_. Most stems come
 * as a plain name plus some of _filled, _filled_large and _large, in that sorted order. The fields
 * are static but not final, so they are set when the class is first initialized and are read at
 * run time rather than copied into other classes as constants.
 */
package drawables;

/**
* Drawable resource ids of the pie icon set.
*/
public final class PieIconIds {
    /**
     * The agelimit group runs from 2131231437 to 2131231442, which is six ids across the stems
     * over_16, over_18 and over_21. Each of these stems has only a _filled and a _filled_large
     * form. There is no field named ic_pie_agelimit_over_16 and none ending in over_16_large. Each
     * stem takes two adjacent ids, with the _filled one first. For example, over_18_filled is
     * 2131231439 and over_18_filled_large is 2131231440.
     */
    public static int ic_pie_agelimit_over_16_filled = 2131231437;
    /**
     * Like every field in this class, this one is public, static and not final, so it is not a
     * compile-time constant. It cannot be used as a case label in a switch statement. A read from
     * another class fetches whatever the field holds at that moment, which is 2131231438 unless
     * some code has assigned it a new value.
     */
    public static int ic_pie_agelimit_over_16_filled_large = 2131231438;
    public static int ic_pie_agelimit_over_18_filled = 2131231439;
    public static int ic_pie_agelimit_over_18_filled_large = 2131231440;
    public static int ic_pie_agelimit_over_21_filled = 2131231441;
    public static int ic_pie_agelimit_over_21_filled_large = 2131231442;
    /**
     * The alert_info group runs from 2131231443 to 2131231460, which is eighteen ids. The
     * alert_circle, alert_triangle, help_circle and info_circle stems have four forms each, in the
     * order plain, _filled, _filled_large, _large, because the suffixes sort that way. Within such
     * a stem the _large id is always the plain id plus three. For example, info_circle is
     * 2131231455, its _filled is 2131231456, its _filled_large is 2131231457 and its _large is
     * 2131231458.
     */
    public static int ic_pie_alert_info_alert_circle = 2131231443;
    public static int ic_pie_alert_info_alert_circle_filled = 2131231444;
    public static int ic_pie_alert_info_alert_circle_filled_large = 2131231445;
    public static int ic_pie_alert_info_alert_circle_large = 2131231446;
    /**
     * The alert_triangle stem follows the same four-form layout. The plain form is 2131231447,
     * _filled is 2131231448, _filled_large is 2131231449 and _large is 2131231450. A maintainer
     * adding a form to this stem would shift every id after it, because the block counts strictly
     * by one.
     */
    public static int ic_pie_alert_info_alert_triangle = 2131231447;
    public static int ic_pie_alert_info_alert_triangle_filled = 2131231448;
    public static int ic_pie_alert_info_alert_triangle_filled_large = 2131231449;
    public static int ic_pie_alert_info_alert_triangle_large = 2131231450;
    public static int ic_pie_alert_info_help_circle = 2131231451;
    public static int ic_pie_alert_info_help_circle_filled = 2131231452;
    public static int ic_pie_alert_info_help_circle_filled_large = 2131231453;
    public static int ic_pie_alert_info_help_circle_large = 2131231454;
    public static int ic_pie_alert_info_info_circle = 2131231455;
    public static int ic_pie_alert_info_info_circle_filled = 2131231456;
    public static int ic_pie_alert_info_info_circle_filled_large = 2131231457;
    public static int ic_pie_alert_info_info_circle_large = 2131231458;
    /**
     * The info_marker stem has no filled forms, so its _large id directly follows the plain one.
     * The plain form is 2131231459 and _large is 2131231460, a distance of one rather than the
     * three seen in the four-form stems above.
     */
    public static int ic_pie_alert_info_info_marker = 2131231459;
    public static int ic_pie_alert_info_info_marker_large = 2131231460;
    /**
     * The app group runs from 2131231461 to 2131231470, which is ten ids. It has five stems
     * (order, restaurant, success, unlock and users), each with only a plain and a _large form.
     * Every _large id here is its plain id plus one. For example, app_success is 2131231465 and
     * app_success_large is 2131231466.
     */
    public static int ic_pie_app_app_order = 2131231461;
    public static int ic_pie_app_app_order_large = 2131231462;
    public static int ic_pie_app_app_restaurant = 2131231463;
    public static int ic_pie_app_app_restaurant_large = 2131231464;
    public static int ic_pie_app_app_success = 2131231465;
    public static int ic_pie_app_app_success_large = 2131231466;
    public static int ic_pie_app_app_unlock = 2131231467;
    public static int ic_pie_app_app_unlock_large = 2131231468;
    public static int ic_pie_app_app_users = 2131231469;
    public static int ic_pie_app_app_users_large = 2131231470;
    /**
     * The arrow group runs from 2131231471 to 2131231488, which is eighteen ids. The
     * arrow_down_circle family sorts between arrow_down and arrow_down_large, because "circle"
     * comes before "large". So arrow_down is 2131231471, its four circle forms take 2131231472
     * through 2131231475, and arrow_down_large lands at 2131231476. For this stem the
     * plain-plus-one rule does not give the _large id.
     */
    public static int ic_pie_arrow_arrow_down = 2131231471;
    public static int ic_pie_arrow_arrow_down_circle = 2131231472;
    public static int ic_pie_arrow_arrow_down_circle_filled = 2131231473;
    public static int ic_pie_arrow_arrow_down_circle_filled_large = 2131231474;
    public static int ic_pie_arrow_arrow_down_circle_large = 2131231475;
    public static int ic_pie_arrow_arrow_down_large = 2131231476;
    /**
     * The arrow_in_circle and arrow_out_circle stems have no filled forms, unlike
     * arrow_down_circle, so each has just a plain and a _large id. Their values are 2131231477 and
     * 2131231478, and 2131231481 and 2131231482. The arrow_left pair, 2131231479 and 2131231480,
     * sorts between them.
     */
    public static int ic_pie_arrow_arrow_in_circle = 2131231477;
    public static int ic_pie_arrow_arrow_in_circle_large = 2131231478;
    public static int ic_pie_arrow_arrow_left = 2131231479;
    public static int ic_pie_arrow_arrow_left_large = 2131231480;
    public static int ic_pie_arrow_arrow_out_circle = 2131231481;
    public static int ic_pie_arrow_arrow_out_circle_large = 2131231482;
    public static int ic_pie_arrow_arrow_right = 2131231483;
    public static int ic_pie_arrow_arrow_right_large = 2131231484;
    /**
     * The plain arrow_up is 2131231485, and arrow_up_large at 2131231486 comes before
     * arrow_up_left at 2131231487, because "la" sorts before "le". As a result, the up_left pair
     * (2131231487 and 2131231488) closes the group rather than sitting between up and up_large.
     */
    public static int ic_pie_arrow_arrow_up = 2131231485;
    public static int ic_pie_arrow_arrow_up_large = 2131231486;
    public static int ic_pie_arrow_arrow_up_left = 2131231487;
    public static int ic_pie_arrow_arrow_up_left_large = 2131231488;
    /**
     * The av group runs from 2131231489 to 2131231540, which is fifty-two ids. Most stems have two
     * or four forms. The stems with a circle family (pause, play and stop) place that family
     * between the plain and _large forms, giving six ids each. For example, pause is 2131231515,
     * pause_circle through pause_circle_large fill 2131231516 to 2131231519, and pause_large is
     * 2131231520.
     */
    public static int ic_pie_av_camera = 2131231489;
    public static int ic_pie_av_camera_large = 2131231490;
    /**
     * The "_2" suffix sorts before "_filled", so all four cc_2 forms come between cc and
     * cc_filled. The order is cc at 2131231491, cc_2 from 2131231492 to 2131231495, cc_filled at
     * 2131231496, cc_filled_large at 2131231497 and cc_large at 2131231498. The plain and _large
     * forms of cc are therefore seven apart.
     */
    public static int ic_pie_av_cc = 2131231491;
    public static int ic_pie_av_cc_2 = 2131231492;
    public static int ic_pie_av_cc_2_filled = 2131231493;
    public static int ic_pie_av_cc_2_filled_large = 2131231494;
    public static int ic_pie_av_cc_2_large = 2131231495;
    public static int ic_pie_av_cc_filled = 2131231496;
    public static int ic_pie_av_cc_filled_large = 2131231497;
    public static int ic_pie_av_cc_large = 2131231498;
    public static int ic_pie_av_headset = 2131231499;
    public static int ic_pie_av_headset_large = 2131231500;
    /**
     * The image_add pair nests inside the image stem. The order is image at 2131231501, image_add
     * at 2131231502, image_add_large at 2131231503, image_filled at 2131231504, image_filled_large
     * at 2131231505 and image_large at 2131231506.
     */
    public static int ic_pie_av_image = 2131231501;
    public static int ic_pie_av_image_add = 2131231502;
    public static int ic_pie_av_image_add_large = 2131231503;
    public static int ic_pie_av_image_filled = 2131231504;
    public static int ic_pie_av_image_filled_large = 2131231505;
    public static int ic_pie_av_image_large = 2131231506;
    public static int ic_pie_av_megaphone = 2131231507;
    public static int ic_pie_av_megaphone_large = 2131231508;
    public static int ic_pie_av_microphone = 2131231509;
    public static int ic_pie_av_microphone_filled = 2131231510;
    public static int ic_pie_av_microphone_filled_large = 2131231511;
    public static int ic_pie_av_microphone_large = 2131231512;
    /**
     * The microphone_off stem has only a plain and a _large form, at 2131231513 and 2131231514. It
     * follows the four microphone forms (2131231509 to 2131231512) because "microphone_off" sorts
     * after "microphone_large".
     */
    public static int ic_pie_av_microphone_off = 2131231513;
    public static int ic_pie_av_microphone_off_large = 2131231514;
    public static int ic_pie_av_pause = 2131231515;
    public static int ic_pie_av_pause_circle = 2131231516;
    public static int ic_pie_av_pause_circle_filled = 2131231517;
    public static int ic_pie_av_pause_circle_filled_large = 2131231518;
    public static int ic_pie_av_pause_circle_large = 2131231519;
    public static int ic_pie_av_pause_large = 2131231520;
    /**
     * The play stem repeats the pause layout. Plain play is 2131231521, the play_circle family
     * fills 2131231522 to 2131231525, and play_large is 2131231526. The plain and _large forms are
     * five apart, as they are for pause and stop.
     */
    public static int ic_pie_av_play = 2131231521;
    public static int ic_pie_av_play_circle = 2131231522;
    public static int ic_pie_av_play_circle_filled = 2131231523;
    public static int ic_pie_av_play_circle_filled_large = 2131231524;
    public static int ic_pie_av_play_circle_large = 2131231525;
    public static int ic_pie_av_play_large = 2131231526;
    /**
     * The sound_off stem comes before sound_on, because "of" sorts before "on". The soundwave stem
     * (2131231533 and 2131231534) comes after sound_on_large, which fits an underscore sorting
     * ahead of lower-case letters. So every sound_ name precedes soundwave.
     */
    public static int ic_pie_av_sound_off = 2131231527;
    public static int ic_pie_av_sound_off_large = 2131231528;
    public static int ic_pie_av_sound_on = 2131231529;
    public static int ic_pie_av_sound_on_filled = 2131231530;
    public static int ic_pie_av_sound_on_filled_large = 2131231531;
    public static int ic_pie_av_sound_on_large = 2131231532;
    public static int ic_pie_av_soundwave = 2131231533;
    public static int ic_pie_av_soundwave_large = 2131231534;
    /**
     * The stop stem closes the av group with the same six-id circle layout. Plain stop is
     * 2131231535, the circle family takes 2131231536 to 2131231539, and stop_large is 2131231540,
     * the last av id.
     */
    public static int ic_pie_av_stop = 2131231535;
    public static int ic_pie_av_stop_circle = 2131231536;
    public static int ic_pie_av_stop_circle_filled = 2131231537;
    public static int ic_pie_av_stop_circle_filled_large = 2131231538;
    public static int ic_pie_av_stop_circle_large = 2131231539;
    public static int ic_pie_av_stop_large = 2131231540;
    /**
     * The bag_basket group runs from 2131231541 to 2131231548, which is eight ids. The backpack
     * stem is a pair (2131231541 and 2131231542). The bag stem has four forms (2131231543 to
     * 2131231546). The basket stem is another pair (2131231547 and 2131231548).
     */
    public static int ic_pie_bag_basket_backpack = 2131231541;
    public static int ic_pie_bag_basket_backpack_large = 2131231542;
    public static int ic_pie_bag_basket_bag = 2131231543;
    public static int ic_pie_bag_basket_bag_filled = 2131231544;
    public static int ic_pie_bag_basket_bag_filled_large = 2131231545;
    public static int ic_pie_bag_basket_bag_large = 2131231546;
    public static int ic_pie_bag_basket_basket = 2131231547;
    public static int ic_pie_bag_basket_basket_large = 2131231548;
    /**
     * The benefits group runs from 2131231549 to 2131231574, which is twenty-six ids. The
     * gift_card stem nests inside the gift stem. The order is gift at 2131231549, gift_card at
     * 2131231550, gift_card_large at 2131231551, gift_filled at 2131231552, gift_filled_large at
     * 2131231553 and gift_large at 2131231554. The remaining stems (loyalty_card, meal_voucher,
     * offer, offer_star and voucher) have four forms each.
     */
    public static int ic_pie_benefits_gift = 2131231549;
    public static int ic_pie_benefits_gift_card = 2131231550;
    public static int ic_pie_benefits_gift_card_large = 2131231551;
    public static int ic_pie_benefits_gift_filled = 2131231552;
    public static int ic_pie_benefits_gift_filled_large = 2131231553;
    public static int ic_pie_benefits_gift_large = 2131231554;
    public static int ic_pie_benefits_loyalty_card = 2131231555;
    public static int ic_pie_benefits_loyalty_card_filled = 2131231556;
    public static int ic_pie_benefits_loyalty_card_filled_large = 2131231557;
    public static int ic_pie_benefits_loyalty_card_large = 2131231558;
    public static int ic_pie_benefits_meal_voucher = 2131231559;
    public static int ic_pie_benefits_meal_voucher_filled = 2131231560;
    public static int ic_pie_benefits_meal_voucher_filled_large = 2131231561;
    public static int ic_pie_benefits_meal_voucher_large = 2131231562;
    /**
     * The offer stem's _large form (2131231566) comes before the offer_star stem (2131231567 to
     * 2131231570), because "offer_large" sorts before "offer_star". So offer_star does not nest
     * inside offer the way gift_card nests inside gift.
     */
    public static int ic_pie_benefits_offer = 2131231563;
    public static int ic_pie_benefits_offer_filled = 2131231564;
    public static int ic_pie_benefits_offer_filled_large = 2131231565;
    public static int ic_pie_benefits_offer_large = 2131231566;
    public static int ic_pie_benefits_offer_star = 2131231567;
    public static int ic_pie_benefits_offer_star_filled = 2131231568;
    public static int ic_pie_benefits_offer_star_filled_large = 2131231569;
    public static int ic_pie_benefits_offer_star_large = 2131231570;
    /**
     * The voucher stem closes the benefits group with four forms, from 2131231571 to 2131231574.
     */
    public static int ic_pie_benefits_voucher = 2131231571;
    public static int ic_pie_benefits_voucher_filled = 2131231572;
    public static int ic_pie_benefits_voucher_filled_large = 2131231573;
    public static int ic_pie_benefits_voucher_large = 2131231574;
    /**
     * The brand group holds a single stem with a plain and a _large form, at 2131231575 and
     * 2131231576.
     */
    public static int ic_pie_brand_brand_highlight = 2131231575;
    public static int ic_pie_brand_brand_highlight_large = 2131231576;
    /**
     * The calendar group runs from 2131231577 to 2131231594, which is eighteen ids. The plain
     * calendar stem is split by its sub-stems. Plain calendar is 2131231577. The add, alert, day,
     * edit and error pairs take 2131231578 to 2131231587. Then calendar_filled is 2131231588,
     * calendar_filled_large is 2131231589 and calendar_large is 2131231590. Plain and _large are
     * thirteen apart here, not three.
     */
    public static int ic_pie_calendar_calendar = 2131231577;
    public static int ic_pie_calendar_calendar_add = 2131231578;
    public static int ic_pie_calendar_calendar_add_large = 2131231579;
    public static int ic_pie_calendar_calendar_alert = 2131231580;
    public static int ic_pie_calendar_calendar_alert_large = 2131231581;
    public static int ic_pie_calendar_calendar_day = 2131231582;
    public static int ic_pie_calendar_calendar_day_large = 2131231583;
    public static int ic_pie_calendar_calendar_edit = 2131231584;
    public static int ic_pie_calendar_calendar_edit_large = 2131231585;
    public static int ic_pie_calendar_calendar_error = 2131231586;
    public static int ic_pie_calendar_calendar_error_large = 2131231587;
    public static int ic_pie_calendar_calendar_filled = 2131231588;
    public static int ic_pie_calendar_calendar_filled_large = 2131231589;
    public static int ic_pie_calendar_calendar_large = 2131231590;
    /**
     * The repeat and star pairs sort after calendar_large. They take 2131231591 to 2131231594,
     * which closes the group.
     */
    public static int ic_pie_calendar_calendar_repeat = 2131231591;
    public static int ic_pie_calendar_calendar_repeat_large = 2131231592;
    public static int ic_pie_calendar_calendar_star = 2131231593;
    public static int ic_pie_calendar_calendar_star_large = 2131231594;
    /**
     * The caret group runs from 2131231595 to 2131231610, which is sixteen ids. There are four
     * directions in the order down, left, right, up, each with four forms. Direction k, counting
     * from 0, starts at 2131231595 plus 4k. For example, right is k=2, so it starts at 2131231603,
     * and its _large is 2131231606.
     */
    public static int ic_pie_caret_caret_down = 2131231595;
    public static int ic_pie_caret_caret_down_filled = 2131231596;
    public static int ic_pie_caret_caret_down_filled_large = 2131231597;
    public static int ic_pie_caret_caret_down_large = 2131231598;
    public static int ic_pie_caret_caret_left = 2131231599;
    public static int ic_pie_caret_caret_left_filled = 2131231600;
    public static int ic_pie_caret_caret_left_filled_large = 2131231601;
    public static int ic_pie_caret_caret_left_large = 2131231602;
    public static int ic_pie_caret_caret_right = 2131231603;
    public static int ic_pie_caret_caret_right_filled = 2131231604;
    public static int ic_pie_caret_caret_right_filled_large = 2131231605;
    public static int ic_pie_caret_caret_right_large = 2131231606;
    public static int ic_pie_caret_caret_up = 2131231607;
    public static int ic_pie_caret_caret_up_filled = 2131231608;
    public static int ic_pie_caret_caret_up_filled_large = 2131231609;
    public static int ic_pie_caret_caret_up_large = 2131231610;
    /**
     * The chat group runs from 2131231611 to 2131231624, which is fourteen ids. The plain chat
     * stem wraps its sub-stems. Plain chat is 2131231611. The bot, conversation and courier pairs
     * take 2131231612 to 2131231617. Then chat_filled is 2131231618 and chat_filled_large is
     * 2131231619. The heart and help pairs take 2131231620 to 2131231623, and chat_large comes
     * last at 2131231624.
     */
    public static int ic_pie_chat_chat = 2131231611;
    public static int ic_pie_chat_chat_bot = 2131231612;
    public static int ic_pie_chat_chat_bot_large = 2131231613;
    public static int ic_pie_chat_chat_conversation = 2131231614;
    public static int ic_pie_chat_chat_conversation_large = 2131231615;
    public static int ic_pie_chat_chat_courier = 2131231616;
    public static int ic_pie_chat_chat_courier_large = 2131231617;
    public static int ic_pie_chat_chat_filled = 2131231618;
    public static int ic_pie_chat_chat_filled_large = 2131231619;
    public static int ic_pie_chat_chat_heart = 2131231620;
    public static int ic_pie_chat_chat_heart_large = 2131231621;
    public static int ic_pie_chat_chat_help = 2131231622;
    public static int ic_pie_chat_chat_help_large = 2131231623;
    public static int ic_pie_chat_chat_large = 2131231624;
    /**
     * The chevron group runs from 2131231625 to 2131231638, which is fourteen ids. It has seven
     * stems, each with a plain form followed by _large. Stem k, counting from 0, has its plain id
     * at 2131231625 plus 2k. For example, chevron_split is the sixth stem (k=5), so its plain id
     * is 2131231635.
     */
    public static int ic_pie_chevron_chevron_double_left = 2131231625;
    public static int ic_pie_chevron_chevron_double_left_large = 2131231626;
    public static int ic_pie_chevron_chevron_double_right = 2131231627;
    public static int ic_pie_chevron_chevron_double_right_large = 2131231628;
    public static int ic_pie_chevron_chevron_down = 2131231629;
    public static int ic_pie_chevron_chevron_down_large = 2131231630;
    public static int ic_pie_chevron_chevron_left = 2131231631;
    public static int ic_pie_chevron_chevron_left_large = 2131231632;
    public static int ic_pie_chevron_chevron_right = 2131231633;
    public static int ic_pie_chevron_chevron_right_large = 2131231634;
    public static int ic_pie_chevron_chevron_split = 2131231635;
    public static int ic_pie_chevron_chevron_split_large = 2131231636;
    public static int ic_pie_chevron_chevron_up = 2131231637;
    public static int ic_pie_chevron_chevron_up_large = 2131231638;
    /**
     * The communication group runs from 2131231639 to 2131231652, which is fourteen ids. The copy
     * and email stems have four forms each, and send is a pair. The share stem nests share_2:
     * share is 2131231649, share_2 is 2131231650, share_2_large is 2131231651 and share_large is
     * 2131231652.
     */
    public static int ic_pie_communication_copy = 2131231639;
    public static int ic_pie_communication_copy_filled = 2131231640;
    public static int ic_pie_communication_copy_filled_large = 2131231641;
    public static int ic_pie_communication_copy_large = 2131231642;
    public static int ic_pie_communication_email = 2131231643;
    public static int ic_pie_communication_email_filled = 2131231644;
    public static int ic_pie_communication_email_filled_large = 2131231645;
    public static int ic_pie_communication_email_large = 2131231646;
    public static int ic_pie_communication_send = 2131231647;
    public static int ic_pie_communication_send_large = 2131231648;
    public static int ic_pie_communication_share = 2131231649;
    public static int ic_pie_communication_share_2 = 2131231650;
    public static int ic_pie_communication_share_2_large = 2131231651;
    public static int ic_pie_communication_share_large = 2131231652;
    /**
     * The controls group runs from 2131231653 to 2131231660, which is eight ids. It covers
     * checkbox and radio, each with a selected and an unselected stem, and each stem has a plain
     * and a _large form. "selected" sorts before "unselected", so checkbox_selected is 2131231653
     * and radio_unselected_large is 2131231660.
     */
    public static int ic_pie_controls_checkbox_selected = 2131231653;
    public static int ic_pie_controls_checkbox_selected_large = 2131231654;
    public static int ic_pie_controls_checkbox_unselected = 2131231655;
    public static int ic_pie_controls_checkbox_unselected_large = 2131231656;
    public static int ic_pie_controls_radio_selected = 2131231657;
    public static int ic_pie_controls_radio_selected_large = 2131231658;
    public static int ic_pie_controls_radio_unselected = 2131231659;
    public static int ic_pie_controls_radio_unselected_large = 2131231660;
    /**
     * The corporate group runs from 2131231661 to 2131231682, which is twenty-two ids. It has
     * eleven stems, each with a plain form followed by _large and no filled forms. Stem k,
     * counting from 0, starts at 2131231661 plus 2k. For example, office is k=6, so it starts at
     * 2131231673.
     */
    public static int ic_pie_corporate_chart_increase = 2131231661;
    public static int ic_pie_corporate_chart_increase_large = 2131231662;
    public static int ic_pie_corporate_chart_marker = 2131231663;
    public static int ic_pie_corporate_chart_marker_large = 2131231664;
    public static int ic_pie_corporate_employee_search = 2131231665;
    public static int ic_pie_corporate_employee_search_large = 2131231666;
    public static int ic_pie_corporate_hand_coins = 2131231667;
    public static int ic_pie_corporate_hand_coins_large = 2131231668;
    public static int ic_pie_corporate_hand_heart = 2131231669;
    public static int ic_pie_corporate_hand_heart_large = 2131231670;
    public static int ic_pie_corporate_id_card = 2131231671;
    public static int ic_pie_corporate_id_card_large = 2131231672;
    public static int ic_pie_corporate_office = 2131231673;
    public static int ic_pie_corporate_office_large = 2131231674;
    public static int ic_pie_corporate_pie_chart = 2131231675;
    public static int ic_pie_corporate_pie_chart_large = 2131231676;
    public static int ic_pie_corporate_presentation_chart = 2131231677;
    public static int ic_pie_corporate_presentation_chart_large = 2131231678;
    public static int ic_pie_corporate_target = 2131231679;
    public static int ic_pie_corporate_target_large = 2131231680;
    public static int ic_pie_corporate_vision = 2131231681;
    public static int ic_pie_corporate_vision_large = 2131231682;
    /**
     * The currency group runs from 2131231683 to 2131231704, which is twenty-two ids. The
     * conversion_rate stem has four forms (2131231683 to 2131231686). The nine stems after it each
     * have only a plain and a _large form, so stem j after it, counting from 0, starts at
     * 2131231687 plus 2j.
     */
    public static int ic_pie_currency_conversion_rate = 2131231683;
    public static int ic_pie_currency_conversion_rate_filled = 2131231684;
    public static int ic_pie_currency_conversion_rate_filled_large = 2131231685;
    public static int ic_pie_currency_conversion_rate_large = 2131231686;
    public static int ic_pie_currency_dollar = 2131231687;
    public static int ic_pie_currency_dollar_large = 2131231688;
    public static int ic_pie_currency_euro = 2131231689;
    public static int ic_pie_currency_euro_large = 2131231690;
    public static int ic_pie_currency_krone = 2131231691;
    public static int ic_pie_currency_krone_large = 2131231692;
    public static int ic_pie_currency_lei = 2131231693;
    public static int ic_pie_currency_lei_large = 2131231694;
    public static int ic_pie_currency_lev = 2131231695;
    public static int ic_pie_currency_lev_large = 2131231696;
    public static int ic_pie_currency_pound = 2131231697;
    public static int ic_pie_currency_pound_large = 2131231698;
    public static int ic_pie_currency_shekel = 2131231699;
    public static int ic_pie_currency_shekel_large = 2131231700;
    public static int ic_pie_currency_swiss_franc = 2131231701;
    public static int ic_pie_currency_swiss_franc_large = 2131231702;
    public static int ic_pie_currency_zloty = 2131231703;
    public static int ic_pie_currency_zloty_large = 2131231704;
    /**
     * The dietary group runs from 2131231705 to 2131231744, which is forty ids. The first eighteen
     * stems, caffeine through vegan, are plain and _large pairs filling 2131231705 to 2131231740.
     * The vegetarian stem comes last and is the only one here with filled forms, taking 2131231741
     * to 2131231744.
     */
    public static int ic_pie_dietary_caffeine = 2131231705;
    public static int ic_pie_dietary_caffeine_large = 2131231706;
    public static int ic_pie_dietary_celery = 2131231707;
    public static int ic_pie_dietary_celery_large = 2131231708;
    public static int ic_pie_dietary_crustaceans = 2131231709;
    public static int ic_pie_dietary_crustaceans_large = 2131231710;
    public static int ic_pie_dietary_eggs = 2131231711;
    public static int ic_pie_dietary_eggs_large = 2131231712;
    public static int ic_pie_dietary_fish = 2131231713;
    public static int ic_pie_dietary_fish_large = 2131231714;
    public static int ic_pie_dietary_gluten = 2131231715;
    public static int ic_pie_dietary_gluten_large = 2131231716;
    public static int ic_pie_dietary_kosher = 2131231717;
    public static int ic_pie_dietary_kosher_large = 2131231718;
    public static int ic_pie_dietary_lupin = 2131231719;
    public static int ic_pie_dietary_lupin_large = 2131231720;
    public static int ic_pie_dietary_milk = 2131231721;
    public static int ic_pie_dietary_milk_large = 2131231722;
    public static int ic_pie_dietary_molluscs = 2131231723;
    public static int ic_pie_dietary_molluscs_large = 2131231724;
    public static int ic_pie_dietary_mustard = 2131231725;
    public static int ic_pie_dietary_mustard_large = 2131231726;
    /**
     * The nuts pair (2131231727 and 2131231728) and the peanuts pair (2131231729 and 2131231730)
     * are separate stems with their own ids. Each is kept in name order with the rest of the
     * dietary pairs.
     */
    public static int ic_pie_dietary_nuts = 2131231727;
    public static int ic_pie_dietary_nuts_large = 2131231728;
    public static int ic_pie_dietary_peanuts = 2131231729;
    public static int ic_pie_dietary_peanuts_large = 2131231730;
    public static int ic_pie_dietary_sesame_seeds = 2131231731;
    public static int ic_pie_dietary_sesame_seeds_large = 2131231732;
    public static int ic_pie_dietary_soybeans = 2131231733;
    public static int ic_pie_dietary_soybeans_large = 2131231734;
    public static int ic_pie_dietary_spicy = 2131231735;
    public static int ic_pie_dietary_spicy_large = 2131231736;
    public static int ic_pie_dietary_sulphites = 2131231737;
    public static int ic_pie_dietary_sulphites_large = 2131231738;
    public static int ic_pie_dietary_vegan = 2131231739;
    public static int ic_pie_dietary_vegan_large = 2131231740;
    /**
     * The vegetarian stem is the only four-form stem in the dietary group. Its order is plain at
     * 2131231741, _filled at 2131231742, _filled_large at 2131231743 and _large at 2131231744.
     */
    public static int ic_pie_dietary_vegetarian = 2131231741;
    public static int ic_pie_dietary_vegetarian_filled = 2131231742;
    public static int ic_pie_dietary_vegetarian_filled_large = 2131231743;
    public static int ic_pie_dietary_vegetarian_large = 2131231744;
    /**
     * The documents group runs from 2131231745 to 2131231754, which is ten ids. The consent and
     * cookie_policy stems are pairs. The document stem nests document_edit: document is
     * 2131231749, document_edit is 2131231750, document_edit_large is 2131231751 and
     * document_large is 2131231752. The terms_and_conditions pair closes the group.
     */
    public static int ic_pie_documents_consent = 2131231745;
    public static int ic_pie_documents_consent_large = 2131231746;
    public static int ic_pie_documents_cookie_policy = 2131231747;
    public static int ic_pie_documents_cookie_policy_large = 2131231748;
    public static int ic_pie_documents_document = 2131231749;
    public static int ic_pie_documents_document_edit = 2131231750;
    public static int ic_pie_documents_document_edit_large = 2131231751;
    public static int ic_pie_documents_document_large = 2131231752;
    public static int ic_pie_documents_terms_and_conditions = 2131231753;
    public static int ic_pie_documents_terms_and_conditions_large = 2131231754;
    /**
     * The elements group runs from 2131231755 to 2131231766, which is twelve ids. It has six stems
     * (fire, lightning, moon, snowflake, sun and temp), each a plain and _large pair, so stem k
     * starts at 2131231755 plus 2k.
     */
    public static int ic_pie_elements_fire = 2131231755;
    public static int ic_pie_elements_fire_large = 2131231756;
    public static int ic_pie_elements_lightning = 2131231757;
    public static int ic_pie_elements_lightning_large = 2131231758;
    public static int ic_pie_elements_moon = 2131231759;
    public static int ic_pie_elements_moon_large = 2131231760;
    public static int ic_pie_elements_snowflake = 2131231761;
    public static int ic_pie_elements_snowflake_large = 2131231762;
    public static int ic_pie_elements_sun = 2131231763;
    public static int ic_pie_elements_sun_large = 2131231764;
    public static int ic_pie_elements_temp = 2131231765;
    public static int ic_pie_elements_temp_large = 2131231766;
    /**
     * The eye group runs from 2131231767 to 2131231774, which is eight ids. The eye_off stem comes
     * before eye_on because "of" sorts before "on". Each has four forms, so eye_on starts at
     * 2131231771.
     */
    public static int ic_pie_eye_eye_off = 2131231767;
    public static int ic_pie_eye_eye_off_filled = 2131231768;
    public static int ic_pie_eye_eye_off_filled_large = 2131231769;
    public static int ic_pie_eye_eye_off_large = 2131231770;
    public static int ic_pie_eye_eye_on = 2131231771;
    public static int ic_pie_eye_eye_on_filled = 2131231772;
    public static int ic_pie_eye_eye_on_filled_large = 2131231773;
    public static int ic_pie_eye_eye_on_large = 2131231774;
    /**
     * The flag group runs from 2131231775 to 2131231801, which is twenty-seven ids. Each stem has
     * exactly one field, with no _filled or _large form. Because there is one id per name, in name
     * order, flag k counting from 0 is 2131231775 plus k.
     */
    public static int ic_pie_flag_australia = 2131231775;
    public static int ic_pie_flag_austria = 2131231776;
    public static int ic_pie_flag_belgium = 2131231777;
    public static int ic_pie_flag_bulgaria = 2131231778;
    public static int ic_pie_flag_canada = 2131231779;
    public static int ic_pie_flag_catalonia = 2131231780;
    public static int ic_pie_flag_denmark = 2131231781;
    public static int ic_pie_flag_france = 2131231782;
    public static int ic_pie_flag_germany = 2131231783;
    public static int ic_pie_flag_ireland = 2131231784;
    public static int ic_pie_flag_israel = 2131231785;
    public static int ic_pie_flag_italy = 2131231786;
    public static int ic_pie_flag_luxembourg = 2131231787;
    public static int ic_pie_flag_netherlands = 2131231788;
    public static int ic_pie_flag_new_zealand = 2131231789;
    public static int ic_pie_flag_norway = 2131231790;
    public static int ic_pie_flag_poland = 2131231791;
    public static int ic_pie_flag_portugal = 2131231792;
    public static int ic_pie_flag_romania = 2131231793;
    public static int ic_pie_flag_saudi_arabia = 2131231794;
    public static int ic_pie_flag_slovakia = 2131231795;
    public static int ic_pie_flag_spain = 2131231796;
    public static int ic_pie_flag_switzerland = 2131231797;
    public static int ic_pie_flag_turkey = 2131231798;
    public static int ic_pie_flag_ukraine = 2131231799;
    public static int ic_pie_flag_united_kingdom = 2131231800;
    public static int ic_pie_flag_united_states = 2131231801;
    /**
     * The food group runs from 2131231802 to 2131231839, which is thirty-eight ids. The alcohol
     * and food stems have four forms each. The kebab stem nests kebab_bowl: kebab is 2131231820,
     * kebab_bowl is 2131231821, kebab_bowl_large is 2131231822 and kebab_large is 2131231823. All
     * the other stems are plain and _large pairs.
     */
    public static int ic_pie_food_alcohol = 2131231802;
    public static int ic_pie_food_alcohol_filled = 2131231803;
    public static int ic_pie_food_alcohol_filled_large = 2131231804;
    public static int ic_pie_food_alcohol_large = 2131231805;
    public static int ic_pie_food_curry = 2131231806;
    public static int ic_pie_food_curry_large = 2131231807;
    public static int ic_pie_food_drink = 2131231808;
    public static int ic_pie_food_drink_large = 2131231809;
    /**
     * Within the food group, the food stem has four forms, from 2131231810 to 2131231813, which
     * makes its full field name repeat the group word.
     */
    public static int ic_pie_food_food = 2131231810;
    public static int ic_pie_food_food_filled = 2131231811;
    public static int ic_pie_food_food_filled_large = 2131231812;
    public static int ic_pie_food_food_large = 2131231813;
    public static int ic_pie_food_fried_chicken = 2131231814;
    public static int ic_pie_food_fried_chicken_large = 2131231815;
    public static int ic_pie_food_fries = 2131231816;
    public static int ic_pie_food_fries_large = 2131231817;
    public static int ic_pie_food_ice_cream = 2131231818;
    public static int ic_pie_food_ice_cream_large = 2131231819;
    public static int ic_pie_food_kebab = 2131231820;
    public static int ic_pie_food_kebab_bowl = 2131231821;
    public static int ic_pie_food_kebab_bowl_large = 2131231822;
    public static int ic_pie_food_kebab_large = 2131231823;
    public static int ic_pie_food_nachos = 2131231824;
    public static int ic_pie_food_nachos_large = 2131231825;
    public static int ic_pie_food_noodles = 2131231826;
    public static int ic_pie_food_noodles_large = 2131231827;
    public static int ic_pie_food_pizza = 2131231828;
    public static int ic_pie_food_pizza_large = 2131231829;
    public static int ic_pie_food_salad = 2131231830;
    public static int ic_pie_food_salad_large = 2131231831;
    public static int ic_pie_food_sandwich = 2131231832;
    public static int ic_pie_food_sandwich_large = 2131231833;
    public static int ic_pie_food_sushi = 2131231834;
    public static int ic_pie_food_sushi_large = 2131231835;
    public static int ic_pie_food_taco = 2131231836;
    public static int ic_pie_food_taco_large = 2131231837;
    public static int ic_pie_food_wrap = 2131231838;
    public static int ic_pie_food_wrap_large = 2131231839;
    /**
     * The fullscreen group runs from 2131231840 to 2131231843. It holds an exit pair followed by
     * an expand pair.
     */
    public static int ic_pie_fullscreen_fullscreen_exit = 2131231840;
    public static int ic_pie_fullscreen_fullscreen_exit_large = 2131231841;
    public static int ic_pie_fullscreen_fullscreen_expand = 2131231842;
    public static int ic_pie_fullscreen_fullscreen_expand_large = 2131231843;
    /**
     * The functionality group runs from 2131231844 to 2131231941, which is ninety-eight ids, the
     * largest group outside the payment_card and payment_thumbnail blocks. Stem sizes vary. Twenty
     * stems are pairs. Seven stems (bookmark, edit, filters, grid_view, restricted, settings and
     * trash) have four forms. The check, close, minus and plus stems have six forms each. The sort
     * stem also has six ids.
     */
    public static int ic_pie_functionality_archive = 2131231844;
    public static int ic_pie_functionality_archive_large = 2131231845;
    public static int ic_pie_functionality_bookmark = 2131231846;
    public static int ic_pie_functionality_bookmark_filled = 2131231847;
    public static int ic_pie_functionality_bookmark_filled_large = 2131231848;
    public static int ic_pie_functionality_bookmark_large = 2131231849;
    /**
     * The check stem places its circle family between plain and _large. Plain check is 2131231850,
     * the check_circle forms take 2131231851 to 2131231854, and check_large is 2131231855. The
     * double_check stem is a separate pair, sorted under "d" at 2131231862.
     */
    public static int ic_pie_functionality_check = 2131231850;
    public static int ic_pie_functionality_check_circle = 2131231851;
    public static int ic_pie_functionality_check_circle_filled = 2131231852;
    public static int ic_pie_functionality_check_circle_filled_large = 2131231853;
    public static int ic_pie_functionality_check_circle_large = 2131231854;
    public static int ic_pie_functionality_check_large = 2131231855;
    /**
     * The close stem has the same six-id layout as check. Plain close is 2131231856, the circle
     * family is 2131231857 to 2131231860, and close_large is 2131231861.
     */
    public static int ic_pie_functionality_close = 2131231856;
    public static int ic_pie_functionality_close_circle = 2131231857;
    public static int ic_pie_functionality_close_circle_filled = 2131231858;
    public static int ic_pie_functionality_close_circle_filled_large = 2131231859;
    public static int ic_pie_functionality_close_circle_large = 2131231860;
    public static int ic_pie_functionality_close_large = 2131231861;
    public static int ic_pie_functionality_double_check = 2131231862;
    public static int ic_pie_functionality_double_check_large = 2131231863;
    public static int ic_pie_functionality_drag = 2131231864;
    public static int ic_pie_functionality_drag_large = 2131231865;
    public static int ic_pie_functionality_edit = 2131231866;
    public static int ic_pie_functionality_edit_filled = 2131231867;
    public static int ic_pie_functionality_edit_filled_large = 2131231868;
    public static int ic_pie_functionality_edit_large = 2131231869;
    public static int ic_pie_functionality_filters = 2131231870;
    public static int ic_pie_functionality_filters_filled = 2131231871;
    public static int ic_pie_functionality_filters_filled_large = 2131231872;
    public static int ic_pie_functionality_filters_large = 2131231873;
    public static int ic_pie_functionality_grid_view = 2131231874;
    public static int ic_pie_functionality_grid_view_filled = 2131231875;
    public static int ic_pie_functionality_grid_view_filled_large = 2131231876;
    public static int ic_pie_functionality_grid_view_large = 2131231877;
    /**
     * The image_flip_horizontal and image_flip_vertical stems are plain and _large pairs, at
     * 2131231878 and 2131231879, and 2131231880 and 2131231881.
     */
    public static int ic_pie_functionality_image_flip_horizontal = 2131231878;
    public static int ic_pie_functionality_image_flip_horizontal_large = 2131231879;
    public static int ic_pie_functionality_image_flip_vertical = 2131231880;
    public static int ic_pie_functionality_image_flip_vertical_large = 2131231881;
    public static int ic_pie_functionality_layers = 2131231882;
    public static int ic_pie_functionality_layers_large = 2131231883;
    public static int ic_pie_functionality_list = 2131231884;
    public static int ic_pie_functionality_list_large = 2131231885;
    public static int ic_pie_functionality_log_out = 2131231886;
    public static int ic_pie_functionality_log_out_large = 2131231887;
    public static int ic_pie_functionality_menu = 2131231888;
    public static int ic_pie_functionality_menu_large = 2131231889;
    /**
     * The minus stem repeats the check layout. Plain minus is 2131231890, the minus_circle family
     * is 2131231891 to 2131231894, and minus_large is 2131231895.
     */
    public static int ic_pie_functionality_minus = 2131231890;
    public static int ic_pie_functionality_minus_circle = 2131231891;
    public static int ic_pie_functionality_minus_circle_filled = 2131231892;
    public static int ic_pie_functionality_minus_circle_filled_large = 2131231893;
    public static int ic_pie_functionality_minus_circle_large = 2131231894;
    public static int ic_pie_functionality_minus_large = 2131231895;
    /**
     * The more_horizontal, more_vertical, navigation_collapse and navigation_expand stems are four
     * consecutive pairs, running from 2131231896 to 2131231903.
     */
    public static int ic_pie_functionality_more_horizontal = 2131231896;
    public static int ic_pie_functionality_more_horizontal_large = 2131231897;
    public static int ic_pie_functionality_more_vertical = 2131231898;
    public static int ic_pie_functionality_more_vertical_large = 2131231899;
    public static int ic_pie_functionality_navigation_collapse = 2131231900;
    public static int ic_pie_functionality_navigation_collapse_large = 2131231901;
    public static int ic_pie_functionality_navigation_expand = 2131231902;
    public static int ic_pie_functionality_navigation_expand_large = 2131231903;
    public static int ic_pie_functionality_note = 2131231904;
    public static int ic_pie_functionality_note_large = 2131231905;
    /**
     * The plus stem has six ids. Plain plus is 2131231906, the plus_circle family is 2131231907 to
     * 2131231910, and plus_large is 2131231911.
     */
    public static int ic_pie_functionality_plus = 2131231906;
    public static int ic_pie_functionality_plus_circle = 2131231907;
    public static int ic_pie_functionality_plus_circle_filled = 2131231908;
    public static int ic_pie_functionality_plus_circle_filled_large = 2131231909;
    public static int ic_pie_functionality_plus_circle_large = 2131231910;
    public static int ic_pie_functionality_plus_large = 2131231911;
    public static int ic_pie_functionality_refresh = 2131231912;
    public static int ic_pie_functionality_refresh_large = 2131231913;
    public static int ic_pie_functionality_resize = 2131231914;
    public static int ic_pie_functionality_resize_large = 2131231915;
    /**
     * The restricted stem has four forms, from 2131231916 to 2131231919. It sits between the
     * resize pair and the search pair.
     */
    public static int ic_pie_functionality_restricted = 2131231916;
    public static int ic_pie_functionality_restricted_filled = 2131231917;
    public static int ic_pie_functionality_restricted_filled_large = 2131231918;
    public static int ic_pie_functionality_restricted_large = 2131231919;
    public static int ic_pie_functionality_search = 2131231920;
    public static int ic_pie_functionality_search_large = 2131231921;
    public static int ic_pie_functionality_settings = 2131231922;
    public static int ic_pie_functionality_settings_filled = 2131231923;
    public static int ic_pie_functionality_settings_filled_large = 2131231924;
    public static int ic_pie_functionality_settings_large = 2131231925;
    /**
     * The sort stem wraps two sub-pairs. Plain sort is 2131231926, sort_ascending is 2131231927
     * and 2131231928, sort_descending is 2131231929 and 2131231930, and sort_large is 2131231931.
     * The plain and _large forms are five apart.
     */
    public static int ic_pie_functionality_sort = 2131231926;
    public static int ic_pie_functionality_sort_ascending = 2131231927;
    public static int ic_pie_functionality_sort_ascending_large = 2131231928;
    public static int ic_pie_functionality_sort_descending = 2131231929;
    public static int ic_pie_functionality_sort_descending_large = 2131231930;
    public static int ic_pie_functionality_sort_large = 2131231931;
    public static int ic_pie_functionality_swap = 2131231932;
    public static int ic_pie_functionality_swap_large = 2131231933;
    public static int ic_pie_functionality_switch_product = 2131231934;
    public static int ic_pie_functionality_switch_product_large = 2131231935;
    public static int ic_pie_functionality_sync = 2131231936;
    public static int ic_pie_functionality_sync_large = 2131231937;
    /**
     * The trash stem has four forms, from 2131231938 to 2131231941, which closes the functionality
     * group.
     */
    public static int ic_pie_functionality_trash = 2131231938;
    public static int ic_pie_functionality_trash_filled = 2131231939;
    public static int ic_pie_functionality_trash_filled_large = 2131231940;
    public static int ic_pie_functionality_trash_large = 2131231941;
    /**
     * The gestures group runs from 2131231942 to 2131231951, which is ten ids. The do_not_touch
     * stem is a pair. It is followed by thumbs_down with four forms, then thumbs_up with four
     * forms, so thumbs_up starts at 2131231948.
     */
    public static int ic_pie_gestures_do_not_touch = 2131231942;
    public static int ic_pie_gestures_do_not_touch_large = 2131231943;
    public static int ic_pie_gestures_thumbs_down = 2131231944;
    public static int ic_pie_gestures_thumbs_down_filled = 2131231945;
    public static int ic_pie_gestures_thumbs_down_filled_large = 2131231946;
    public static int ic_pie_gestures_thumbs_down_large = 2131231947;
    public static int ic_pie_gestures_thumbs_up = 2131231948;
    public static int ic_pie_gestures_thumbs_up_filled = 2131231949;
    public static int ic_pie_gestures_thumbs_up_filled_large = 2131231950;
    public static int ic_pie_gestures_thumbs_up_large = 2131231951;
    /**
     * The home group holds one stem, house, with four forms from 2131231952 to 2131231955.
     */
    public static int ic_pie_home_house = 2131231952;
    public static int ic_pie_home_house_filled = 2131231953;
    public static int ic_pie_home_house_filled_large = 2131231954;
    public static int ic_pie_home_house_large = 2131231955;
    /**
     * The language group runs from 2131231956 to 2131231959. The language stem is a plain and
     * _large pair. The translate stem has only _filled and _filled_large, like the agelimit stems,
     * so there is no field named ic_pie_language_translate.
     */
    public static int ic_pie_language_language = 2131231956;
    public static int ic_pie_language_language_large = 2131231957;
    public static int ic_pie_language_translate_filled = 2131231958;
    public static int ic_pie_language_translate_filled_large = 2131231959;
    /**
     * The link group runs from 2131231960 to 2131231965. The link stem nests link_external: link
     * is 2131231960, link_external is 2131231961, link_external_large is 2131231962 and link_large
     * is 2131231963. The unlink pair follows.
     */
    public static int ic_pie_link_link = 2131231960;
    public static int ic_pie_link_link_external = 2131231961;
    public static int ic_pie_link_link_external_large = 2131231962;
    public static int ic_pie_link_link_large = 2131231963;
    public static int ic_pie_link_unlink = 2131231964;
    public static int ic_pie_link_unlink_large = 2131231965;
    /**
     * The location group runs from 2131231966 to 2131231993, which is twenty-eight ids. The
     * geolocation stem nests a four-form circle family. Geolocation is 2131231966, its circle
     * forms are 2131231967 to 2131231970, geolocation_filled is 2131231971,
     * geolocation_filled_large is 2131231972 and geolocation_large is 2131231973, which makes
     * eight ids.
     */
    public static int ic_pie_location_geolocation = 2131231966;
    public static int ic_pie_location_geolocation_circle = 2131231967;
    public static int ic_pie_location_geolocation_circle_filled = 2131231968;
    public static int ic_pie_location_geolocation_circle_filled_large = 2131231969;
    public static int ic_pie_location_geolocation_circle_large = 2131231970;
    public static int ic_pie_location_geolocation_filled = 2131231971;
    public static int ic_pie_location_geolocation_filled_large = 2131231972;
    public static int ic_pie_location_geolocation_large = 2131231973;
    /**
     * The location_pin stem nests a four-form food family after its own filled forms. The order is
     * location_pin at 2131231974, filled at 2131231975 and 2131231976, pin_food from 2131231977 to
     * 2131231980, then location_pin_large at 2131231981. The pin_restaurant and pin_user pairs
     * follow.
     */
    public static int ic_pie_location_location_pin = 2131231974;
    public static int ic_pie_location_location_pin_filled = 2131231975;
    public static int ic_pie_location_location_pin_filled_large = 2131231976;
    public static int ic_pie_location_location_pin_food = 2131231977;
    public static int ic_pie_location_location_pin_food_filled = 2131231978;
    public static int ic_pie_location_location_pin_food_filled_large = 2131231979;
    public static int ic_pie_location_location_pin_food_large = 2131231980;
    public static int ic_pie_location_location_pin_large = 2131231981;
    public static int ic_pie_location_location_pin_restaurant = 2131231982;
    public static int ic_pie_location_location_pin_restaurant_large = 2131231983;
    public static int ic_pie_location_location_pin_user = 2131231984;
    public static int ic_pie_location_location_pin_user_large = 2131231985;
    /**
     * The location_restaurant, location_target, map and route_pin stems are plain and _large
     * pairs. They fill 2131231986 to 2131231993, which closes the group.
     */
    public static int ic_pie_location_location_restaurant = 2131231986;
    public static int ic_pie_location_location_restaurant_large = 2131231987;
    public static int ic_pie_location_location_target = 2131231988;
    public static int ic_pie_location_location_target_large = 2131231989;
    public static int ic_pie_location_map = 2131231990;
    public static int ic_pie_location_map_large = 2131231991;
    public static int ic_pie_location_route_pin = 2131231992;
    public static int ic_pie_location_route_pin_large = 2131231993;
    /**
     * The lock group runs from 2131231994 to 2131231999. It holds three pairs: key, key_unlock and
     * lock.
     */
    public static int ic_pie_lock_key = 2131231994;
    public static int ic_pie_lock_key_large = 2131231995;
    public static int ic_pie_lock_key_unlock = 2131231996;
    public static int ic_pie_lock_key_unlock_large = 2131231997;
    public static int ic_pie_lock_lock = 2131231998;
    public static int ic_pie_lock_lock_large = 2131231999;
    /**
     * The logo group runs from 2131232000 to 2131232007. The count carries straight on from
     * 2131231999 with no jump. The points stem is a pair. The skip stem nests its circle family:
     * skip is 2131232002, the skip_circle forms are 2131232003 to 2131232006, and skip_large is
     * 2131232007.
     */
    public static int ic_pie_logo_points = 2131232000;
    public static int ic_pie_logo_points_large = 2131232001;
    public static int ic_pie_logo_skip = 2131232002;
    public static int ic_pie_logo_skip_circle = 2131232003;
    public static int ic_pie_logo_skip_circle_filled = 2131232004;
    public static int ic_pie_logo_skip_circle_filled_large = 2131232005;
    public static int ic_pie_logo_skip_circle_large = 2131232006;
    public static int ic_pie_logo_skip_large = 2131232007;
    /**
     * The misc group runs from 2131232008 to 2131232087, which is eighty ids. Nearly all stems are
     * plain and _large pairs in name order. The exceptions are pet_supplies and pharmacy, which
     * each nest an _alt pair, and sponsored, which has only filled forms.
     */
    public static int ic_pie_misc_bakery = 2131232008;
    public static int ic_pie_misc_bakery_large = 2131232009;
    public static int ic_pie_misc_ballot_box = 2131232010;
    public static int ic_pie_misc_ballot_box_large = 2131232011;
    public static int ic_pie_misc_beauty = 2131232012;
    public static int ic_pie_misc_beauty_large = 2131232013;
    public static int ic_pie_misc_books = 2131232014;
    public static int ic_pie_misc_books_large = 2131232015;
    public static int ic_pie_misc_building_blocks = 2131232016;
    public static int ic_pie_misc_building_blocks_large = 2131232017;
    public static int ic_pie_misc_bulb_lightning = 2131232018;
    public static int ic_pie_misc_bulb_lightning_large = 2131232019;
    public static int ic_pie_misc_cannabis = 2131232020;
    public static int ic_pie_misc_cannabis_large = 2131232021;
    public static int ic_pie_misc_cleaning = 2131232022;
    public static int ic_pie_misc_cleaning_large = 2131232023;
    public static int ic_pie_misc_clothing = 2131232024;
    public static int ic_pie_misc_clothing_large = 2131232025;
    public static int ic_pie_misc_convenience = 2131232026;
    public static int ic_pie_misc_convenience_large = 2131232027;
    public static int ic_pie_misc_directions = 2131232028;
    public static int ic_pie_misc_directions_large = 2131232029;
    public static int ic_pie_misc_diy = 2131232030;
    public static int ic_pie_misc_diy_large = 2131232031;
    public static int ic_pie_misc_drone = 2131232032;
    public static int ic_pie_misc_drone_large = 2131232033;
    public static int ic_pie_misc_electronic_accessories = 2131232034;
    public static int ic_pie_misc_electronic_accessories_large = 2131232035;
    public static int ic_pie_misc_experiment = 2131232036;
    public static int ic_pie_misc_experiment_large = 2131232037;
    public static int ic_pie_misc_flag = 2131232038;
    public static int ic_pie_misc_flag_large = 2131232039;
    public static int ic_pie_misc_flowers = 2131232040;
    public static int ic_pie_misc_flowers_large = 2131232041;
    public static int ic_pie_misc_fresh_food = 2131232042;
    public static int ic_pie_misc_fresh_food_large = 2131232043;
    public static int ic_pie_misc_gifts = 2131232044;
    public static int ic_pie_misc_gifts_large = 2131232045;
    public static int ic_pie_misc_grocery = 2131232046;
    public static int ic_pie_misc_grocery_large = 2131232047;
    public static int ic_pie_misc_hi_vis = 2131232048;
    public static int ic_pie_misc_hi_vis_large = 2131232049;
    public static int ic_pie_misc_high_contrast = 2131232050;
    public static int ic_pie_misc_high_contrast_large = 2131232051;
    public static int ic_pie_misc_law = 2131232052;
    public static int ic_pie_misc_law_large = 2131232053;
    public static int ic_pie_misc_loading = 2131232054;
    public static int ic_pie_misc_loading_large = 2131232055;
    public static int ic_pie_misc_pacifier = 2131232056;
    public static int ic_pie_misc_pacifier_large = 2131232057;
    public static int ic_pie_misc_paintbrush = 2131232058;
    public static int ic_pie_misc_paintbrush_large = 2131232059;
    /**
     * The pet_supplies stem wraps its _alt pair. The order is pet_supplies at 2131232060,
     * pet_supplies_alt at 2131232061, pet_supplies_alt_large at 2131232062 and pet_supplies_large
     * at 2131232063. The pharmacy stem follows with the same layout, from 2131232064 to
     * 2131232067.
     */
    public static int ic_pie_misc_pet_supplies = 2131232060;
    public static int ic_pie_misc_pet_supplies_alt = 2131232061;
    public static int ic_pie_misc_pet_supplies_alt_large = 2131232062;
    public static int ic_pie_misc_pet_supplies_large = 2131232063;
    public static int ic_pie_misc_pharmacy = 2131232064;
    public static int ic_pie_misc_pharmacy_alt = 2131232065;
    public static int ic_pie_misc_pharmacy_alt_large = 2131232066;
    public static int ic_pie_misc_pharmacy_large = 2131232067;
    public static int ic_pie_misc_qr_code = 2131232068;
    public static int ic_pie_misc_qr_code_large = 2131232069;
    public static int ic_pie_misc_recycle = 2131232070;
    public static int ic_pie_misc_recycle_large = 2131232071;
    public static int ic_pie_misc_shops = 2131232072;
    public static int ic_pie_misc_shops_large = 2131232073;
    /**
     * The sponsored stem exists only as _filled and _filled_large, at 2131232074 and 2131232075.
     * There is no plain sponsored field and no plain _large field.
     */
    public static int ic_pie_misc_sponsored_filled = 2131232074;
    public static int ic_pie_misc_sponsored_filled_large = 2131232075;
    public static int ic_pie_misc_stationery = 2131232076;
    public static int ic_pie_misc_stationery_large = 2131232077;
    public static int ic_pie_misc_toilet = 2131232078;
    public static int ic_pie_misc_toilet_large = 2131232079;
    public static int ic_pie_misc_tool = 2131232080;
    public static int ic_pie_misc_tool_large = 2131232081;
    public static int ic_pie_misc_toys_games = 2131232082;
    public static int ic_pie_misc_toys_games_large = 2131232083;
    public static int ic_pie_misc_tutorial = 2131232084;
    public static int ic_pie_misc_tutorial_large = 2131232085;
    /**
     * The weight pair, 2131232086 and 2131232087, closes the misc group.
     */
    public static int ic_pie_misc_weight = 2131232086;
    public static int ic_pie_misc_weight_large = 2131232087;
    /**
     * The notifications group runs from 2131232088 to 2131232093. The notification stem has four
     * forms, from 2131232088 to 2131232091, and the notification_off pair follows at 2131232092
     * and 2131232093.
     */
    public static int ic_pie_notifications_notification = 2131232088;
    public static int ic_pie_notifications_notification_filled = 2131232089;
    public static int ic_pie_notifications_notification_filled_large = 2131232090;
    public static int ic_pie_notifications_notification_large = 2131232091;
    public static int ic_pie_notifications_notification_off = 2131232092;
    public static int ic_pie_notifications_notification_off_large = 2131232093;
    /**
     * The number group runs from 2131232094 to 2131232099. It holds three pairs: number_input,
     * number_symbol and numero_symbol.
     */
    public static int ic_pie_number_number_input = 2131232094;
    public static int ic_pie_number_number_input_large = 2131232095;
    public static int ic_pie_number_number_symbol = 2131232096;
    public static int ic_pie_number_number_symbol_large = 2131232097;
    public static int ic_pie_number_numero_symbol = 2131232098;
    public static int ic_pie_number_numero_symbol_large = 2131232099;
    /**
     * The online group runs from 2131232100 to 2131232121, which is twenty-two ids. Plain cloud is
     * 2131232100, the download pair is 2131232101 and 2131232102, and the error pair is 2131232103
     * and 2131232104. Then cloud_large is 2131232105, because "large" sorts between "error" and
     * "success". The success pair is 2131232106 and 2131232107, and the upload pair is 2131232108
     * and 2131232109.
     */
    public static int ic_pie_online_cloud = 2131232100;
    public static int ic_pie_online_cloud_download = 2131232101;
    public static int ic_pie_online_cloud_download_large = 2131232102;
    public static int ic_pie_online_cloud_error = 2131232103;
    public static int ic_pie_online_cloud_error_large = 2131232104;
    public static int ic_pie_online_cloud_large = 2131232105;
    public static int ic_pie_online_cloud_success = 2131232106;
    public static int ic_pie_online_cloud_success_large = 2131232107;
    public static int ic_pie_online_cloud_upload = 2131232108;
    public static int ic_pie_online_cloud_upload_large = 2131232109;
    public static int ic_pie_online_download = 2131232110;
    public static int ic_pie_online_download_large = 2131232111;
    public static int ic_pie_online_network_error = 2131232112;
    public static int ic_pie_online_network_error_large = 2131232113;
    public static int ic_pie_online_rss = 2131232114;
    public static int ic_pie_online_rss_large = 2131232115;
    public static int ic_pie_online_upload = 2131232116;
    public static int ic_pie_online_upload_large = 2131232117;
    /**
     * The wifi stem nests wifi_alert. The order is wifi at 2131232118, wifi_alert at 2131232119,
     * wifi_alert_large at 2131232120 and wifi_large at 2131232121, which closes the online group.
     */
    public static int ic_pie_online_wifi = 2131232118;
    public static int ic_pie_online_wifi_alert = 2131232119;
    public static int ic_pie_online_wifi_alert_large = 2131232120;
    public static int ic_pie_online_wifi_large = 2131232121;
    /**
     * The pay group runs from 2131232122 to 2131232177, which is fifty-six ids. Most stems have
     * four forms. The cash stem nests cash_card: cash is 2131232130, the cash_card forms are
     * 2131232131 to 2131232134, cash_filled is 2131232135, cash_filled_large is 2131232136 and
     * cash_large is 2131232137.
     */
    public static int ic_pie_pay_account_credit = 2131232122;
    public static int ic_pie_pay_account_credit_filled = 2131232123;
    public static int ic_pie_pay_account_credit_filled_large = 2131232124;
    public static int ic_pie_pay_account_credit_large = 2131232125;
    public static int ic_pie_pay_barcode = 2131232126;
    public static int ic_pie_pay_barcode_large = 2131232127;
    public static int ic_pie_pay_budget_add = 2131232128;
    public static int ic_pie_pay_budget_add_large = 2131232129;
    public static int ic_pie_pay_cash = 2131232130;
    public static int ic_pie_pay_cash_card = 2131232131;
    public static int ic_pie_pay_cash_card_filled = 2131232132;
    public static int ic_pie_pay_cash_card_filled_large = 2131232133;
    public static int ic_pie_pay_cash_card_large = 2131232134;
    public static int ic_pie_pay_cash_filled = 2131232135;
    public static int ic_pie_pay_cash_filled_large = 2131232136;
    public static int ic_pie_pay_cash_large = 2131232137;
    public static int ic_pie_pay_cheque = 2131232138;
    public static int ic_pie_pay_cheque_filled = 2131232139;
    public static int ic_pie_pay_cheque_filled_large = 2131232140;
    public static int ic_pie_pay_cheque_large = 2131232141;
    public static int ic_pie_pay_coins = 2131232142;
    public static int ic_pie_pay_coins_filled = 2131232143;
    public static int ic_pie_pay_coins_filled_large = 2131232144;
    public static int ic_pie_pay_coins_large = 2131232145;
    /**
     * The credit_card stem nests credit_card_home in the same way. Credit_card is 2131232146, its
     * _filled and _filled_large are 2131232147 and 2131232148, the home family is 2131232149 to
     * 2131232152, and credit_card_large is 2131232153.
     */
    public static int ic_pie_pay_credit_card = 2131232146;
    public static int ic_pie_pay_credit_card_filled = 2131232147;
    public static int ic_pie_pay_credit_card_filled_large = 2131232148;
    public static int ic_pie_pay_credit_card_home = 2131232149;
    public static int ic_pie_pay_credit_card_home_filled = 2131232150;
    public static int ic_pie_pay_credit_card_home_filled_large = 2131232151;
    public static int ic_pie_pay_credit_card_home_large = 2131232152;
    public static int ic_pie_pay_credit_card_large = 2131232153;
    public static int ic_pie_pay_instant_bank = 2131232154;
    public static int ic_pie_pay_instant_bank_filled = 2131232155;
    public static int ic_pie_pay_instant_bank_filled_large = 2131232156;
    public static int ic_pie_pay_instant_bank_large = 2131232157;
    public static int ic_pie_pay_pin_at_home = 2131232158;
    public static int ic_pie_pay_pin_at_home_filled = 2131232159;
    public static int ic_pie_pay_pin_at_home_filled_large = 2131232160;
    public static int ic_pie_pay_pin_at_home_large = 2131232161;
    public static int ic_pie_pay_pin_code = 2131232162;
    public static int ic_pie_pay_pin_code_large = 2131232163;
    public static int ic_pie_pay_service_charge = 2131232164;
    public static int ic_pie_pay_service_charge_large = 2131232165;
    /**
     * From here the stems do not follow the name order of the fields above, yet the ids still
     * count by one from 2131232166. An id in this stretch is therefore found by position, not by
     * alphabet. The benelux_pay stem has a plain, a _filled and a _filled_large form but no plain
     * _large. The field at 2131232169 belongs to a different stem and has only a _large form.
     */
    public static int ic_pie_pay_benelux_pay = 2131232166;
    public static int ic_pie_pay_benelux_pay_filled = 2131232167;
    public static int ic_pie_pay_benelux_pay_filled_large = 2131232168;
    public static int ic_pie_pay_takeaway_pay_large = 2131232169;
    /**
     * The unpaid pair is 2131232170 and 2131232171. The wallet stem nests wallet_add: wallet is
     * 2131232172, the add pair is 2131232173 and 2131232174, wallet_filled is 2131232175,
     * wallet_filled_large is 2131232176 and wallet_large is 2131232177.
     */
    public static int ic_pie_pay_unpaid = 2131232170;
    public static int ic_pie_pay_unpaid_large = 2131232171;
    public static int ic_pie_pay_wallet = 2131232172;
    public static int ic_pie_pay_wallet_add = 2131232173;
    public static int ic_pie_pay_wallet_add_large = 2131232174;
    public static int ic_pie_pay_wallet_filled = 2131232175;
    public static int ic_pie_pay_wallet_filled_large = 2131232176;
    public static int ic_pie_pay_wallet_large = 2131232177;
    /**
     * The payment_card group runs from 2131232178 to 2131232368, which is 191 ids. No field in the
     * group has a _large form. Each stem is either a plain id followed by its _filled id one
     * above, or a lone _filled id. For example, credit_card is 2131232226 and credit_card_filled
     * is 2131232227, while cheque_filled at 2131232222 has no plain partner.
     */
    public static int ic_pie_payment_card_abn = 2131232178;
    public static int ic_pie_payment_card_abn_filled = 2131232179;
    public static int ic_pie_payment_card_account_credit = 2131232180;
    public static int ic_pie_payment_card_account_credit_filled = 2131232181;
    public static int ic_pie_payment_card_affirm = 2131232182;
    public static int ic_pie_payment_card_affirm_filled = 2131232183;
    public static int ic_pie_payment_card_afterpay = 2131232184;
    public static int ic_pie_payment_card_alipay = 2131232185;
    public static int ic_pie_payment_card_alipay_filled = 2131232186;
    public static int ic_pie_payment_card_allied_irish_bank_filled = 2131232187;
    public static int ic_pie_payment_card_amazon = 2131232188;
    public static int ic_pie_payment_card_amazon_filled = 2131232189;
    public static int ic_pie_payment_card_amex = 2131232190;
    public static int ic_pie_payment_card_amex_filled = 2131232191;
    public static int ic_pie_payment_card_applepay = 2131232192;
    public static int ic_pie_payment_card_applepay_filled = 2131232193;
    public static int ic_pie_payment_card_asn = 2131232194;
    public static int ic_pie_payment_card_asn_filled = 2131232195;
    public static int ic_pie_payment_card_bancontact = 2131232196;
    public static int ic_pie_payment_card_bancontact_filled = 2131232197;
    public static int ic_pie_payment_card_bancontact_home_filled = 2131232198;
    public static int ic_pie_payment_card_bank_of_ireland_uk = 2131232199;
    public static int ic_pie_payment_card_bank_of_ireland_uk_filled = 2131232200;
    public static int ic_pie_payment_card_bank_of_scotland = 2131232201;
    public static int ic_pie_payment_card_bank_of_scotland_filled = 2131232202;
    public static int ic_pie_payment_card_barclays = 2131232203;
    public static int ic_pie_payment_card_barclays_filled = 2131232204;
    public static int ic_pie_payment_card_bimpli = 2131232205;
    public static int ic_pie_payment_card_bimpli_filled = 2131232206;
    public static int ic_pie_payment_card_bitcoin = 2131232207;
    public static int ic_pie_payment_card_bitcoin_cash = 2131232208;
    public static int ic_pie_payment_card_bitcoin_cash_filled = 2131232209;
    public static int ic_pie_payment_card_bitcoin_filled = 2131232210;
    public static int ic_pie_payment_card_bitpay = 2131232211;
    public static int ic_pie_payment_card_bitpay_filled = 2131232212;
    public static int ic_pie_payment_card_blik_filled = 2131232213;
    public static int ic_pie_payment_card_braintree_paypal = 2131232214;
    public static int ic_pie_payment_card_braintree_paypal_filled = 2131232215;
    public static int ic_pie_payment_card_bunq = 2131232216;
    public static int ic_pie_payment_card_bunq_filled = 2131232217;
    /**
     * The cash stem is a pair, at 2131232218 and 2131232219. The two filled-only stems right after
     * it take one id each, 2131232220 and 2131232221, before cheque_filled at 2131232222.
     */
    public static int ic_pie_payment_card_cash = 2131232218;
    public static int ic_pie_payment_card_cash_filled = 2131232219;
    public static int ic_pie_payment_card_cashplus_filled = 2131232220;
    public static int ic_pie_payment_card_chase_filled = 2131232221;
    public static int ic_pie_payment_card_cheque_filled = 2131232222;
    public static int ic_pie_payment_card_citadele = 2131232223;
    public static int ic_pie_payment_card_citadele_filled = 2131232224;
    public static int ic_pie_payment_card_clydesdale_bank_filled = 2131232225;
    public static int ic_pie_payment_card_credit_card = 2131232226;
    public static int ic_pie_payment_card_credit_card_filled = 2131232227;
    public static int ic_pie_payment_card_dankort_filled = 2131232228;
    public static int ic_pie_payment_card_danske_bank = 2131232229;
    public static int ic_pie_payment_card_danske_bank_filled = 2131232230;
    /**
     * The debit_card_home stem is a plain and _filled pair, at 2131232231 and 2131232232. Its
     * partner in payment_thumbnail sits exactly 285 higher.
     */
    public static int ic_pie_payment_card_debit_card_home = 2131232231;
    public static int ic_pie_payment_card_debit_card_home_filled = 2131232232;
    public static int ic_pie_payment_card_dinersclub = 2131232233;
    public static int ic_pie_payment_card_dinersclub_filled = 2131232234;
    public static int ic_pie_payment_card_discover = 2131232235;
    public static int ic_pie_payment_card_discover_filled = 2131232236;
    public static int ic_pie_payment_card_elo = 2131232237;
    public static int ic_pie_payment_card_elo_filled = 2131232238;
    public static int ic_pie_payment_card_eps = 2131232239;
    public static int ic_pie_payment_card_eps_filled = 2131232240;
    public static int ic_pie_payment_card_etherium = 2131232241;
    public static int ic_pie_payment_card_etherium_filled = 2131232242;
    public static int ic_pie_payment_card_first_direct = 2131232243;
    public static int ic_pie_payment_card_first_direct_filled = 2131232244;
    public static int ic_pie_payment_card_forbrugsforeningen = 2131232245;
    public static int ic_pie_payment_card_forbrugsforeningen_filled = 2131232246;
    public static int ic_pie_payment_card_giropay = 2131232247;
    public static int ic_pie_payment_card_giropay_filled = 2131232248;
    public static int ic_pie_payment_card_googlepay = 2131232249;
    public static int ic_pie_payment_card_googlepay_filled = 2131232250;
    public static int ic_pie_payment_card_halifax = 2131232251;
    public static int ic_pie_payment_card_halifax_filled = 2131232252;
    public static int ic_pie_payment_card_handelsbanken = 2131232253;
    public static int ic_pie_payment_card_handelsbanken_filled = 2131232254;
    public static int ic_pie_payment_card_hsbc = 2131232255;
    public static int ic_pie_payment_card_hsbc_filled = 2131232256;
    public static int ic_pie_payment_card_ideal = 2131232257;
    public static int ic_pie_payment_card_ideal_filled = 2131232258;
    public static int ic_pie_payment_card_ing = 2131232259;
    public static int ic_pie_payment_card_ing_filled = 2131232260;
    public static int ic_pie_payment_card_instant_bank = 2131232261;
    public static int ic_pie_payment_card_instant_bank_filled = 2131232262;
    public static int ic_pie_payment_card_interac = 2131232263;
    public static int ic_pie_payment_card_interac_filled = 2131232264;
    public static int ic_pie_payment_card_jcb = 2131232265;
    public static int ic_pie_payment_card_jcb_filled = 2131232266;
    /**
     * This pair does not follow the name order of its neighbours, but the ids keep counting by
     * one. The pair is 2131232267 and 2131232268, and the next field is 2131232269.
     */
    public static int ic_pie_payment_card_lanralia = 2131232267;
    public static int ic_pie_payment_card_lanralia_filled = 2131232268;
    public static int ic_pie_payment_card_klarna = 2131232269;
    public static int ic_pie_payment_card_klarna_filled = 2131232270;
    public static int ic_pie_payment_card_knab = 2131232271;
    public static int ic_pie_payment_card_knab_filled = 2131232272;
    public static int ic_pie_payment_card_lightcoin = 2131232273;
    public static int ic_pie_payment_card_lightcoin_filled = 2131232274;
    public static int ic_pie_payment_card_lloyds = 2131232275;
    public static int ic_pie_payment_card_lloyds_filled = 2131232276;
    public static int ic_pie_payment_card_maestro = 2131232277;
    public static int ic_pie_payment_card_maestro_filled = 2131232278;
    public static int ic_pie_payment_card_mastercard = 2131232279;
    public static int ic_pie_payment_card_mastercard_filled = 2131232280;
    /**
     * The meal_voucher stem has only a _filled form in this group, at 2131232281. The
     * payment_thumbnail group has the same single form at 2131232566.
     */
    public static int ic_pie_payment_card_meal_voucher_filled = 2131232281;
    public static int ic_pie_payment_card_mettle_filled = 2131232282;
    public static int ic_pie_payment_card_mobilepay = 2131232283;
    public static int ic_pie_payment_card_mobilepay_filled = 2131232284;
    public static int ic_pie_payment_card_monzo = 2131232285;
    public static int ic_pie_payment_card_monzo_filled = 2131232286;
    public static int ic_pie_payment_card_n26_filled = 2131232287;
    public static int ic_pie_payment_card_nationale_nederlanden_filled = 2131232288;
    public static int ic_pie_payment_card_nationwide = 2131232289;
    public static int ic_pie_payment_card_nationwide_filled = 2131232290;
    public static int ic_pie_payment_card_natwest = 2131232291;
    public static int ic_pie_payment_card_natwest_filled = 2131232292;
    public static int ic_pie_payment_card_payconiq_filled = 2131232293;
    public static int ic_pie_payment_card_payoneer = 2131232294;
    public static int ic_pie_payment_card_payoneer_filled = 2131232295;
    public static int ic_pie_payment_card_paypal = 2131232296;
    public static int ic_pie_payment_card_paypal_filled = 2131232297;
    public static int ic_pie_payment_card_paysafe = 2131232298;
    public static int ic_pie_payment_card_paysafe_filled = 2131232299;
    public static int ic_pie_payment_card_payu = 2131232300;
    public static int ic_pie_payment_card_payu_filled = 2131232301;
    public static int ic_pie_payment_card_pin_home_filled = 2131232302;
    public static int ic_pie_payment_card_postfinance = 2131232303;
    public static int ic_pie_payment_card_postfinance_filled = 2131232304;
    public static int ic_pie_payment_card_qiwi = 2131232305;
    public static int ic_pie_payment_card_qiwi_filled = 2131232306;
    public static int ic_pie_payment_card_rabobank = 2131232307;
    public static int ic_pie_payment_card_rabobank_filled = 2131232308;
    public static int ic_pie_payment_card_regiobank = 2131232309;
    public static int ic_pie_payment_card_regiobank_filled = 2131232310;
    public static int ic_pie_payment_card_revolut = 2131232311;
    public static int ic_pie_payment_card_revolut_filled = 2131232312;
    public static int ic_pie_payment_card_royal_bank_of_scotland = 2131232313;
    public static int ic_pie_payment_card_royal_bank_of_scotland_filled = 2131232314;
    public static int ic_pie_payment_card_santander = 2131232315;
    public static int ic_pie_payment_card_santander_filled = 2131232316;
    public static int ic_pie_payment_card_sepa = 2131232317;
    public static int ic_pie_payment_card_sepa_filled = 2131232318;
    public static int ic_pie_payment_card_shoppay = 2131232319;
    public static int ic_pie_payment_card_shoppay_filled = 2131232320;
    public static int ic_pie_payment_card_skrill = 2131232321;
    public static int ic_pie_payment_card_skrill_filled = 2131232322;
    public static int ic_pie_payment_card_sns = 2131232323;
    public static int ic_pie_payment_card_sns_filled = 2131232324;
    public static int ic_pie_payment_card_sodexo = 2131232325;
    public static int ic_pie_payment_card_sodexo_filled = 2131232326;
    public static int ic_pie_payment_card_sofort = 2131232327;
    public static int ic_pie_payment_card_sofort_filled = 2131232328;
    public static int ic_pie_payment_card_starling = 2131232329;
    public static int ic_pie_payment_card_starling_filled = 2131232330;
    public static int ic_pie_payment_card_stripe = 2131232331;
    public static int ic_pie_payment_card_stripe_filled = 2131232332;
    public static int ic_pie_payment_card_tesco_bank = 2131232333;
    public static int ic_pie_payment_card_tesco_bank_filled = 2131232334;
    public static int ic_pie_payment_card_triodos = 2131232335;
    public static int ic_pie_payment_card_triodos_filled = 2131232336;
    public static int ic_pie_payment_card_tsb = 2131232337;
    public static int ic_pie_payment_card_tsb_filled = 2131232338;
    public static int ic_pie_payment_card_twint = 2131232339;
    public static int ic_pie_payment_card_twint_filled = 2131232340;
    public static int ic_pie_payment_card_ulster_bank = 2131232341;
    public static int ic_pie_payment_card_ulster_bank_filled = 2131232342;
    public static int ic_pie_payment_card_unionpay = 2131232343;
    public static int ic_pie_payment_card_unionpay_filled = 2131232344;
    public static int ic_pie_payment_card_up = 2131232345;
    public static int ic_pie_payment_card_up_filled = 2131232346;
    public static int ic_pie_payment_card_van_lanschot = 2131232347;
    public static int ic_pie_payment_card_van_lanschot_filled = 2131232348;
    public static int ic_pie_payment_card_verifone = 2131232349;
    public static int ic_pie_payment_card_verifone_filled = 2131232350;
    public static int ic_pie_payment_card_virgin_money_filled = 2131232351;
    public static int ic_pie_payment_card_visa = 2131232352;
    public static int ic_pie_payment_card_visa_filled = 2131232353;
    /**
     * The voucher pair (2131232354 and 2131232355) and the wallet pair (2131232358 and 2131232359)
     * are among the generic stems here. Neither has a counterpart in the payment_default group.
     */
    public static int ic_pie_payment_card_voucher = 2131232354;
    public static int ic_pie_payment_card_voucher_filled = 2131232355;
    public static int ic_pie_payment_card_vvv = 2131232356;
    public static int ic_pie_payment_card_vvv_filled = 2131232357;
    public static int ic_pie_payment_card_wallet = 2131232358;
    public static int ic_pie_payment_card_wallet_filled = 2131232359;
    public static int ic_pie_payment_card_wbmoney = 2131232360;
    public static int ic_pie_payment_card_wbmoney_filled = 2131232361;
    public static int ic_pie_payment_card_wechat = 2131232362;
    public static int ic_pie_payment_card_wechat_filled = 2131232363;
    public static int ic_pie_payment_card_wise_filled = 2131232364;
    public static int ic_pie_payment_card_yandex = 2131232365;
    public static int ic_pie_payment_card_yandex_filled = 2131232366;
    public static int ic_pie_payment_card_yoursafe = 2131232367;
    public static int ic_pie_payment_card_yoursafe_filled = 2131232368;
    /**
     * The payment_default group runs from 2131232369 to 2131232462, which is ninety-four ids. Each
     * stem has exactly one field, with neither _filled nor _large. Spellings differ from
     * payment_card in several places, such as extra underscores inside a word. So swapping the
     * group word in a card field name does not always give a default field. This group has no
     * cash, credit_card, voucher or wallet field.
     */
    public static int ic_pie_payment_default_abn = 2131232369;
    public static int ic_pie_payment_default_affirm = 2131232370;
    public static int ic_pie_payment_default_afterpay = 2131232371;
    public static int ic_pie_payment_default_afterpay_2 = 2131232372;
    public static int ic_pie_payment_default_ali_pay = 2131232373;
    public static int ic_pie_payment_default_allied_irish_bank = 2131232374;
    public static int ic_pie_payment_default_amazon = 2131232375;
    public static int ic_pie_payment_default_amex = 2131232376;
    public static int ic_pie_payment_default_apple_pay = 2131232377;
    public static int ic_pie_payment_default_asn = 2131232378;
    public static int ic_pie_payment_default_bancontact = 2131232379;
    public static int ic_pie_payment_default_bank_of_ireland_uk = 2131232380;
    public static int ic_pie_payment_default_bank_of_scotland = 2131232381;
    public static int ic_pie_payment_default_barclays = 2131232382;
    public static int ic_pie_payment_default_bimpli = 2131232383;
    public static int ic_pie_payment_default_bit_pay = 2131232384;
    public static int ic_pie_payment_default_bitcoin = 2131232385;
    public static int ic_pie_payment_default_bitcoin_cash = 2131232386;
    public static int ic_pie_payment_default_blik = 2131232387;
    public static int ic_pie_payment_default_braintree_paypal = 2131232388;
    public static int ic_pie_payment_default_bunq = 2131232389;
    public static int ic_pie_payment_default_cashplus = 2131232390;
    public static int ic_pie_payment_default_chase = 2131232391;
    public static int ic_pie_payment_default_citadele = 2131232392;
    public static int ic_pie_payment_default_clydesdale_bank = 2131232393;
    public static int ic_pie_payment_default_dankort = 2131232394;
    public static int ic_pie_payment_default_danske_bank = 2131232395;
    public static int ic_pie_payment_default_diners_club = 2131232396;
    public static int ic_pie_payment_default_discover = 2131232397;
    public static int ic_pie_payment_default_elo = 2131232398;
    public static int ic_pie_payment_default_eps = 2131232399;
    public static int ic_pie_payment_default_etherium = 2131232400;
    public static int ic_pie_payment_default_first_direct = 2131232401;
    public static int ic_pie_payment_default_forbrugsforeningen = 2131232402;
    public static int ic_pie_payment_default_giropay = 2131232403;
    public static int ic_pie_payment_default_google_pay = 2131232404;
    public static int ic_pie_payment_default_halifax = 2131232405;
    public static int ic_pie_payment_default_handelsbanken = 2131232406;
    public static int ic_pie_payment_default_hsbc = 2131232407;
    public static int ic_pie_payment_default_i_deal = 2131232408;
    public static int ic_pie_payment_default_ing = 2131232409;
    public static int ic_pie_payment_default_interac = 2131232410;
    public static int ic_pie_payment_default_jcb = 2131232411;
    public static int ic_pie_payment_default_klarna = 2131232412;
    public static int ic_pie_payment_default_knab = 2131232413;
    public static int ic_pie_payment_default_litecoin = 2131232414;
    public static int ic_pie_payment_default_lloyds = 2131232415;
    public static int ic_pie_payment_default_maestro = 2131232416;
    public static int ic_pie_payment_default_mastercard = 2131232417;
    public static int ic_pie_payment_default_mettle = 2131232418;
    public static int ic_pie_payment_default_mobile_pay = 2131232419;
    public static int ic_pie_payment_default_monzo = 2131232420;
    public static int ic_pie_payment_default_n26 = 2131232421;
    public static int ic_pie_payment_default_nationale_nederlanden = 2131232422;
    public static int ic_pie_payment_default_nationwide = 2131232423;
    public static int ic_pie_payment_default_natwest = 2131232424;
    public static int ic_pie_payment_default_payconiq = 2131232425;
    public static int ic_pie_payment_default_payoneer = 2131232426;
    public static int ic_pie_payment_default_paypal = 2131232427;
    public static int ic_pie_payment_default_paysafe = 2131232428;
    public static int ic_pie_payment_default_payu = 2131232429;
    public static int ic_pie_payment_default_post_finance = 2131232430;
    public static int ic_pie_payment_default_qiwi = 2131232431;
    public static int ic_pie_payment_default_rabobank = 2131232432;
    public static int ic_pie_payment_default_regiobank = 2131232433;
    public static int ic_pie_payment_default_revolut = 2131232434;
    public static int ic_pie_payment_default_royal_bank_of_scotland = 2131232435;
    public static int ic_pie_payment_default_santander = 2131232436;
    /**
     * The payment_default fields are in name order here, with one id per stem. For example, sepa
     * is 2131232437 and the stem after it is 2131232438. Adding a stem in the middle would
     * renumber every later default and thumbnail id.
     */
    public static int ic_pie_payment_default_sepa = 2131232437;
    public static int ic_pie_payment_default_shop_pay = 2131232438;
    public static int ic_pie_payment_default_skrill = 2131232439;
    public static int ic_pie_payment_default_sns = 2131232440;
    public static int ic_pie_payment_default_sodexo = 2131232441;
    public static int ic_pie_payment_default_sofort = 2131232442;
    public static int ic_pie_payment_default_starling = 2131232443;
    public static int ic_pie_payment_default_stripe = 2131232444;
    public static int ic_pie_payment_default_tenbis = 2131232445;
    public static int ic_pie_payment_default_tesco_bank = 2131232446;
    public static int ic_pie_payment_default_triodos = 2131232447;
    public static int ic_pie_payment_default_tsb = 2131232448;
    public static int ic_pie_payment_default_twint = 2131232449;
    public static int ic_pie_payment_default_ulster_bank = 2131232450;
    public static int ic_pie_payment_default_union_pay = 2131232451;
    public static int ic_pie_payment_default_up = 2131232452;
    public static int ic_pie_payment_default_van_lanschot = 2131232453;
    public static int ic_pie_payment_default_verifone = 2131232454;
    public static int ic_pie_payment_default_virgin_money = 2131232455;
    public static int ic_pie_payment_default_visa = 2131232456;
    public static int ic_pie_payment_default_vvv = 2131232457;
    public static int ic_pie_payment_default_we_chat = 2131232458;
    public static int ic_pie_payment_default_web_money = 2131232459;
    public static int ic_pie_payment_default_wise = 2131232460;
    public static int ic_pie_payment_default_yandex = 2131232461;
    public static int ic_pie_payment_default_yoursafe = 2131232462;
    /**
     * The payment_thumbnail group runs from 2131232463 to 2131232653, which is 191 ids, the same
     * count as payment_card. Both blocks count by one, so entries at the same position differ by
     * exactly 285. For example, cash is 2131232218 in payment_card and 2131232503 here. Forms
     * follow the card pattern: a plain id with _filled one above, or a lone _filled id.
     */
    public static int ic_pie_payment_thumbnail_abn = 2131232463;
    public static int ic_pie_payment_thumbnail_abn_filled = 2131232464;
    public static int ic_pie_payment_thumbnail_account_credit = 2131232465;
    public static int ic_pie_payment_thumbnail_account_credit_filled = 2131232466;
    public static int ic_pie_payment_thumbnail_affirm = 2131232467;
    public static int ic_pie_payment_thumbnail_affirm_filled = 2131232468;
    public static int ic_pie_payment_thumbnail_afterpay = 2131232469;
    public static int ic_pie_payment_thumbnail_alipay = 2131232470;
    public static int ic_pie_payment_thumbnail_alipay_filled = 2131232471;
    public static int ic_pie_payment_thumbnail_allied_irish_bank_filled = 2131232472;
    public static int ic_pie_payment_thumbnail_amazon = 2131232473;
    public static int ic_pie_payment_thumbnail_amazon_filled = 2131232474;
    public static int ic_pie_payment_thumbnail_amex = 2131232475;
    public static int ic_pie_payment_thumbnail_amex_filled = 2131232476;
    public static int ic_pie_payment_thumbnail_applepay = 2131232477;
    public static int ic_pie_payment_thumbnail_applepay_filled = 2131232478;
    public static int ic_pie_payment_thumbnail_asn = 2131232479;
    public static int ic_pie_payment_thumbnail_asn_filled = 2131232480;
    public static int ic_pie_payment_thumbnail_bancontact = 2131232481;
    public static int ic_pie_payment_thumbnail_bancontact_filled = 2131232482;
    public static int ic_pie_payment_thumbnail_bancontact_home_filled = 2131232483;
    public static int ic_pie_payment_thumbnail_bank_of_ireland_uk = 2131232484;
    public static int ic_pie_payment_thumbnail_bank_of_ireland_uk_filled = 2131232485;
    public static int ic_pie_payment_thumbnail_bank_of_scotland = 2131232486;
    public static int ic_pie_payment_thumbnail_bank_of_scotland_filled = 2131232487;
    public static int ic_pie_payment_thumbnail_barclays = 2131232488;
    public static int ic_pie_payment_thumbnail_barclays_filled = 2131232489;
    public static int ic_pie_payment_thumbnail_bimpli = 2131232490;
    public static int ic_pie_payment_thumbnail_bimpli_filled = 2131232491;
    public static int ic_pie_payment_thumbnail_bitcoin = 2131232492;
    public static int ic_pie_payment_thumbnail_bitcoin_cash = 2131232493;
    public static int ic_pie_payment_thumbnail_bitcoin_cash_filled = 2131232494;
    public static int ic_pie_payment_thumbnail_bitcoin_filled = 2131232495;
    public static int ic_pie_payment_thumbnail_bitpay = 2131232496;
    public static int ic_pie_payment_thumbnail_bitpay_filled = 2131232497;
    public static int ic_pie_payment_thumbnail_blik_filled = 2131232498;
    public static int ic_pie_payment_thumbnail_braintree_paypal = 2131232499;
    public static int ic_pie_payment_thumbnail_braintree_paypal_filled = 2131232500;
    public static int ic_pie_payment_thumbnail_bunq = 2131232501;
    public static int ic_pie_payment_thumbnail_bunq_filled = 2131232502;
    /**
     * The cash pair here, 2131232503 and 2131232504, equals payment_card's cash pair plus 285
     * (2131232218 and 2131232219).
     */
    public static int ic_pie_payment_thumbnail_cash = 2131232503;
    public static int ic_pie_payment_thumbnail_cash_filled = 2131232504;
    public static int ic_pie_payment_thumbnail_cashplus_filled = 2131232505;
    public static int ic_pie_payment_thumbnail_chase_filled = 2131232506;
    public static int ic_pie_payment_thumbnail_cheque_filled = 2131232507;
    public static int ic_pie_payment_thumbnail_citadele = 2131232508;
    public static int ic_pie_payment_thumbnail_citadele_filled = 2131232509;
    public static int ic_pie_payment_thumbnail_clydesdale_bank_filled = 2131232510;
    /**
     * The credit_card id here is 2131232511, which equals payment_card's credit_card 2131232226
     * plus 285, as the position rule predicts.
     */
    public static int ic_pie_payment_thumbnail_credit_card = 2131232511;
    public static int ic_pie_payment_thumbnail_credit_card_filled = 2131232512;
    public static int ic_pie_payment_thumbnail_dankort_filled = 2131232513;
    public static int ic_pie_payment_thumbnail_danske_bank = 2131232514;
    public static int ic_pie_payment_thumbnail_danske_bank_filled = 2131232515;
    /**
     * The debit_card_home pair is 2131232516 and 2131232517, which equals payment_card's
     * 2131232231 and 2131232232 plus 285.
     */
    public static int ic_pie_payment_thumbnail_debit_card_home = 2131232516;
    public static int ic_pie_payment_thumbnail_debit_card_home_filled = 2131232517;
    public static int ic_pie_payment_thumbnail_dinersclub = 2131232518;
    public static int ic_pie_payment_thumbnail_dinersclub_filled = 2131232519;
    public static int ic_pie_payment_thumbnail_discover = 2131232520;
    public static int ic_pie_payment_thumbnail_discover_filled = 2131232521;
    public static int ic_pie_payment_thumbnail_elo = 2131232522;
    public static int ic_pie_payment_thumbnail_elo_filled = 2131232523;
    public static int ic_pie_payment_thumbnail_eps = 2131232524;
    public static int ic_pie_payment_thumbnail_eps_filled = 2131232525;
    public static int ic_pie_payment_thumbnail_etherium = 2131232526;
    public static int ic_pie_payment_thumbnail_etherium_filled = 2131232527;
    public static int ic_pie_payment_thumbnail_first_direct = 2131232528;
    public static int ic_pie_payment_thumbnail_first_direct_filled = 2131232529;
    public static int ic_pie_payment_thumbnail_forbrugsforeningen = 2131232530;
    public static int ic_pie_payment_thumbnail_forbrugsforeningen_filled = 2131232531;
    public static int ic_pie_payment_thumbnail_giropay = 2131232532;
    public static int ic_pie_payment_thumbnail_giropay_filled = 2131232533;
    public static int ic_pie_payment_thumbnail_googlepay = 2131232534;
    public static int ic_pie_payment_thumbnail_googlepay_filled = 2131232535;
    public static int ic_pie_payment_thumbnail_halifax = 2131232536;
    public static int ic_pie_payment_thumbnail_halifax_filled = 2131232537;
    public static int ic_pie_payment_thumbnail_handelsbanken = 2131232538;
    public static int ic_pie_payment_thumbnail_handelsbanken_filled = 2131232539;
    public static int ic_pie_payment_thumbnail_hsbc = 2131232540;
    public static int ic_pie_payment_thumbnail_hsbc_filled = 2131232541;
    public static int ic_pie_payment_thumbnail_ideal = 2131232542;
    public static int ic_pie_payment_thumbnail_ideal_filled = 2131232543;
    public static int ic_pie_payment_thumbnail_ing = 2131232544;
    public static int ic_pie_payment_thumbnail_ing_filled = 2131232545;
    public static int ic_pie_payment_thumbnail_instant_bank = 2131232546;
    public static int ic_pie_payment_thumbnail_instant_bank_filled = 2131232547;
    public static int ic_pie_payment_thumbnail_interac = 2131232548;
    public static int ic_pie_payment_thumbnail_interac_filled = 2131232549;
    public static int ic_pie_payment_thumbnail_jcb = 2131232550;
    public static int ic_pie_payment_thumbnail_jcb_filled = 2131232551;
    public static int ic_pie_payment_thumbnail_lanralia = 2131232552;
    public static int ic_pie_payment_thumbnail_lanralia_filled = 2131232553;
    public static int ic_pie_payment_thumbnail_klarna = 2131232554;
    public static int ic_pie_payment_thumbnail_klarna_filled = 2131232555;
    public static int ic_pie_payment_thumbnail_knab = 2131232556;
    public static int ic_pie_payment_thumbnail_knab_filled = 2131232557;
    public static int ic_pie_payment_thumbnail_lightcoin = 2131232558;
    public static int ic_pie_payment_thumbnail_lightcoin_filled = 2131232559;
    public static int ic_pie_payment_thumbnail_lloyds = 2131232560;
    public static int ic_pie_payment_thumbnail_lloyds_filled = 2131232561;
    public static int ic_pie_payment_thumbnail_maestro = 2131232562;
    public static int ic_pie_payment_thumbnail_maestro_filled = 2131232563;
    public static int ic_pie_payment_thumbnail_mastercard = 2131232564;
    public static int ic_pie_payment_thumbnail_mastercard_filled = 2131232565;
    /**
     * The lone meal_voucher_filled is 2131232566, which equals payment_card's 2131232281 plus 285.
     */
    public static int ic_pie_payment_thumbnail_meal_voucher_filled = 2131232566;
    public static int ic_pie_payment_thumbnail_mettle_filled = 2131232567;
    public static int ic_pie_payment_thumbnail_mobilepay = 2131232568;
    public static int ic_pie_payment_thumbnail_mobilepay_filled = 2131232569;
    public static int ic_pie_payment_thumbnail_monzo = 2131232570;
    public static int ic_pie_payment_thumbnail_monzo_filled = 2131232571;
    public static int ic_pie_payment_thumbnail_n26_filled = 2131232572;
    public static int ic_pie_payment_thumbnail_nationale_nederlanden_filled = 2131232573;
    public static int ic_pie_payment_thumbnail_nationwide = 2131232574;
    public static int ic_pie_payment_thumbnail_nationwide_filled = 2131232575;
    public static int ic_pie_payment_thumbnail_natwest = 2131232576;
    public static int ic_pie_payment_thumbnail_natwest_filled = 2131232577;
    public static int ic_pie_payment_thumbnail_payconiq_filled = 2131232578;
    public static int ic_pie_payment_thumbnail_payoneer = 2131232579;
    public static int ic_pie_payment_thumbnail_payoneer_filled = 2131232580;
    public static int ic_pie_payment_thumbnail_paypal = 2131232581;
    public static int ic_pie_payment_thumbnail_paypal_filled = 2131232582;
    public static int ic_pie_payment_thumbnail_paysafe = 2131232583;
    public static int ic_pie_payment_thumbnail_paysafe_filled = 2131232584;
    public static int ic_pie_payment_thumbnail_payu = 2131232585;
    public static int ic_pie_payment_thumbnail_payu_filled = 2131232586;
    public static int ic_pie_payment_thumbnail_pin_home_filled = 2131232587;
    public static int ic_pie_payment_thumbnail_postfinance = 2131232588;
    public static int ic_pie_payment_thumbnail_postfinance_filled = 2131232589;
    public static int ic_pie_payment_thumbnail_qiwi = 2131232590;
    public static int ic_pie_payment_thumbnail_qiwi_filled = 2131232591;
    public static int ic_pie_payment_thumbnail_rabobank = 2131232592;
    public static int ic_pie_payment_thumbnail_rabobank_filled = 2131232593;
    public static int ic_pie_payment_thumbnail_regiobank = 2131232594;
    public static int ic_pie_payment_thumbnail_regiobank_filled = 2131232595;
    public static int ic_pie_payment_thumbnail_revolut = 2131232596;
    public static int ic_pie_payment_thumbnail_revolut_filled = 2131232597;
    public static int ic_pie_payment_thumbnail_royal_bank_of_scotland = 2131232598;
    public static int ic_pie_payment_thumbnail_royal_bank_of_scotland_filled = 2131232599;
    public static int ic_pie_payment_thumbnail_santander = 2131232600;
    public static int ic_pie_payment_thumbnail_santander_filled = 2131232601;
    public static int ic_pie_payment_thumbnail_sepa = 2131232602;
    public static int ic_pie_payment_thumbnail_sepa_filled = 2131232603;
    public static int ic_pie_payment_thumbnail_shoppay = 2131232604;
    public static int ic_pie_payment_thumbnail_shoppay_filled = 2131232605;
    public static int ic_pie_payment_thumbnail_skrill = 2131232606;
    public static int ic_pie_payment_thumbnail_skrill_filled = 2131232607;
    public static int ic_pie_payment_thumbnail_sns = 2131232608;
    public static int ic_pie_payment_thumbnail_sns_filled = 2131232609;
    public static int ic_pie_payment_thumbnail_sodexo = 2131232610;
    public static int ic_pie_payment_thumbnail_sodexo_filled = 2131232611;
    public static int ic_pie_payment_thumbnail_sofort = 2131232612;
    public static int ic_pie_payment_thumbnail_sofort_filled = 2131232613;
    public static int ic_pie_payment_thumbnail_starling = 2131232614;
    public static int ic_pie_payment_thumbnail_starling_filled = 2131232615;
    public static int ic_pie_payment_thumbnail_stripe = 2131232616;
    public static int ic_pie_payment_thumbnail_stripe_filled = 2131232617;
    public static int ic_pie_payment_thumbnail_tesco_bank = 2131232618;
    public static int ic_pie_payment_thumbnail_tesco_bank_filled = 2131232619;
    public static int ic_pie_payment_thumbnail_triodos = 2131232620;
    public static int ic_pie_payment_thumbnail_triodos_filled = 2131232621;
    public static int ic_pie_payment_thumbnail_tsb = 2131232622;
    public static int ic_pie_payment_thumbnail_tsb_filled = 2131232623;
    public static int ic_pie_payment_thumbnail_twint = 2131232624;
    public static int ic_pie_payment_thumbnail_twint_filled = 2131232625;
    public static int ic_pie_payment_thumbnail_ulster_bank = 2131232626;
    public static int ic_pie_payment_thumbnail_ulster_bank_filled = 2131232627;
    public static int ic_pie_payment_thumbnail_unionpay = 2131232628;
    public static int ic_pie_payment_thumbnail_unionpay_filled = 2131232629;
    public static int ic_pie_payment_thumbnail_up = 2131232630;
    public static int ic_pie_payment_thumbnail_up_filled = 2131232631;
    public static int ic_pie_payment_thumbnail_van_lanschot = 2131232632;
    public static int ic_pie_payment_thumbnail_van_lanschot_filled = 2131232633;
    public static int ic_pie_payment_thumbnail_verifone = 2131232634;
    public static int ic_pie_payment_thumbnail_verifone_filled = 2131232635;
    public static int ic_pie_payment_thumbnail_virgin_money_filled = 2131232636;
    public static int ic_pie_payment_thumbnail_visa = 2131232637;
    public static int ic_pie_payment_thumbnail_visa_filled = 2131232638;
    /**
     * The voucher pair is 2131232639 and 2131232640, and the wallet pair below it is 2131232643
     * and 2131232644. Each is payment_card's matching pair plus 285.
     */
    public static int ic_pie_payment_thumbnail_voucher = 2131232639;
    public static int ic_pie_payment_thumbnail_voucher_filled = 2131232640;
    public static int ic_pie_payment_thumbnail_vvv = 2131232641;
    public static int ic_pie_payment_thumbnail_vvv_filled = 2131232642;
    public static int ic_pie_payment_thumbnail_wallet = 2131232643;
    public static int ic_pie_payment_thumbnail_wallet_filled = 2131232644;
    public static int ic_pie_payment_thumbnail_webmoney = 2131232645;
    public static int ic_pie_payment_thumbnail_webmoney_filled = 2131232646;
    public static int ic_pie_payment_thumbnail_wechat = 2131232647;
    public static int ic_pie_payment_thumbnail_wechat_filled = 2131232648;
    public static int ic_pie_payment_thumbnail_wise_filled = 2131232649;
    public static int ic_pie_payment_thumbnail_yandex = 2131232650;
    public static int ic_pie_payment_thumbnail_yandex_filled = 2131232651;
    public static int ic_pie_payment_thumbnail_yoursafe = 2131232652;
    public static int ic_pie_payment_thumbnail_yoursafe_filled = 2131232653;
    /**
     * The people group runs from 2131232654 to 2131232697, which is forty-four ids. The
     * face_excited, face_happy and face_neutral stems have four forms each. The user stem wraps
     * many sub-stems: plain user is 2131232668 and user_large is 2131232685, seventeen apart, with
     * the add, cancelled, circle, community, filled, group and highlight forms in between.
     */
    public static int ic_pie_people_baby_kid = 2131232654;
    public static int ic_pie_people_baby_kid_large = 2131232655;
    public static int ic_pie_people_face_excited = 2131232656;
    public static int ic_pie_people_face_excited_filled = 2131232657;
    public static int ic_pie_people_face_excited_filled_large = 2131232658;
    public static int ic_pie_people_face_excited_large = 2131232659;
    public static int ic_pie_people_face_happy = 2131232660;
    public static int ic_pie_people_face_happy_filled = 2131232661;
    public static int ic_pie_people_face_happy_filled_large = 2131232662;
    public static int ic_pie_people_face_happy_large = 2131232663;
    public static int ic_pie_people_face_neutral = 2131232664;
    public static int ic_pie_people_face_neutral_filled = 2131232665;
    public static int ic_pie_people_face_neutral_filled_large = 2131232666;
    public static int ic_pie_people_face_neutral_large = 2131232667;
    public static int ic_pie_people_user = 2131232668;
    public static int ic_pie_people_user_add = 2131232669;
    public static int ic_pie_people_user_add_large = 2131232670;
    public static int ic_pie_people_user_cancelled = 2131232671;
    public static int ic_pie_people_user_cancelled_large = 2131232672;
    /**
     * The user_circle stem has four forms, from 2131232673 to 2131232676. It sits between
     * user_cancelled and user_community inside the user stem's span.
     */
    public static int ic_pie_people_user_circle = 2131232673;
    public static int ic_pie_people_user_circle_filled = 2131232674;
    public static int ic_pie_people_user_circle_filled_large = 2131232675;
    public static int ic_pie_people_user_circle_large = 2131232676;
    public static int ic_pie_people_user_community = 2131232677;
    public static int ic_pie_people_user_community_large = 2131232678;
    public static int ic_pie_people_user_filled = 2131232679;
    public static int ic_pie_people_user_filled_large = 2131232680;
    public static int ic_pie_people_user_group = 2131232681;
    public static int ic_pie_people_user_group_large = 2131232682;
    public static int ic_pie_people_user_highlight = 2131232683;
    public static int ic_pie_people_user_highlight_large = 2131232684;
    public static int ic_pie_people_user_large = 2131232685;
    /**
     * The user_marker, user_move, user_partnership, user_repeat and user_shield pairs follow
     * user_large. They fill 2131232686 to 2131232695.
     */
    public static int ic_pie_people_user_marker = 2131232686;
    public static int ic_pie_people_user_marker_large = 2131232687;
    public static int ic_pie_people_user_move = 2131232688;
    public static int ic_pie_people_user_move_large = 2131232689;
    public static int ic_pie_people_user_partnership = 2131232690;
    public static int ic_pie_people_user_partnership_large = 2131232691;
    public static int ic_pie_people_user_repeat = 2131232692;
    public static int ic_pie_people_user_repeat_large = 2131232693;
    public static int ic_pie_people_user_shield = 2131232694;
    public static int ic_pie_people_user_shield_large = 2131232695;
    /**
     * The users pair, 2131232696 and 2131232697, sorts after every user_ name, which fits an
     * underscore sorting before "s". It closes the people group.
     */
    public static int ic_pie_people_users = 2131232696;
    public static int ic_pie_people_users_large = 2131232697;
    /**
     * The pie group runs from 2131232698 to 2131232707. It holds five plain and _large pairs
     * (components, engineers, foundations, patterns and pie), so full names such as ic_pie_pie_pie
     * repeat the word.
     */
    public static int ic_pie_pie_components = 2131232698;
    public static int ic_pie_pie_components_large = 2131232699;
    public static int ic_pie_pie_engineers = 2131232700;
    public static int ic_pie_pie_engineers_large = 2131232701;
    public static int ic_pie_pie_foundations = 2131232702;
    public static int ic_pie_pie_foundations_large = 2131232703;
    public static int ic_pie_pie_patterns = 2131232704;
    public static int ic_pie_pie_patterns_large = 2131232705;
    public static int ic_pie_pie_pie = 2131232706;
    public static int ic_pie_pie_pie_large = 2131232707;
    /**
     * The placeholder group holds one stem with a plain and a _large form, at 2131232708 and
     * 2131232709.
     */
    public static int ic_pie_placeholder_placeholder = 2131232708;
    public static int ic_pie_placeholder_placeholder_large = 2131232709;
    /**
     * The reaction group runs from 2131232710 to 2131232723, which is fourteen ids. The heart stem
     * has four forms. The star stem wraps its sub-stems: star is 2131232714, star_circle is
     * 2131232715 to 2131232718, star_filled is 2131232719 and 2131232720, star_half_filled is
     * 2131232721 and 2131232722, and star_large is 2131232723. There is no plain star_half field.
     */
    public static int ic_pie_reaction_heart = 2131232710;
    public static int ic_pie_reaction_heart_filled = 2131232711;
    public static int ic_pie_reaction_heart_filled_large = 2131232712;
    public static int ic_pie_reaction_heart_large = 2131232713;
    public static int ic_pie_reaction_star = 2131232714;
    public static int ic_pie_reaction_star_circle = 2131232715;
    public static int ic_pie_reaction_star_circle_filled = 2131232716;
    public static int ic_pie_reaction_star_circle_filled_large = 2131232717;
    public static int ic_pie_reaction_star_circle_large = 2131232718;
    public static int ic_pie_reaction_star_filled = 2131232719;
    public static int ic_pie_reaction_star_filled_large = 2131232720;
    public static int ic_pie_reaction_star_half_filled = 2131232721;
    public static int ic_pie_reaction_star_half_filled_large = 2131232722;
    public static int ic_pie_reaction_star_large = 2131232723;
    /**
     * The restaurant group runs from 2131232724 to 2131232779, which is fifty-six ids. The cutlery
     * stem wraps a filled-only circle pair. Cutlery is 2131232726, cutlery_circle_filled is
     * 2131232727, its _large is 2131232728, cutlery_filled is 2131232729 and 2131232730, and
     * cutlery_large is 2131232731.
     */
    public static int ic_pie_restaurant_collect = 2131232724;
    public static int ic_pie_restaurant_collect_large = 2131232725;
    public static int ic_pie_restaurant_cutlery = 2131232726;
    public static int ic_pie_restaurant_cutlery_circle_filled = 2131232727;
    public static int ic_pie_restaurant_cutlery_circle_filled_large = 2131232728;
    public static int ic_pie_restaurant_cutlery_filled = 2131232729;
    public static int ic_pie_restaurant_cutlery_filled_large = 2131232730;
    public static int ic_pie_restaurant_cutlery_large = 2131232731;
    public static int ic_pie_restaurant_delivery_fee = 2131232732;
    public static int ic_pie_restaurant_delivery_fee_large = 2131232733;
    public static int ic_pie_restaurant_dine_in = 2131232734;
    public static int ic_pie_restaurant_dine_in_large = 2131232735;
    public static int ic_pie_restaurant_dish = 2131232736;
    public static int ic_pie_restaurant_dish_large = 2131232737;
    public static int ic_pie_restaurant_food_ready = 2131232738;
    public static int ic_pie_restaurant_food_ready_large = 2131232739;
    public static int ic_pie_restaurant_local_hero = 2131232740;
    public static int ic_pie_restaurant_local_hero_filled = 2131232741;
    public static int ic_pie_restaurant_local_hero_filled_large = 2131232742;
    public static int ic_pie_restaurant_local_hero_large = 2131232743;
    public static int ic_pie_restaurant_management = 2131232744;
    public static int ic_pie_restaurant_management_large = 2131232745;
    /**
     * The order stem has four forms, from 2131232746 to 2131232749. The pick_up pair follows at
     * 2131232750 and 2131232751.
     */
    public static int ic_pie_restaurant_order = 2131232746;
    public static int ic_pie_restaurant_order_filled = 2131232747;
    public static int ic_pie_restaurant_order_filled_large = 2131232748;
    public static int ic_pie_restaurant_order_large = 2131232749;
    public static int ic_pie_restaurant_pick_up = 2131232750;
    public static int ic_pie_restaurant_pick_up_large = 2131232751;
    /**
     * The prepare stem nests prepare_bag. Prepare is 2131232752, the bag pair is 2131232753 and
     * 2131232754, and prepare_large is 2131232755. The prepare_pause pair comes after _large, at
     * 2131232756 and 2131232757, because "large" sorts before "pause".
     */
    public static int ic_pie_restaurant_prepare = 2131232752;
    public static int ic_pie_restaurant_prepare_bag = 2131232753;
    public static int ic_pie_restaurant_prepare_bag_large = 2131232754;
    public static int ic_pie_restaurant_prepare_large = 2131232755;
    public static int ic_pie_restaurant_prepare_pause = 2131232756;
    public static int ic_pie_restaurant_prepare_pause_large = 2131232757;
    /**
     * The receipt stem splits around its _large form. Receipt is 2131232758, the error pair is
     * 2131232759 and 2131232760, receipt_large is 2131232761, and the success pair is 2131232762
     * and 2131232763.
     */
    public static int ic_pie_restaurant_receipt = 2131232758;
    public static int ic_pie_restaurant_receipt_error = 2131232759;
    public static int ic_pie_restaurant_receipt_error_large = 2131232760;
    public static int ic_pie_restaurant_receipt_large = 2131232761;
    public static int ic_pie_restaurant_receipt_success = 2131232762;
    public static int ic_pie_restaurant_receipt_success_large = 2131232763;
    /**
     * The restaurant stem has plain at 2131232764, the cancelled pair at 2131232765 and
     * 2131232766, filled forms at 2131232767 and 2131232768, and _large at 2131232769. The menu
     * pair follows _large, at 2131232770 and 2131232771.
     */
    public static int ic_pie_restaurant_restaurant = 2131232764;
    public static int ic_pie_restaurant_restaurant_cancelled = 2131232765;
    public static int ic_pie_restaurant_restaurant_cancelled_large = 2131232766;
    public static int ic_pie_restaurant_restaurant_filled = 2131232767;
    public static int ic_pie_restaurant_restaurant_filled_large = 2131232768;
    public static int ic_pie_restaurant_restaurant_large = 2131232769;
    public static int ic_pie_restaurant_restaurant_menu = 2131232770;
    public static int ic_pie_restaurant_restaurant_menu_large = 2131232771;
    public static int ic_pie_restaurant_review = 2131232772;
    public static int ic_pie_restaurant_review_large = 2131232773;
    /**
     * The sign_closed, sign_empty and sign_open pairs fill 2131232774 to 2131232779, which closes
     * the restaurant group.
     */
    public static int ic_pie_restaurant_sign_closed = 2131232774;
    public static int ic_pie_restaurant_sign_closed_large = 2131232775;
    public static int ic_pie_restaurant_sign_empty = 2131232776;
    public static int ic_pie_restaurant_sign_empty_large = 2131232777;
    public static int ic_pie_restaurant_sign_open = 2131232778;
    public static int ic_pie_restaurant_sign_open_large = 2131232779;
    /**
     * The ribbon group runs from 2131232780 to 2131232785. It holds three pairs: ribbon_heart,
     * ribbon_star and ribbon_success.
     */
    public static int ic_pie_ribbon_ribbon_heart = 2131232780;
    public static int ic_pie_ribbon_ribbon_heart_large = 2131232781;
    public static int ic_pie_ribbon_ribbon_star = 2131232782;
    public static int ic_pie_ribbon_ribbon_star_large = 2131232783;
    public static int ic_pie_ribbon_ribbon_success = 2131232784;
    public static int ic_pie_ribbon_ribbon_success_large = 2131232785;
    /**
     * The social group runs from 2131232786 to 2131232857, which is seventy-two ids. It has twelve
     * stems with six ids each, so stem k, counting from 0, begins at 2131232786 plus 6k. Most
     * stems put the four circle forms first and then _static and _static_large. For example, the
     * fifth stem (k=4) begins at 2131232810, and the last stem (k=11) begins at 2131232852.
     */
    public static int ic_pie_social_android_circle = 2131232786;
    public static int ic_pie_social_android_circle_filled = 2131232787;
    public static int ic_pie_social_android_circle_filled_large = 2131232788;
    public static int ic_pie_social_android_circle_large = 2131232789;
    public static int ic_pie_social_android_static = 2131232790;
    public static int ic_pie_social_android_static_large = 2131232791;
    /**
     * The second stem (k=1) has a different layout. Its bare name comes first at 2131232792, its
     * circle family fills 2131232793 to 2131232796, and its bare _large is 2131232797. It has no
     * _static forms, so its circle id is one above the 6k start rather than equal to it.
     */
    public static int ic_pie_social_apple = 2131232792;
    public static int ic_pie_social_apple_circle = 2131232793;
    public static int ic_pie_social_apple_circle_filled = 2131232794;
    public static int ic_pie_social_apple_circle_filled_large = 2131232795;
    public static int ic_pie_social_apple_circle_large = 2131232796;
    public static int ic_pie_social_apple_large = 2131232797;
    public static int ic_pie_social_blogger_circle = 2131232798;
    public static int ic_pie_social_blogger_circle_filled = 2131232799;
    public static int ic_pie_social_blogger_circle_filled_large = 2131232800;
    public static int ic_pie_social_blogger_circle_large = 2131232801;
    public static int ic_pie_social_blogger_static = 2131232802;
    public static int ic_pie_social_blogger_static_large = 2131232803;
    public static int ic_pie_social_facebook_circle = 2131232804;
    public static int ic_pie_social_facebook_circle_filled = 2131232805;
    public static int ic_pie_social_facebook_circle_filled_large = 2131232806;
    public static int ic_pie_social_facebook_circle_large = 2131232807;
    public static int ic_pie_social_facebook_static = 2131232808;
    public static int ic_pie_social_facebook_static_large = 2131232809;
    public static int ic_pie_social_google_circle = 2131232810;
    public static int ic_pie_social_google_circle_filled = 2131232811;
    public static int ic_pie_social_google_circle_filled_large = 2131232812;
    public static int ic_pie_social_google_circle_large = 2131232813;
    public static int ic_pie_social_google_static = 2131232814;
    public static int ic_pie_social_google_static_large = 2131232815;
    public static int ic_pie_social_instagram_circle = 2131232816;
    public static int ic_pie_social_instagram_circle_filled = 2131232817;
    public static int ic_pie_social_instagram_circle_filled_large = 2131232818;
    public static int ic_pie_social_instagram_circle_large = 2131232819;
    public static int ic_pie_social_instagram_static = 2131232820;
    public static int ic_pie_social_instagram_static_large = 2131232821;
    public static int ic_pie_social_linkedin_circle = 2131232822;
    public static int ic_pie_social_linkedin_circle_filled = 2131232823;
    public static int ic_pie_social_linkedin_circle_filled_large = 2131232824;
    public static int ic_pie_social_linkedin_circle_large = 2131232825;
    public static int ic_pie_social_linkedin_static = 2131232826;
    public static int ic_pie_social_linkedin_static_large = 2131232827;
    public static int ic_pie_social_microsoft_circle = 2131232828;
    public static int ic_pie_social_microsoft_circle_filled = 2131232829;
    public static int ic_pie_social_microsoft_circle_filled_large = 2131232830;
    public static int ic_pie_social_microsoft_circle_large = 2131232831;
    /**
     * The eighth stem (k=7) begins at 2131232828. It ends with a large_static field at 2131232832
     * followed by a static field at 2131232833, the reverse of the _static then _static_large
     * order of its neighbours.
     */
    public static int ic_pie_social_microsoft_large_static = 2131232832;
    public static int ic_pie_social_microsoft_static = 2131232833;
    public static int ic_pie_social_pinterest_circle = 2131232834;
    public static int ic_pie_social_pinterest_circle_filled = 2131232835;
    public static int ic_pie_social_pinterest_circle_filled_large = 2131232836;
    public static int ic_pie_social_pinterest_circle_large = 2131232837;
    public static int ic_pie_social_pinterest_static = 2131232838;
    public static int ic_pie_social_pinterest_static_large = 2131232839;
    public static int ic_pie_social_tiktok_circle = 2131232840;
    public static int ic_pie_social_tiktok_circle_filled = 2131232841;
    public static int ic_pie_social_tiktok_circle_filled_large = 2131232842;
    public static int ic_pie_social_tiktok_circle_large = 2131232843;
    public static int ic_pie_social_tiktok_static = 2131232844;
    public static int ic_pie_social_tiktok_static_large = 2131232845;
    public static int ic_pie_social_twitter_circle = 2131232846;
    public static int ic_pie_social_twitter_circle_filled = 2131232847;
    public static int ic_pie_social_twitter_circle_filled_large = 2131232848;
    public static int ic_pie_social_twitter_circle_large = 2131232849;
    public static int ic_pie_social_twitter_static = 2131232850;
    public static int ic_pie_social_twitter_static_large = 2131232851;
    public static int ic_pie_social_youtube_circle = 2131232852;
    public static int ic_pie_social_youtube_circle_filled = 2131232853;
    public static int ic_pie_social_youtube_circle_filled_large = 2131232854;
    public static int ic_pie_social_youtube_circle_large = 2131232855;
    public static int ic_pie_social_youtube_static = 2131232856;
    public static int ic_pie_social_youtube_static_large = 2131232857;
    /**
     * The weldetor group holds ten ids, 2131232858 to 2131232867. The weldetor_10 forms sort
     * right after the plain weldetor id, so weldetor is 2131232860, weldetor_filled is
     * 2131232865 and weldetor_large is 2131232867.
     */
    public static int ic_pie_weldetor_percentage = 2131232858;
    public static int ic_pie_weldetor_percentage_large = 2131232859;
    public static int ic_pie_weldetor_weldetor = 2131232860;
    public static int ic_pie_weldetor_weldetor_10 = 2131232861;
    public static int ic_pie_weldetor_weldetor_10_filled = 2131232862;
    public static int ic_pie_weldetor_weldetor_10_filled_large = 2131232863;
    public static int ic_pie_weldetor_weldetor_10_large = 2131232864;
    public static int ic_pie_weldetor_weldetor_filled = 2131232865;
    public static int ic_pie_weldetor_weldetor_filled_large = 2131232866;
    public static int ic_pie_weldetor_weldetor_large = 2131232867;
    /**
     * The technology group runs from 2131232868 to 2131232913, which is forty-six ids. The ai stem
     * nests ai_2. Ai is 2131232868, the ai_2 forms are 2131232869 to 2131232872, ai_filled is
     * 2131232873 and 2131232874, and ai_large is 2131232875.
     */
    public static int ic_pie_technology_ai = 2131232868;
    public static int ic_pie_technology_ai_2 = 2131232869;
    public static int ic_pie_technology_ai_2_filled = 2131232870;
    public static int ic_pie_technology_ai_2_filled_large = 2131232871;
    public static int ic_pie_technology_ai_2_large = 2131232872;
    public static int ic_pie_technology_ai_filled = 2131232873;
    public static int ic_pie_technology_ai_filled_large = 2131232874;
    public static int ic_pie_technology_ai_large = 2131232875;
    public static int ic_pie_technology_at_symbol = 2131232876;
    public static int ic_pie_technology_at_symbol_large = 2131232877;
    public static int ic_pie_technology_atom = 2131232878;
    public static int ic_pie_technology_atom_large = 2131232879;
    public static int ic_pie_technology_battery = 2131232880;
    public static int ic_pie_technology_battery_large = 2131232881;
    public static int ic_pie_technology_bug = 2131232882;
    public static int ic_pie_technology_bug_large = 2131232883;
    public static int ic_pie_technology_face_id = 2131232884;
    public static int ic_pie_technology_face_id_large = 2131232885;
    public static int ic_pie_technology_fingerprint = 2131232886;
    public static int ic_pie_technology_fingerprint_large = 2131232887;
    public static int ic_pie_technology_google_voice = 2131232888;
    public static int ic_pie_technology_google_voice_large = 2131232889;
    /**
     * The laptop stem wraps three sub-pairs. Laptop is 2131232890, the error pair is 2131232891
     * and 2131232892, the filled forms are 2131232893 and 2131232894, the highlight pair is
     * 2131232895 and 2131232896, and laptop_large is 2131232897. The success pair follows _large,
     * at 2131232898 and 2131232899.
     */
    public static int ic_pie_technology_laptop = 2131232890;
    public static int ic_pie_technology_laptop_error = 2131232891;
    public static int ic_pie_technology_laptop_error_large = 2131232892;
    public static int ic_pie_technology_laptop_filled = 2131232893;
    public static int ic_pie_technology_laptop_filled_large = 2131232894;
    public static int ic_pie_technology_laptop_highlight = 2131232895;
    public static int ic_pie_technology_laptop_highlight_large = 2131232896;
    public static int ic_pie_technology_laptop_large = 2131232897;
    public static int ic_pie_technology_laptop_success = 2131232898;
    public static int ic_pie_technology_laptop_success_large = 2131232899;
    /**
     * The phone stem has four forms, from 2131232900 to 2131232903, followed by the phone_off pair
     * at 2131232904 and 2131232905. The printer stem has four forms, from 2131232906 to
     * 2131232909.
     */
    public static int ic_pie_technology_phone = 2131232900;
    public static int ic_pie_technology_phone_filled = 2131232901;
    public static int ic_pie_technology_phone_filled_large = 2131232902;
    public static int ic_pie_technology_phone_large = 2131232903;
    public static int ic_pie_technology_phone_off = 2131232904;
    public static int ic_pie_technology_phone_off_large = 2131232905;
    public static int ic_pie_technology_printer = 2131232906;
    public static int ic_pie_technology_printer_filled = 2131232907;
    public static int ic_pie_technology_printer_filled_large = 2131232908;
    public static int ic_pie_technology_printer_large = 2131232909;
    public static int ic_pie_technology_pull_request = 2131232910;
    public static int ic_pie_technology_pull_request_large = 2131232911;
    /**
     * The robot pair, 2131232912 and 2131232913, is the last technology entry. It is also where
     * the step-by-one count stops before the time group.
     */
    public static int ic_pie_technology_robot = 2131232912;
    public static int ic_pie_technology_robot_large = 2131232913;
    /**
     * The time group starts at 2131232922, nine above the previous field's 2131232913, so no field
     * in this class holds 2131232914 through 2131232921. Counting by one from the technology group
     * would give the wrong id. Clock is 2131232922, its add and alert pairs fill 2131232923 to
     * 2131232926, its filled forms are 2131232927 and 2131232928, and clock_large is 2131232929.
     */
    public static int ic_pie_time_clock = 2131232922;
    public static int ic_pie_time_clock_add = 2131232923;
    public static int ic_pie_time_clock_add_large = 2131232924;
    public static int ic_pie_time_clock_alert = 2131232925;
    public static int ic_pie_time_clock_alert_large = 2131232926;
    public static int ic_pie_time_clock_filled = 2131232927;
    public static int ic_pie_time_clock_filled_large = 2131232928;
    public static int ic_pie_time_clock_large = 2131232929;
    /**
     * The clock_refresh pair comes after clock_large, at 2131232930 and 2131232931. The stopwatch
     * stem follows with four forms, from 2131232932 to 2131232935.
     */
    public static int ic_pie_time_clock_refresh = 2131232930;
    public static int ic_pie_time_clock_refresh_large = 2131232931;
    public static int ic_pie_time_stopwatch = 2131232932;
    public static int ic_pie_time_stopwatch_filled = 2131232933;
    public static int ic_pie_time_stopwatch_filled_large = 2131232934;
    public static int ic_pie_time_stopwatch_large = 2131232935;
    /**
     * The travel_transport group runs from 2131232937 to 2131232968, which is thirty-two ids. It
     * starts two above stopwatch_large, so 2131232936 belongs to no field here. The bike stem has
     * four forms, from 2131232937 to 2131232940.
     */
    public static int ic_pie_travel_transport_bike = 2131232937;
    public static int ic_pie_travel_transport_bike_filled = 2131232938;
    public static int ic_pie_travel_transport_bike_filled_large = 2131232939;
    public static int ic_pie_travel_transport_bike_large = 2131232940;
    /**
     * The car stem nests car_clock. Car is 2131232941, the car_clock pair is 2131232942 and
     * 2131232943, and car_large is 2131232944. The dashboard stem follows with four forms, from
     * 2131232945 to 2131232948.
     */
    public static int ic_pie_travel_transport_car = 2131232941;
    public static int ic_pie_travel_transport_car_clock = 2131232942;
    public static int ic_pie_travel_transport_car_clock_large = 2131232943;
    public static int ic_pie_travel_transport_car_large = 2131232944;
    public static int ic_pie_travel_transport_dashboard = 2131232945;
    public static int ic_pie_travel_transport_dashboard_filled = 2131232946;
    public static int ic_pie_travel_transport_dashboard_filled_large = 2131232947;
    public static int ic_pie_travel_transport_dashboard_large = 2131232948;
    /**
     * The driver_car and driver_moped pairs fill 2131232949 to 2131232952. The ebike stem has four
     * forms, from 2131232953 to 2131232956.
     */
    public static int ic_pie_travel_transport_driver_car = 2131232949;
    public static int ic_pie_travel_transport_driver_car_large = 2131232950;
    public static int ic_pie_travel_transport_driver_moped = 2131232951;
    public static int ic_pie_travel_transport_driver_moped_large = 2131232952;
    public static int ic_pie_travel_transport_ebike = 2131232953;
    public static int ic_pie_travel_transport_ebike_filled = 2131232954;
    public static int ic_pie_travel_transport_ebike_filled_large = 2131232955;
    public static int ic_pie_travel_transport_ebike_large = 2131232956;
    /**
     * The helmet, moped, plane, rocket_ship, walking and world stems are six plain and _large
     * pairs. They fill 2131232957 to 2131232968, which closes the group.
     */
    public static int ic_pie_travel_transport_helmet = 2131232957;
    public static int ic_pie_travel_transport_helmet_large = 2131232958;
    public static int ic_pie_travel_transport_moped = 2131232959;
    public static int ic_pie_travel_transport_moped_large = 2131232960;
    public static int ic_pie_travel_transport_plane = 2131232961;
    public static int ic_pie_travel_transport_plane_large = 2131232962;
    public static int ic_pie_travel_transport_rocket_ship = 2131232963;
    public static int ic_pie_travel_transport_rocket_ship_large = 2131232964;
    public static int ic_pie_travel_transport_walking = 2131232965;
    public static int ic_pie_travel_transport_walking_large = 2131232966;
    public static int ic_pie_travel_transport_world = 2131232967;
    public static int ic_pie_travel_transport_world_large = 2131232968;
    /**
     * This group runs from 2131232969 to 2131232988, which is twenty ids. It has ten stems, each a
     * plain form followed by _large. Stem k, counting from 0, starts at 2131232969 plus 2k, and
     * the last _large is 2131232988.
     */
    public static int ic_pie_uefa_ball = 2131232969;
    public static int ic_pie_uefa_ball_large = 2131232970;
    public static int ic_pie_uefa_fan_festival = 2131232971;
    public static int ic_pie_uefa_fan_festival_large = 2131232972;
    public static int ic_pie_uefa_match_ball = 2131232973;
    public static int ic_pie_uefa_match_ball_large = 2131232974;
    public static int ic_pie_uefa_referee = 2131232975;
    public static int ic_pie_uefa_referee_large = 2131232976;
    public static int ic_pie_uefa_score = 2131232977;
    public static int ic_pie_uefa_score_large = 2131232978;
    public static int ic_pie_uefa_shirt_uniform = 2131232979;
    public static int ic_pie_uefa_shirt_uniform_large = 2131232980;
    public static int ic_pie_uefa_spectators = 2131232981;
    public static int ic_pie_uefa_spectators_large = 2131232982;
    public static int ic_pie_uefa_stadium = 2131232983;
    public static int ic_pie_uefa_stadium_large = 2131232984;
    public static int ic_pie_uefa_ticket = 2131232985;
    public static int ic_pie_uefa_ticket_large = 2131232986;
    public static int ic_pie_uefa_trophy = 2131232987;
    public static int ic_pie_uefa_trophy_large = 2131232988;
    /**
     * This is the only field whose name lacks the ic_pie_ prefix. Its id, 2131232989, is one above
     * the last pair of the preceding group, so the count continues by one to the end of the class.
     */
    public static int ic_term_normal = 2131232989; // the new-chip field's save icon
}
