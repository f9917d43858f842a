package app.resources4;

/** Resource identifiers for styles. */
public final class StyleResources {
    /** R.style.BaketNotesDialogStyle */
    public static int BaketNotesDialogStyle = 2132082708;

    /** R.style.FullDialogTheme */
    public static int FullDialogTheme = 2132083339;

    /** R.style.JetComplexBasketItemQuantityBadge */
    public static int JetComplexBasketItemQuantityBadge = 2132083340;

    /** R.style.JetDishMenuImageView */
    public static int JetDishMenuImageView = 2132083341;

    /** R.style.JetGroceryQuantityBadge */
    public static int JetGroceryQuantityBadge = 2132083342;

    /** R.style.JetItemOfferMessage */
    public static int JetItemOfferMessage = 2132083343;

    /** R.style.JetOfferBadge */
    public static int JetOfferBadge = 2132083344;

    /** R.style.JetQuantityBadge */
    public static int JetQuantityBadge = 2132083345;

    /** R.style.JetQuantityBadgeItemSelector */
    public static int JetQuantityBadgeItemSelector = 2132083346;

    /** R.style.JetSimpleItemCardQuantityBadge */
    public static int JetSimpleItemCardQuantityBadge = 2132083347;

    /** R.style.QuickAddButton */
    public static int QuickAddButton = 2132083479;

    /** R.style.QuickAddButtonOverlay */
    public static int QuickAddButtonOverlay = 2132083481;

    /** R.style.QuickAddButtonOverlay_Disabled */
    public static int QuickAddButtonOverlay_Disabled = 2132083482;

    /** R.style.QuickAddButton_Disabled */
    public static int QuickAddButton_Disabled = 2132083480;

    /** R.style.RoundedImageOverlay */
    public static int RoundedImageOverlay = 2132083486;

    /** R.style.RoundedImageOverlay16 */
    public static int RoundedImageOverlay16 = 2132083488;

    /** R.style.RoundedImageOverlay8 */
    public static int RoundedImageOverlay8 = 2132083489;
}
