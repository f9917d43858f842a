/*
 * Maps forty-six style and theme names to int ids in public static fields that are not final. The
 * names are in plain character-code order, with capitals before lowercase and an underscore after
 * capitals. The values therefore do not all rise down the list: the block runs from 2132082995 to
 * 2132084810, with one field out of place and several gaps between groups.
 */
package app.render;

// Style and theme resource ids.
public final class StyleIds {
  /**
   * Smallest id in the class; the next field, 2132083732, lies far above it.
   */
  public static int BottomSheetDialogTheme = 2132082995;
  public static int ShapeAppearanceOverlay_Button_Circle = 2132083732;
  public static int ShapeAppearanceOverlay_Pill = 2132083754;
  /**
   * The seven TextAppearance_ ids are consecutive, 2132083912 to 2132083918.
   */
  public static int TextAppearance_ZendeskComponents_ArticleFeedbackBanner_Label = 2132083912;
  public static int TextAppearance_ZendeskComponents_ConversationCell_DateText = 2132083913;
  public static int TextAppearance_ZendeskComponents_ConversationCell_ShapeText = 2132083914;
  public static int TextAppearance_ZendeskComponents_ConversationCell_SubTitle = 2132083915;
  public static int TextAppearance_ZendeskComponents_ConversationCell_Title = 2132083916;
  public static int TextAppearance_ZendeskComponents_ConversationsListRetryErrorTitleStyle_SubTitle = 2132083917;
  public static int TextAppearance_ZendeskComponents_Subtitle2 = 2132083918;
  /**
   * Seventeen ThemeOverlay_ ids follow without gaps, 2132084174 through 2132084190.
   */
  public static int ThemeOverlay_ZendeskComponents_AiDisclaimer = 2132084174;
  public static int ThemeOverlay_ZendeskComponents_BottomSheetStyle = 2132084175;
  public static int ThemeOverlay_ZendeskComponents_ConnectionBannerStyle = 2132084176;
  public static int ThemeOverlay_ZendeskComponents_ConversationCellStyle = 2132084177;
  public static int ThemeOverlay_ZendeskComponents_ConversationHeader = 2132084178;
  public static int ThemeOverlay_ZendeskComponents_ConversationsListRetryErrorStyle = 2132084179;
  public static int ThemeOverlay_ZendeskComponents_Field = 2132084180;
  public static int ThemeOverlay_ZendeskComponents_Item = 2132084181;
  public static int ThemeOverlay_ZendeskComponents_LoadingIndicatorStyle = 2132084182;
  public static int ThemeOverlay_ZendeskComponents_MessageComposer = 2132084183;
  public static int ThemeOverlay_ZendeskComponents_MessageLoadMoreStyle = 2132084184;
  public static int ThemeOverlay_ZendeskComponents_MessageReceipt = 2132084185;
  public static int ThemeOverlay_ZendeskComponents_QuickReplyOption = 2132084186;
  public static int ThemeOverlay_ZendeskComponents_TextCellStyle = 2132084187;
  public static int ThemeOverlay_ZendeskComponents_TextInputEditText_OutlinedBox_Dense = 2132084188;
  public static int ThemeOverlay_ZendeskComponents_TypingIndicatorCellStyle = 2132084189;
  public static int ThemeOverlay_ZendeskComponents_UnreadMessagesStyle = 2132084190;
  /**
   * Sorts after every ThemeOverlay_ name because '_' has a higher character code than 'O', yet its
   * value, 2132084042, is lower than theirs. This is the one field whose value breaks the
   * ascending order.
   */
  public static int Theme_ZendeskComponents = 2132084042;
  /**
   * The eleven Widget_ ids, 2132084776 to 2132084786, and the three fields after them, up to
   * 2132084789, form one unbroken run.
   */
  public static int Widget_ZendeskComponents_ActionButton = 2132084776;
  public static int Widget_ZendeskComponents_ConversationHeader_Description = 2132084777;
  public static int Widget_ZendeskComponents_ConversationHeader_Title = 2132084778;
  public static int Widget_ZendeskComponents_FormButton = 2132084779;
  public static int Widget_ZendeskComponents_ImageButton = 2132084780;
  public static int Widget_ZendeskComponents_MessageComposer_AttachButtonStyle = 2132084781;
  public static int Widget_ZendeskComponents_MessageComposer_AttachMenuStyle = 2132084782;
  public static int Widget_ZendeskComponents_MessageComposer_EditTextFieldStyle = 2132084783;
  public static int Widget_ZendeskComponents_MessageComposer_SendButtonStyle = 2132084784;
  public static int Widget_ZendeskComponents_TextInputEditText_OutlinedBox_Dense = 2132084785;
  public static int Widget_ZendeskComponents_Toolbar = 2132084786;
  public static int Zendesk_Conversation_Header = 2132084787;
  public static int Zendesk_Conversation_Header_Description = 2132084788;
  public static int Zendesk_Conversation_Header_Title = 2132084789;
  /**
   * Lowercase names sort after all capitalised ones; their ids, 2132084807 to 2132084810, are
   * consecutive but start eighteen above the previous 2132084789.
   */
  public static int article_attachment_title = 2132084807;
  public static int attachment_details_separator_style = 2132084808;
  public static int attachment_details_size = 2132084809;
  public static int attachment_type_style = 2132084810;
}
