/*
 * Holds a second flat table of mutable static int values keyed by field name, with groups whose
 * names start jetColor, jetRadiusRounded, jetSpacing and jetText plus three names ending in Font;
 * there are no methods or logic. As with ColorResources, no field is final, so reads happen at run
 * time, a reassignment is seen by every reader, and no field can be a switch case label. Fields
 * are declared in name order and values rise with that order, from 2130969332 at jetBoldFont to
 * 2130969593 at jetTextSubheadingS. Three jumps between groups leave ranges of numbers that no
 * field holds.
 */
package app.designsystem;

/**
 * Like ColorResources, the class is final and all its values live on the class, not on instances.
 */
public final class ThemeAttributes {
    /**
     * jetBoldFont, jetExtraBoldFont and jetRegularFont are placed apart by name order, so their
     * values 2130969332, 2130969512 and 2130969544 are far from consecutive even though all three
     * names end in Font.
     */
    public static int jetBoldFont = 2130969332;

    /**
     * The 163 jetColor fields run without a gap from 2130969333 here to 2130969495 at
     * jetColorTransparent (2130969495 − 2130969333 + 1 = 163). Their names mirror the 163 jet_
     * fields of ColorResources in the same order, but every paired value differs; for example,
     * this field is 2130969333 while jet_active_01 is 2131099862.
     */
    public static int jetColorActive01 = 2130969333;

    public static int jetColorActive01Dark = 2130969334;

    public static int jetColorActive02 = 2130969335;

    public static int jetColorActive02Light = 2130969336;

    public static int jetColorBackgroundDark = 2130969337;

    public static int jetColorBackgroundDefault = 2130969338;

    public static int jetColorBackgroundSubtle = 2130969339;

    public static int jetColorBorderDecorativeBrand = 2130969340;

    public static int jetColorBorderDefault = 2130969341;

    public static int jetColorBorderForm = 2130969342;

    public static int jetColorBorderInverse = 2130969343;

    public static int jetColorBorderNeutral = 2130969344;

    public static int jetColorBorderSelected = 2130969345;

    public static int jetColorBorderSelectedBrand = 2130969346;

    public static int jetColorBorderStrong = 2130969347;

    public static int jetColorBorderSubtle = 2130969348;

    public static int jetColorBrazeContainer01 = 2130969349;

    public static int jetColorBrazeContainer03 = 2130969350;

    public static int jetColorBrazeContainer04 = 2130969351;

    public static int jetColorBrazeContainer05 = 2130969352;

    public static int jetColorBrazeContainer08 = 2130969353;

    public static int jetColorContainerBase = 2130969354;

    public static int jetColorContainerDark = 2130969355;

    public static int jetColorContainerDefault = 2130969356;

    public static int jetColorContainerInverse = 2130969357;

    public static int jetColorContainerInverseAlternative = 2130969358;

    public static int jetColorContainerLight = 2130969359;

    public static int jetColorContainerNeutral = 2130969360;

    public static int jetColorContainerProminent = 2130969361;

    public static int jetColorContainerStrong = 2130969362;

    public static int jetColorContainerSubtle = 2130969363;

    public static int jetColorContentBrand = 2130969364;

    public static int jetColorContentBrandSolid = 2130969365;

    public static int jetColorContentDark = 2130969366;

    public static int jetColorContentDarkSolid = 2130969367;

    public static int jetColorContentDefault = 2130969368;

    /**
     * At this point the difference between the two tables changes. jetColorContentDefault at
     * 2130969368 pairs with jet_content_default at 2131099897, a difference of 130529, but this
     * field at 2130969369 pairs with jet_content_default_solid at 2131099899, a difference of
     * 130530, because ColorResources skips a number here and this table does not.
     */
    public static int jetColorContentDefaultSolid = 2130969369;

    public static int jetColorContentDisabled = 2130969370;

    public static int jetColorContentDisabledSolid = 2130969371;

    public static int jetColorContentError = 2130969372;

    public static int jetColorContentErrorSolid = 2130969373;

    public static int jetColorContentInteractiveBrand = 2130969374;

    public static int jetColorContentInteractiveBrandSolid = 2130969375;

