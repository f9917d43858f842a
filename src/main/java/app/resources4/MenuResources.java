package app.resources4;

/** Resource identifiers for menus. */
public final class MenuResources {
    /** R.menu.menu_category_page */
    public static int menu_category_page = 2131689472;

    /** R.menu.menu_landing_page */
    public static int menu_landing_page = 2131689474;
}
