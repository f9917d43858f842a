/*
 * Maps view names to numeric identifiers through public static int fields; the class has no
 * methods and no state beyond these fields. Values rise strictly in declaration order, from
 * 2131361796 to 2131363525, so every field holds a distinct number and field order matches numeric
 * order. Because the fields are not final, they are read at run time rather than inlined, and an
 * assignment to one changes what every later reader sees. They also cannot be used as switch case
 * labels or annotation values. Several names differ only in case or word separators yet map to
 * different numbers, so the exact spelling decides which view is meant.
 */
package app.resources4;

/** Resource identifiers for views. */
public final class ViewIds {
    /**
     * The only field whose name starts with an upper-case letter; it also holds the smallest
     * value, 2131361796.
     */
    public static int DealGroupCard = 2131361796;
    /**
     * addToBasket, addToBasketButtonsContainer and addToBasketDisabled are consecutive, 2131361890
     * to 2131361892; the Disabled entry is its own identifier, not a variant of addToBasket.
     */
    public static int addToBasket = 2131361890;
    public static int addToBasketButtonsContainer = 2131361891;
    public static int addToBasketDisabled = 2131361892;
    public static int addToOrderFreeItem = 2131361893;
    public static int addToOrderTextView = 2131361894;
    /**
     * The snake_case add_highlights_to_basket trio, 2131361895 to 2131361897, is distinct from the
     * camelCase addToBasket trio above, even though the names share words.
     */
    public static int add_highlights_to_basket = 2131361895;
    public static int add_highlights_to_basket_container = 2131361896;
    public static int add_highlights_to_basket_disabled = 2131361897;
    public static int ageVerificationWarning = 2131361906;
    public static int alcoholAgeBadge = 2131361907;
    /**
     * Alcohol license entries come as body and title pairs over seven suffixes, Act, Nsw, Qld, Sa,
     * Tas, Vic and Wa; for example, alcoholLicenseAct is 2131361911 while alcoholLicenseTitleAct
     * is 2131361918.
     */
    public static int alcoholLicenseAct = 2131361911;
    public static int alcoholLicenseCoordinator = 2131361912;
    public static int alcoholLicenseNsw = 2131361913;
    public static int alcoholLicenseQld = 2131361914;
    public static int alcoholLicenseSa = 2131361915;
    public static int alcoholLicenseSubtitle = 2131361916;
    public static int alcoholLicenseTas = 2131361917;
    public static int alcoholLicenseTitleAct = 2131361918;
    public static int alcoholLicenseTitleNsw = 2131361919;
    public static int alcoholLicenseTitleQld = 2131361920;
    public static int alcoholLicenseTitleSa = 2131361921;
    public static int alcoholLicenseTitleTas = 2131361922;
    public static int alcoholLicenseTitleVic = 2131361923;
    public static int alcoholLicenseTitleWa = 2131361924;
    public static int alcoholLicenseToolbar = 2131361925;
    public static int alcoholLicenseTopContainer = 2131361926;
    public static int alcoholLicenseVic = 2131361927;
    public static int alcoholLicenseWa = 2131361928;
    public static int allCategoriesButton = 2131361933;
    public static int allergyInformation = 2131361935;
    /**
     * appBarLayout 2131361954 and appbarLayout 2131361956 differ only in the case of one letter;
     * Java names are case-sensitive, so each refers to its own identifier.
     */
    public static int appBarLayout = 2131361954;
    public static int appbarLayout = 2131361956;
    public static int arrowIcon = 2131361959;
    public static int badgeBarrier = 2131361979;
    public static int bagFeeInfo = 2131361980;
    /**
     * basketCoordinator through basketTrayContainer run without gaps from 2131361989 to
     * 2131361993.
     */
    public static int basketCoordinator = 2131361989;
    public static int basketNotesContent = 2131361990;
    public static int selvoLinContent = 2131361991;
    public static int basketTray = 2131361992;
    public static int basketTrayContainer = 2131361993;
    public static int bottomDivider = 2131362004;
    public static int brandedItemsView = 2131362014;
    public static int buttonBackground = 2131362031;
    public static int buttonEnd = 2131362033;
    public static int buttonStart = 2131362039;
    public static int buttonStartBarrier = 2131362040;
    public static int calorieIntake = 2131362061;
    public static int calorieIntakeContainer = 2131362062;
    /**
     * card_description, card_image and card_title use snake_case; card_title is 2131362069, not
     * the number after card_image 2131362066.
     */
    public static int card_description = 2131362065;
    public static int card_image = 2131362066;
    public static int card_title = 2131362069;
    public static int cashbackDetailsView = 2131362072;
    public static int categoriesTitle = 2131362073;
    /**
     * category through categoryTopContainer form one ascending run from 2131362074 to 2131362087,
     * but categoryTitle is 2131362085, so names in this group do not all map to consecutive
     * numbers.
     */
    public static int category = 2131362074;
    public static int categoryBar = 2131362075;
    public static int categoryBarContainer = 2131362076;
    public static int categoryBarLayout = 2131362077;
    public static int categoryBarRecyclerView = 2131362078;
    public static int categoryDescription = 2131362079;
    public static int categoryHorizontalItemContainer = 2131362080;
    public static int categoryHorizontalText = 2131362081;
    public static int categoryImage = 2131362082;
    /**
     * Shimmer views appear under several names with separate numbers: categoryImageShimmer
     * 2131362083, dishImageShimmer 2131362324, shimmerLayout 2131363182 and the snake_case
     * shimmer_layout_dish pair.
     */
    public static int categoryImageShimmer = 2131362083;
    public static int categoryTitle = 2131362085;
    public static int categoryToolbar = 2131362086;
    public static int categoryTopContainer = 2131362087;
    public static int completeIcon = 2131362222;
    public static int constraintLayout = 2131362231;
    public static int constraintLayoutCollectionDelivery = 2131362232;
    public static int container = 2131362234;
    public static int contentReportLink = 2131362259;
    public static int crossSell = 2131362272;
    public static int cuisinesTextView = 2131362275;
    public static int dealVariationHeaderCard = 2131362287;
    public static int declineFreeItem = 2131362290;
    /**
     * deliveryFee through deliveryFeesDialogFooterText run from 2131362294 to 2131362298;
     * deliveryFeeInfoContent is a view identifier and differs from the layout
     * fragment_delivery_fee_info, 2131558507.
     */
    public static int deliveryFee = 2131362294;
    public static int deliveryFeeHeader = 2131362295;
    public static int deliveryFeeInfoContent = 2131362296;
    public static int deliveryFeesBandsLayout = 2131362297;
    public static int deliveryFeesDialogFooterText = 2131362298;
    public static int depositInfo = 2131362301;
    public static int description = 2131362302;
    public static int descriptionTextView = 2131362303;
    public static int disabledStateClickInterceptor = 2131362318;
    public static int dishImageAuxiliaryView = 2131362320;
    public static int dishImageCard = 2131362321;
    public static int dishImageFrameLayout = 2131362322;
    /**
     * dishImageQuantityAddToBasketBarrier 2131362323 and dish_image_quantity_add_to_basket_barrier
     * 2131362331 spell the same words in two styles but are different identifiers.
     */
    public static int dishImageQuantityAddToBasketBarrier = 2131362323;
    public static int dishImageShimmer = 2131362324;
    /**
     * In the same way, dishImageView 2131362325 and dish_image 2131362329 are separate entries.
     */
    public static int dishImageView = 2131362325;
    public static int dishRecyclerView = 2131362326;
    public static int dish_category_placeholder = 2131362327;
    public static int dish_container = 2131362328;
    public static int dish_image = 2131362329;
    public static int dish_image_placeholder = 2131362330;
    public static int dish_image_quantity_add_to_basket_barrier = 2131362331;
    public static int dish_initial_product_info = 2131362332;
    public static int dish_name = 2131362333;
    public static int dish_price = 2131362334;
    public static int divider = 2131362337;
    public static int dividerSpace = 2131362341;
    public static int droneDeliveryBanner = 2131362354;
    /**
     * The emptySearch group, 2131362379 to 2131362384, parallels the errorSearch group at
     * 2131362399 to 2131362403; each has its own container, title and subtitle identifiers, and
     * the two sets never overlap.
     */
    public static int emptySearch = 2131362379;
    public static int emptySearchBackToMenuButton = 2131362380;
    public static int emptySearchContainer = 2131362381;
    public static int emptySearchImage = 2131362382;
    public static int emptySearchSubTitleTextView = 2131362383;
    public static int emptySearchTitleTextView = 2131362384;
    public static int endViewBarrier = 2131362389;
    public static int energyLabelView = 2131362394;
    /**
     * error 2131362397 and errorDivider 2131362398 are separate from the errorSearch entries that
     * follow.
     */
    public static int error = 2131362397;
    public static int errorDivider = 2131362398;
    public static int errorSearch = 2131362399;
    public static int errorSearchContainer = 2131362400;
    public static int errorSearchSubTitleTextView = 2131362401;
    public static int errorSearchTitleTextView = 2131362402;
    public static int errorSearchTryAgainButton = 2131362403;
    public static int errorStateImage = 2131362404;
    /**
     * exclusiveOfferBadge 2131362419, offerBadge 2131362914 and offerBadgeBox 2131362915 are three
     * separate identifiers.
     */
    public static int exclusiveOfferBadge = 2131362419;
    public static int expandButton = 2131362421;
    public static int feedbackBarrier = 2131362433;
    public static int feesAndChargesView = 2131362434;
    public static int feesInfoBanner = 2131362435;
    public static int fullText = 2131362477;
    /**
     * valviVanButton and valviVanError are consecutive, 2131362491 and 2131362492.
     */
    public static int valviVanButton = 2131362491;
    public static int valviVanError = 2131362492;
    /**
     * guideEnd, guideStart and guideline are three separate identifiers; startGuide and
     * headerGuide further down are different numbers again, so guideStart and startGuide are not
     * interchangeable.
     */
    public static int guideEnd = 2131362497;
    public static int guideStart = 2131362498;
    public static int guideline = 2131362499;
    public static int header = 2131362505;
    public static int headerGuide = 2131362507;
    public static int headerImage = 2131362508;
    public static int headerInfo = 2131362509;
    public static int headerLayout = 2131362510;
    public static int headerTextConstraintLayout = 2131362511;
    public static int higherMovInfoText = 2131362518;
    public static int highlightsContainer = 2131362519;
    public static int highlightsContainerTitle = 2131362520;
    public static int highlightsSeeAll = 2131362521;
    public static int horizontalImageAndPriceBarrier = 2131362528;
    public static int horizontalRadioCarousel = 2131362529;
    public static int iconBarrier = 2131362540;
    public static int iconItemOffer = 2131362542;
    public static int iconsContainer = 2131362549;
    public static int imageAndPriceBottomSpace = 2131362554;
    public static int imageAndQuantityBarrier = 2131362555;
    public static int imageAndQuantitySpace = 2131362556;
    public static int imageCategoryContainer = 2131362557;
    public static int infoBarrier = 2131362572;
    public static int infoImage = 2131362573;
    public static int initialProductInfo = 2131362574;
    public static int initialProductInfoTextView = 2131362575;
    /**
     * item through itemSelectorVariationPriceDescription, then item_delivery_fee_band_layout, form
     * one unbroken run from 2131362588 to 2131362602.
     */
    public static int item = 2131362588;
    public static int itemButtonConstraintLayout = 2131362589;
    public static int itemOfferMessage = 2131362590;
    public static int itemOfferMessageBarrier = 2131362591;
    /**
     * A price before discount exists under three names: itemSelectorPriceBeforeDiscount here,
     * itemSelectorVariationPriceBeforeDiscount, and the plain priceBeforeDiscount 2131363023.
     */
    public static int itemSelectorPriceBeforeDiscount = 2131362592;
    public static int itemSelectorProductDetailsItem = 2131362593;
    public static int itemSelectorSingleFreeItemInitialProductInfo = 2131362594;
    public static int itemSelectorSingleFreeItemProductDescription = 2131362595;
    public static int itemSelectorSingleFreeItemProductImage = 2131362596;
    public static int itemSelectorSingleFreeItemProductName = 2131362597;
    public static int itemSelectorToolbar = 2131362598;
    public static int itemSelectorVariationOfferMessage = 2131362599;
    public static int itemSelectorVariationPriceBeforeDiscount = 2131362600;
    public static int itemSelectorVariationPriceDescription = 2131362601;
    /**
     * This snake_case view identifier, 2131362602, shares its root with the layout
     * item_delivery_fee_band in LayoutResources, 2131558552; the view range ends at 2131363525 and
     * the layout range starts at 2131558433, so the two tables never share a value.
     */
    public static int item_delivery_fee_band_layout = 2131362602;
    public static int itemsContainer = 2131362604;
    public static int itemsCoordinator = 2131362605;
    public static int itemsCount = 2131362606;
    public static int itemsRecyclerView = 2131362607;
    public static int label = 2131362680;
    public static int labels = 2131362690;
    public static int landingPageContainer = 2131362691;
    public static int layout_menu_badge = 2131362694;
    public static int leadTimes = 2131362698;
    public static int leadTimesBarrier = 2131362699;
    /**
     * The lightning entries are consecutive, 2131362713 to 2131362718;
     * lightningVariableServiceFeeTextView differs from the plain variableServiceFeeTextView,
     * 2131363475.
     */
    public static int lightningAddedFeesTextView = 2131362713;
    public static int lightningCuisines = 2131362714;
    public static int lightningDeliveryInfo = 2131362715;
    public static int lightningMinimumOrder = 2131362716;
    public static int lightningNewBadgeTopBarrier = 2131362717;
    public static int lightningVariableServiceFeeTextView = 2131362718;
    public static int lowestPrice = 2131362752;
    public static int lowestPriceTextView = 2131362753;
    public static int loyaltyPriceBanner = 2131362754;
    public static int mapImage = 2131362759;
    public static int menuLandingOffers = 2131362793;
    /**
     * menuLandingWeldeTorInfoOffer and menuLandingWeldeTorOffer sit between menuLandingOffers and
     * menuRecyclerView, at 2131362794 and 2131362795.
     */
    public static int menuLandingWeldeTorInfoOffer = 2131362794;
    public static int menuLandingWeldeTorOffer = 2131362795;
    public static int menuRecyclerView = 2131362796;
    public static int menuSearchBar = 2131362797;
    public static int menuSubCategoriesBar = 2131362798;
    public static int menuToolbar = 2131362799;
    public static int menu_container = 2131362801;
    public static int menu_group_order = 2131362802;
    public static int menu_search = 2131362807;
    /**
     * Stepper controls are spread across names: minusIconStepper here, plusIconStepper and
     * plusIconDisabledStepper among the plus icons, and quantityStepper, quantityStepperStacked
     * and quantityValueStepper under quantity.
     */
    public static int minusIconStepper = 2131362819;
    public static int missedArrowImageView = 2131362820;
    public static int missedDetailTextView = 2131362821;
    public static int missedItemReminderConstraintLayout = 2131362822;
    public static int missedTitleTextView = 2131362823;
    public static int modifier = 2131362825;
    public static int modifierContainer = 2131362826;
    public static int moreInfo = 2131362834;
    public static int moreInfoContainer = 2131362835;
    public static int moreInfoIcon = 2131362836;
    public static int moreInfoIconOnly = 2131362837;
    /**
     * nameTextView 2131362873 is unrelated by number to restaurantNameTextView 2131363076.
     */
    public static int nameTextView = 2131362873;
    public static int newBadge = 2131362893;
    public static int noteFromRestaurant = 2131362903;
    public static int noticeCard = 2131362904;
    public static int noticeCardContent = 2131362905;
    /**
     * The offer entries run from 2131362912 to 2131362919, followed by the offersDetails trio at
     * 2131362924 to 2131362926.
     */
    public static int offerAndImageShimmerBarrier = 2131362912;
    public static int offerAndTagSpacing = 2131362913;
    public static int offerBadge = 2131362914;
    public static int offerBadgeBox = 2131362915;
    public static int offerContainer = 2131362916;
    public static int offerDetailsTitle = 2131362917;
    public static int offerFootnoteText = 2131362918;
    public static int offerStatusTextView = 2131362919;
    public static int offersDetailsDragSignifier = 2131362924;
    public static int offersDetailsLabel = 2131362925;
    public static int offersDetailsRecyclerView = 2131362926;
    public static int okTextView = 2131362930;
    public static int oneAppExpandedImage = 2131362933;
    public static int oneAppRestaurantIconImageView = 2131362934;
    public static int orderValue = 2131362956;
    public static int orderValueHeader = 2131362957;
    public static int parentCategoryTitle = 2131362977;
    public static int partnerInfoAboutUsButton = 2131362983;
    /**
     * renreNexCardWrapper, 2131362996, falls between partnerInfoAboutUsButton and the placeholder
     * layers.
     */
    public static int renreNexCardWrapper = 2131362996;
    /**
     * Placeholder layers follow the alphabetical order of their suffix, not counting order: four
     * 2131363001, image 2131363002, one 2131363003, three 2131363004, two 2131363005, so one comes
     * after four.
     */
    public static int placeholder_layer_four = 2131363001;
    public static int placeholder_layer_image = 2131363002;
    public static int placeholder_layer_one = 2131363003;
    public static int placeholder_layer_three = 2131363004;
    public static int placeholder_layer_two = 2131363005;
    /**
     * plusIcon, plusIconDisabled, plusIconDisabledStepper, plusIconStepper and
     * plusIconStepperContainer are consecutive, 2131363007 to 2131363011, and each is a separate
     * view identifier.
     */
    public static int plusIcon = 2131363007;
    public static int plusIconDisabled = 2131363008;
    public static int plusIconDisabledStepper = 2131363009;
    public static int plusIconStepper = 2131363010;
    public static int plusIconStepperContainer = 2131363011;
    public static int price = 2131363021;
    public static int priceBarrier = 2131363022;
    public static int priceBeforeDiscount = 2131363023;
    public static int priceContainer = 2131363024;
    public static int priceDescription = 2131363025;
    public static int priceTextView = 2131363026;
    public static int priceTotalTextView = 2131363027;
    public static int pricesFlow = 2131363028;
    public static int professionalTraderTextView = 2131363030;
    public static int progressBackground = 2131363034;
    public static int progressDots = 2131363035;
    public static int quantityAndAddButtonBarrier = 2131363042;
    public static int quantityAndAddButtonBarrierStart = 2131363043;
    public static int quantityBarrier = 2131363044;
    public static int quantityStepper = 2131363045;
    public static int quantityStepperStacked = 2131363046;
    public static int quantityTextView = 2131363047;
    public static int quantityValueStepper = 2131363049;
    /**
     * quickAddQuantityTextView 2131363050 and quick_add_quantity 2131363052 are different
     * identifiers, with quickCollectMapBanner between them.
     */
    public static int quickAddQuantityTextView = 2131363050;
    public static int quickCollectMapBanner = 2131363051;
    public static int quick_add_quantity = 2131363052;
    public static int ratingBar = 2131363058;
    public static int ratingButton = 2131363059;
    /**
     * The container entry is spelled rattingContainer, 2131363061, so code must use that exact
     * name.
     */
    public static int rattingContainer = 2131363061;
    public static int recyclerView = 2131363065;
    public static int restaurantActionsButton = 2131363073;
    public static int restaurantHeaderStart = 2131363074;
    public static int restaurantInfoImageView = 2131363075;
    public static int restaurantNameTextView = 2131363076;
    public static int restaurantOfferInfo = 2131363077;
    public static int restaurantTag = 2131363078;
    public static int right_divider = 2131363085;
    public static int scrollView = 2131363124;
    public static int scrollViewContent = 2131363125;
    public static int searchOverlay = 2131363131;
    public static int searchToolbar = 2131363132;
    public static int searchTopContainer = 2131363133;
    public static int selected = 2131363149;
    public static int selectionType = 2131363151;
    /**
     * The service info group spans 2131363158 to 2131363177 without gaps, from serviceFeeInfoBody
     * to serviceInfoTypeTextView; serviceTypeToggleCompose follows at 2131363179.
     */
    public static int serviceFeeInfoBody = 2131363158;
    public static int serviceFeeInfoHeading = 2131363159;
    public static int serviceFeeLegalInfoTextView = 2131363160;
    public static int serviceInfoBarrier = 2131363161;
    public static int serviceInfoBottomViewBarrier = 2131363162;
    public static int serviceInfoCardView = 2131363163;
    public static int serviceInfoDeliveryFeeLabelBottomTextView = 2131363164;
    public static int serviceInfoDeliveryFeeLabelSpaceView = 2131363165;
    public static int serviceInfoDeliveryFeeLabelTextView = 2131363166;
    public static int serviceInfoDeliveryFeeLabelTopTextView = 2131363167;
    public static int serviceInfoDeliveryFeeTextView = 2131363168;
    public static int serviceInfoDeliveryMoreInfo = 2131363169;
    public static int serviceInfoDeliveryMoreInfoBottom = 2131363170;
    public static int serviceInfoMinOrderEndTextView = 2131363171;
    public static int serviceInfoMinOrderLabelBottomTextView = 2131363172;
    public static int serviceInfoMinOrderLabelTextView = 2131363173;
    public static int serviceInfoMinOrderTextView = 2131363174;
    public static int serviceInfoSeparator = 2131363175;
    public static int serviceInfoTypeSwitchTextView = 2131363176;
    public static int serviceInfoTypeTextView = 2131363177;
    public static int serviceTypeToggleCompose = 2131363179;
    public static int shimmerLayout = 2131363182;
    public static int shimmer_layout_dish = 2131363183;
    public static int shimmer_layout_dish_image = 2131363184;
    public static int shortText = 2131363185;
    public static int simpleItemContainer = 2131363190;
    /**
     * singleSelection 2131363192 is distinct from selected 2131363149 and selectionType
     * 2131363151.
     */
    public static int singleSelection = 2131363192;
    public static int smallOrderFeeInfo = 2131363199;
    public static int space = 2131363209;
    /**
     * startGuide, 2131363232, is not guideStart, 2131362498.
     */
    public static int startGuide = 2131363232;
    public static int surtitle = 2131363248;
    public static int tagNewBadgeRatingLightningBarrier = 2131363256;
    public static int tick = 2131363337;
    public static int title = 2131363341;
    public static int titleAndCountContainer = 2131363342;
    public static int titleBarrier = 2131363343;
    public static int titleItemOffer = 2131363346;
    public static int titleWithIconItemExclusiveOffer = 2131363348;
    public static int toolbarLayout = 2131363357;
    public static int traderDeclaration = 2131363365;
    /**
     * unavailableDishOverlay 2131363463 and unavailableOverlay 2131363464 are two consecutive
     * identifiers, not aliases.
     */
    public static int unavailableDishOverlay = 2131363463;
    public static int unavailableOverlay = 2131363464;
    public static int variableServiceFeeTextView = 2131363475;
    public static int variation = 2131363476;
    public static int variationAndOfferMessageBox = 2131363477;
    public static int verticalImageAndPriceBarrier = 2131363479;
    /**
     * Largest view identifier, 2131363525; the layout fragment_why_choose_drone in LayoutResources
     * is 2131558520, a different number.
     */
    public static int whyChooseDroneView = 2131363525;
}