    public static int jetColorContentInteractiveDark = 2130969376;

    public static int jetColorContentInteractiveDarkSolid = 2130969377;

    public static int jetColorContentInteractiveError = 2130969378;

    public static int jetColorContentInteractiveErrorSolid = 2130969379;

    public static int jetColorContentInteractiveInverse = 2130969380;

    public static int jetColorContentInteractiveInverseSolid = 2130969381;

    public static int jetColorContentInteractiveLight = 2130969382;

    public static int jetColorContentInteractiveLightSolid = 2130969383;

    public static int jetColorContentInteractivePrimary = 2130969384;

    public static int jetColorContentInteractivePrimarySolid = 2130969385;

    public static int jetColorContentInteractiveSecondary = 2130969386;

    public static int jetColorContentInteractiveSecondarySolid = 2130969387;

    public static int jetColorContentInteractiveSubdued = 2130969388;

    public static int jetColorContentInteractiveSubduedSolid = 2130969389;

    public static int jetColorContentInteractiveTertiary = 2130969390;

    public static int jetColorContentInverse = 2130969391;

    public static int jetColorContentInverseSolid = 2130969392;

    public static int jetColorContentLight = 2130969393;

    public static int jetColorContentLightSolid = 2130969394;

    public static int jetColorContentLink = 2130969395;

    public static int jetColorContentLinkDistinct = 2130969396;

    public static int jetColorContentLinkInverse = 2130969397;

    public static int jetColorContentLinkLight = 2130969398;

    public static int jetColorContentLinkVisited = 2130969399;

    public static int jetColorContentLinkVisitedInverse = 2130969400;

    public static int jetColorContentPlaceholder = 2130969401;

    public static int jetColorContentPlaceholderSolid = 2130969402;

    public static int jetColorContentPositive = 2130969403;

    public static int jetColorContentPositiveSolid = 2130969404;

    public static int jetColorContentSubdued = 2130969405;

    public static int jetColorContentSubduedSolid = 2130969406;

    public static int jetColorDisabled01 = 2130969407;

    public static int jetColorDisabled01Inverse = 2130969408;

    public static int jetColorDividerDefault = 2130969409;

    public static int jetColorDividerInverse = 2130969410;

    public static int jetColorFocusInner = 2130969411;

    public static int jetColorFocusOuter = 2130969412;

    public static int jetColorHover01 = 2130969413;

    public static int jetColorHover01Dark = 2130969414;

    public static int jetColorHover02 = 2130969415;

    public static int jetColorHover02Light = 2130969416;

    public static int jetColorInteractiveBrand = 2130969417;

    public static int jetColorInteractiveDark = 2130969418;

    public static int jetColorInteractiveError = 2130969419;

    public static int jetColorInteractiveForm = 2130969420;

    public static int jetColorInteractiveInverse = 2130969421;

    public static int jetColorInteractiveLight = 2130969422;

    public static int jetColorInteractivePrimary = 2130969423;

    public static int jetColorInteractiveSecondary = 2130969424;

    /**
     * The difference rises again to 130531 here (jet_overlay 2131099956 minus 2130969425),
     * matching the second skipped number in ColorResources. Adding one fixed offset to convert
     * between the tables therefore gives the wrong number for part of the range.
     */
    public static int jetColorOverlay = 2130969425;

    public static int jetColorResting = 2130969426;

    public static int jetColorSkeleton01 = 2130969427;

    public static int jetColorSkeleton02 = 2130969428;

    public static int jetColorSkeleton03 = 2130969429;

    public static int jetColorSkeletonShimmer01 = 2130969430;

    public static int jetColorSkeletonShimmer02 = 2130969431;

    public static int jetColorSkeletonShimmer03 = 2130969432;

    public static int jetColorSupportBrand01 = 2130969433;

    public static int jetColorSupportBrand02 = 2130969434;

    public static int jetColorSupportBrand03 = 2130969435;

    public static int jetColorSupportBrand03Subtle = 2130969436;

    public static int jetColorSupportBrand03Tonal = 2130969437;

    public static int jetColorSupportBrand04 = 2130969438;

