/*
 * Maps forty layout names to int ids held in public static fields that are not final. The values
 * are read at run time, not folded in as compile-time constants. The ids run without gaps from
 * 2131558912 to 2131558951, in the same order as the names, which are sorted.
 */
package app.render;

// Layout resource ids.
public final class LayoutIds {
  /**
   * Smallest id here, 2131558912; each later field is this plus its zero-based position, so the
   * fortieth, zuia_view_unread_messages, is 2131558912 + 39 = 2131558951.
   */
  public static int zuia_bottom_sheet_view = 2131558912;
  public static int zuia_item_field_option = 2131558913;
  public static int zuia_view_article_content = 2131558914;
  public static int zuia_view_article_feedback_banner = 2131558915;
  public static int zuia_view_article_header = 2131558916;
  public static int zuia_view_article_viewer = 2131558917;
  public static int zuia_view_attachment_carousel_article = 2131558918;
  public static int zuia_view_attachment_item_article_cell = 2131558919;
  public static int zuia_view_attachment_menu = 2131558920;
  public static int zuia_view_avatar_image = 2131558921;
  public static int zuia_view_carousel_cell = 2131558922;
  public static int zuia_view_carousel_item_article = 2131558923;
  public static int zuia_view_carousel_item_avatar = 2131558924;
  public static int zuia_view_carousel_item_button = 2131558925;
  public static int zuia_view_connection_banner = 2131558926;
  public static int zuia_view_conversation_cell = 2131558927;
  public static int zuia_view_conversation_extension = 2131558928;
  public static int zuia_view_conversation_extension_header = 2131558929;
  public static int zuia_view_conversation_header = 2131558930;
  /**
   * zuia_view_divider (2131558931) and zuia_view_messages_divider (2131558945) are unrelated
   * values despite the shared word.
   */
  public static int zuia_view_divider = 2131558931;
  public static int zuia_view_field = 2131558932;
  public static int zuia_view_field_response = 2131558933;
  public static int zuia_view_file_cell = 2131558934;
  public static int zuia_view_form = 2131558935;
  public static int zuia_view_image_cell = 2131558936;
  public static int zuia_view_image_viewer = 2131558937;
  /**
   * zuia_view_item and zuia_view_item_group are separate ids, 2131558938 and 2131558939; the
   * shorter name sorts first because a name that is a prefix of another comes before it.
   */
  public static int zuia_view_item = 2131558938;
  public static int zuia_view_item_group = 2131558939;
  public static int zuia_view_loading_indicator = 2131558940;
  public static int zuia_view_message_ai_disclaimer = 2131558941;
  public static int zuia_view_message_composer = 2131558942;
  public static int zuia_view_message_load_more = 2131558943;
  public static int zuia_view_message_receipt = 2131558944;
  public static int zuia_view_messages_divider = 2131558945;
  public static int zuia_view_quick_reply = 2131558946;
  public static int zuia_view_quick_reply_option = 2131558947;
  public static int zuia_view_retry_error_view = 2131558948;
  public static int zuia_view_text_cell = 2131558949;
  public static int zuia_view_typing_indicator_cell = 2131558950;
  public static int zuia_view_unread_messages = 2131558951;
}
