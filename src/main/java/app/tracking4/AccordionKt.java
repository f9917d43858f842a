package app.tracking4;

import com.renvalio.app.R;

/**
 * The view ids that the restaurant info bindings ({@code app.restaurantinfo.databinding}) look up
 * under this name: each is the app's id of the same name.
 */
public final class AccordionKt {
    public static int addressLine1TextView = R.id.addressLine1TextView;
    public static int addressLine2TextView = R.id.addressLine2TextView;
    public static int colophon = R.id.colophon;
    public static int composeAppBar = R.id.composeAppBar;
    public static int contentAboutUs = R.id.contentAboutUs;
    public static int contentLocation = R.id.contentLocation;
    public static int contentReportButton = R.id.contentReportButton;
    public static int emailButton = R.id.emailButton;
    public static int expandMapFab = R.id.expandMapFab;
    public static int line1 = R.id.line1;
    public static int line2 = R.id.line2;
    public static int loadingMap = R.id.loadingMap;
    public static int locationHeader = R.id.locationHeader;
    public static int locationLoading = R.id.locationLoading;
    public static int mapView = R.id.mapView;
    public static int mapViewContainer = R.id.mapViewContainer;
    public static int nestedScrollView = R.id.nestedScrollView;
    public static int scrollingContent = R.id.scrollingContent;
    public static int smileyRating = R.id.smileyRating;
    public static int smileyRatingError = R.id.smileyRatingError;

    private AccordionKt() {
    }
}
