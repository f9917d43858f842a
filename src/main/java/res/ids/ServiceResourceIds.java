/*
 * Two integer IDs kept in reassignable public static fields, not in compile-time constants.
 */
package res.ids;

public final class ServiceResourceIds {
    public static int activity_endisable_service = 2131558429;

    public static int hwpush_trans_activity = 2131558534;
}