    public static int jetColorSupportBrand04Subtle = 2130969439;

    public static int jetColorSupportBrand04Tonal = 2130969440;

    public static int jetColorSupportBrand05 = 2130969441;

    public static int jetColorSupportBrand05Subtle = 2130969442;

    public static int jetColorSupportBrand05Tonal = 2130969443;

    public static int jetColorSupportBrand06 = 2130969444;

    public static int jetColorSupportBrand06Subtle = 2130969445;

    public static int jetColorSupportBrand06Tonal = 2130969446;

    public static int jetColorSupportBrand07 = 2130969447;

    public static int jetColorSupportBrand07Subtle = 2130969448;

    public static int jetColorSupportBrand08 = 2130969449;

    public static int jetColorSupportBrand08Subtle = 2130969450;

    public static int jetColorSupportBrand08Tonal = 2130969451;

    public static int jetColorSupportBrandTonal = 2130969452;

    public static int jetColorSupportError = 2130969453;

    public static int jetColorSupportError02 = 2130969454;

    public static int jetColorSupportErrorInverse = 2130969455;

    public static int jetColorSupportErrorTonal = 2130969456;

    public static int jetColorSupportInfo = 2130969457;

    public static int jetColorSupportInfo02 = 2130969458;

    public static int jetColorSupportInfoInverse = 2130969459;

    public static int jetColorSupportInfoTonal = 2130969460;

    public static int jetColorSupportNeutral = 2130969461;

    public static int jetColorSupportNeutralPersistent = 2130969462;

    public static int jetColorSupportPositive = 2130969463;

    public static int jetColorSupportPositive02 = 2130969464;

    public static int jetColorSupportPositiveInverse = 2130969465;

    public static int jetColorSupportPositiveTonal = 2130969466;

    public static int jetColorSupportWarning = 2130969467;

    public static int jetColorSupportWarning02 = 2130969468;

    public static int jetColorSupportWarningInverse = 2130969469;

    public static int jetColorSupportWarningTonal = 2130969470;

    public static int jetColorThirdpartyAndroidBackgroundDashboard = 2130969471;

    public static int jetColorThirdpartyAppleContainerPrimary = 2130969472;

    public static int jetColorThirdpartyAppleContainerSecondary = 2130969473;

    public static int jetColorThirdpartyAppleContentPrimary = 2130969474;

    public static int jetColorThirdpartyAppleContentSecondary = 2130969475;

    public static int jetColorThirdpartyCoopContainerPrimary = 2130969476;

    public static int jetColorThirdpartyFacebookContainerPrimary = 2130969477;

    public static int jetColorThirdpartyFacebookContainerSecondary = 2130969478;

    public static int jetColorThirdpartyFacebookContentPrimary = 2130969479;

    public static int jetColorThirdpartyFacebookContentSecondary = 2130969480;

    public static int jetColorThirdpartyGoogleBorderPrimary = 2130969481;

    public static int jetColorThirdpartyGoogleBorderSecondary = 2130969482;

    public static int jetColorThirdpartyGoogleContainerPrimary = 2130969483;

    public static int jetColorThirdpartyGoogleContainerSecondary = 2130969484;

    public static int jetColorThirdpartyGoogleContentPrimary = 2130969485;

    public static int jetColorThirdpartyGoogleContentPrimarySubdued = 2130969486;

    public static int jetColorThirdpartyGoogleContentSecondary = 2130969487;

    public static int jetColorThirdpartyGoogleContentSecondarySubdued = 2130969488;

    public static int jetColorThirdpartyMicrosoftBorderPrimary = 2130969489;

    public static int jetColorThirdpartyMicrosoftBorderSecondary = 2130969490;

    public static int jetColorThirdpartyMicrosoftContainerPrimary = 2130969491;

    public static int jetColorThirdpartyMicrosoftContainerSecondary = 2130969492;

    public static int jetColorThirdpartyMicrosoftContentPrimary = 2130969493;

    public static int jetColorThirdpartyMicrosoftContentSecondary = 2130969494;

    public static int jetColorTransparent = 2130969495;

