package zendesk.classic.messaging;

/**
 * Menu resource ids used by the messaging UI.
 */
public final class MenuResourceIds {

    /**
     * Copied from R.menu at class load. The field is not final, so an assignment changes the id
     * for all later readers.
     */
    public static int zui_message_options_copy_retry_delete = R.menu.zui_message_options_copy_retry_delete;
}