    /**
     * After jetColorTransparent at 2130969495 the values jump to 2130969512, so the 16 numbers
     * 2130969496 to 2130969511 belong to no field in this class.
     */
    public static int jetExtraBoldFont = 2130969512;

    /**
     * Another jump leaves the 25 numbers 2130969513 to 2130969537 without a field. The six
     * jetRadiusRounded fields then run consecutively from 2130969538 to 2130969543, with None last
     * because it sorts after the letters A to E.
     */
    public static int jetRadiusRoundedA = 2130969538;

    public static int jetRadiusRoundedB = 2130969539;

    public static int jetRadiusRoundedC = 2130969540;

    public static int jetRadiusRoundedD = 2130969541;

    public static int jetRadiusRoundedE = 2130969542;

    public static int jetRadiusRoundedNone = 2130969543;

    /**
     * This value, 2130969544, follows jetRadiusRoundedNone at 2130969543 directly because Radius
     * sorts before Regular, not because the two are related.
     */
    public static int jetRegularFont = 2130969544;

    /**
     * Eight numbers, 2130969545 to 2130969552, are skipped before this block, which then holds 12
     * fields from 2130969553 to 2130969564. jetSpacingASmall sits between A and B in both name and
     * value.
     */
    public static int jetSpacingA = 2130969553;

    public static int jetSpacingASmall = 2130969554;

    public static int jetSpacingB = 2130969555;

    public static int jetSpacingC = 2130969556;

    public static int jetSpacingD = 2130969557;

    public static int jetSpacingE = 2130969558;

    public static int jetSpacingF = 2130969559;

    public static int jetSpacingG = 2130969560;

    public static int jetSpacingH = 2130969561;

    public static int jetSpacingI = 2130969562;

    public static int jetSpacingJ = 2130969563;

    public static int jetSpacingNone = 2130969564;

    /**
     * The 29 jetText fields continue the spacing block without a gap, from 2130969565 to
     * 2130969593.
     */
    public static int jetTextBodyL = 2130969565;

    /**
     * Each body and caption entry has a Link field one value above it; for example, jetTextBodyL
     * is 2130969565 and jetTextBodyLLink is 2130969566.
     */
    public static int jetTextBodyLLink = 2130969566;

    public static int jetTextBodyS = 2130969567;

    public static int jetTextBodySLink = 2130969568;

    public static int jetTextBodyStrongL = 2130969569;

    public static int jetTextBodyStrongLLink = 2130969570;

    public static int jetTextBodyStrongS = 2130969571;

    public static int jetTextBodyStrongSLink = 2130969572;

    public static int jetTextCaption = 2130969573;

    public static int jetTextCaptionLink = 2130969574;

    public static int jetTextCaptionStrong = 2130969575;

    public static int jetTextCaptionStrongLink = 2130969576;

    /**
     * Each jetTextHeading size has a plain field and an Italic field next to it, for example
     * jetTextHeadingXl 2130969583 and jetTextHeadingXlItalic 2130969584. The sizes appear in name
     * order: L, M, S, Xl, Xs, Xxl.
     */
    public static int jetTextHeadingL = 2130969577;

    public static int jetTextHeadingLItalic = 2130969578;

    public static int jetTextHeadingM = 2130969579;

    public static int jetTextHeadingMItalic = 2130969580;

    public static int jetTextHeadingS = 2130969581;

    public static int jetTextHeadingSItalic = 2130969582;

    public static int jetTextHeadingXl = 2130969583;

    public static int jetTextHeadingXlItalic = 2130969584;

    public static int jetTextHeadingXs = 2130969585;

    public static int jetTextHeadingXsItalic = 2130969586;

    public static int jetTextHeadingXxl = 2130969587;

    public static int jetTextHeadingXxlItalic = 2130969588;

    /**
     * The jetTextInteractive and jetTextSubheading fields have no Link or Italic variants, and
     * jetTextSubheadingS at 2130969593 is the highest value in the class.
     */
    public static int jetTextInteractiveL = 2130969589;

    public static int jetTextInteractiveS = 2130969590;

    public static int jetTextInteractiveXs = 2130969591;

    public static int jetTextSubheadingL = 2130969592;

    public static int jetTextSubheadingS = 2130969593;
}
