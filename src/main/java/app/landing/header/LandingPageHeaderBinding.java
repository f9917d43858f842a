/*
 * Wraps one inflated header layout whose root is a ConstraintLayout and gives callers typed, final
 * references to its child views, so they need no further id lookups. Callers either call inflate,
 * or call bind on a root they already hold. inflate inflates the layout, optionally adds it to a
 * parent, and passes the root to bind. bind looks up 33 children by id in a fixed order and wraps
 * two of them in their own binding classes. It calls the private constructor only when every
 * lookup succeeded, so an instance never holds a null view, and the first missing child stops the
 * search with a NullPointerException that names its id.
 */
package app.landing.header;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.privomex.tellenia.ui.menu.composable.ComposeWeldeTorInfoMenuWidget;
import com.privomex.tellenia.ui.menu.composable.ComposeWeldeTorMenuWidget;
import com.renvalio.menu.offers.landingoffers.composable.ComposeOffersCarousel;

import app.resources4.LayoutResources;
import app.resources4.ViewIds;

/**
 * Implements ViewBinding, so getRoot is what other code uses to attach or inspect the hierarchy.
 * The constructor is private, so instances come only from the static inflate and bind.
 */
public final class LandingPageHeaderBinding implements ViewBinding {
    
    /**
     * Backs getRoot. It is the same object as rootLayout, because bind passes its cast root for
     * both constructor parameters.
     */
    private final ConstraintLayout rootView;
    
    /**
     * Public alias for the root. Changing its layout or children changes exactly what getRoot
     * returns, since both fields hold one instance.
     */
    public final ConstraintLayout rootLayout;

    /**
     * This field and every public field below are final and filled once from bind's lookups. None
     * can be null, because bind throws instead of reaching the constructor when any lookup returns
     * null.
     */
    public final ConstraintLayout collectionDeliveryLayout;

    public final ComposeView droneDeliveryBanner;

    /**
     * Holds a RestaurantInfoBinding that bind built over the child with id headerImage, not that
     * child view itself. Reach the view through this nested binding.
     */
    public final RestaurantInfoBinding headerImage;

    /**
     * Holds the LightningRestaurantBinding that bind built over the child with id headerInfo,
     * rather than the raw view.
     */
    public final LightningRestaurantBinding headerInfo;

    public final ComposeView leadTimes;

    /**
     * Barrier fields such as this one only shape the layout and draw nothing. bind still treats
     * them as required exactly like visible views, so removing one from the layout makes every
     * bind call fail.
     */
    public final Barrier leadTimesBarrier;

    public final Barrier lightningNewBadgeTopBarrier;

    public final ComposeOffersCarousel menuLandingOffers;

    public final ComposeWeldeTorInfoMenuWidget menuLandingWeldeTorInfoOffer;

    public final ComposeWeldeTorMenuWidget menuLandingWeldeTorOffer;

    /**
     * A Space is required by bind like any other child, even though it draws nothing.
     */
    public final Space offerAndTagSpacing;

    public final ComposeView quickCollectMapBanner;

    public final MaterialTextView restaurantTag;

    public final Barrier serviceInfoBarrier;

    public final Barrier serviceInfoBottomViewBarrier;

    public final MaterialCardView serviceInfoCardView;

    public final MaterialTextView serviceInfoDeliveryFeeLabelBottomTextView;

    /**
     * Typed as plain View, so bind applies no cast to it, and the layout may use any View subclass
     * under this id.
     */
    public final View serviceInfoDeliveryFeeLabelSpaceView;

    public final MaterialTextView serviceInfoDeliveryFeeLabelTextView;

    public final MaterialTextView serviceInfoDeliveryFeeLabelTopTextView;

    public final MaterialTextView serviceInfoDeliveryFeeTextView;

    public final ImageView serviceInfoDeliveryMoreInfo;

    public final ImageView serviceInfoDeliveryMoreInfoBottom;

    public final MaterialTextView serviceInfoMinOrderEndTextView;

    public final MaterialTextView serviceInfoMinOrderLabelBottomTextView;

    public final MaterialTextView serviceInfoMinOrderLabelTextView;

    public final MaterialTextView serviceInfoMinOrderTextView;

    /**
     * Typed as plain View, so bind looks it up without a cast and any View subclass under this id
     * is accepted.
     */
    public final View serviceInfoSeparator;

    public final MaterialTextView serviceInfoTypeSwitchTextView;

    public final MaterialTextView serviceInfoTypeTextView;

    /**
     * A Guideline is searched and required in bind like the visible children.
     */
    public final Guideline startGuide;

    public final Barrier tagNewBadgeRatingLightningBarrier;

    public final MaterialTextView variableServiceFeeTextView;

    /**
     * Takes 35 references: the root twice, then the 33 looked-up children in the same order bind
     * finds them. Many parameters share the type MaterialTextView, so swapping arguments here or
     * at the call in bind still compiles but wires fields to the wrong views.
     */
    private LandingPageHeaderBinding(
            ConstraintLayout rootView,
            ConstraintLayout rootLayout,
            ConstraintLayout collectionDeliveryLayout,
            ComposeView droneDeliveryBanner,
            RestaurantInfoBinding headerImage,
            LightningRestaurantBinding headerInfo,
            ComposeView leadTimes,
            Barrier leadTimesBarrier,
            Barrier lightningNewBadgeTopBarrier,
            ComposeOffersCarousel menuLandingOffers,
            ComposeWeldeTorInfoMenuWidget menuLandingWeldeTorInfoOffer,
            ComposeWeldeTorMenuWidget menuLandingWeldeTorOffer,
            Space offerAndTagSpacing,
            ComposeView quickCollectMapBanner,
            MaterialTextView restaurantTag,
            Barrier serviceInfoBarrier,
            Barrier serviceInfoBottomViewBarrier,
            MaterialCardView serviceInfoCardView,
            MaterialTextView serviceInfoDeliveryFeeLabelBottomTextView,
            View serviceInfoDeliveryFeeLabelSpaceView,
            MaterialTextView serviceInfoDeliveryFeeLabelTextView,
            MaterialTextView serviceInfoDeliveryFeeLabelTopTextView,
            MaterialTextView serviceInfoDeliveryFeeTextView,
            ImageView serviceInfoDeliveryMoreInfo,
            ImageView serviceInfoDeliveryMoreInfoBottom,
            MaterialTextView serviceInfoMinOrderEndTextView,
            MaterialTextView serviceInfoMinOrderLabelBottomTextView,
            MaterialTextView serviceInfoMinOrderLabelTextView,
            MaterialTextView serviceInfoMinOrderTextView,
            View serviceInfoSeparator,
            MaterialTextView serviceInfoTypeSwitchTextView,
            MaterialTextView serviceInfoTypeTextView,
            Guideline startGuide,
            Barrier tagNewBadgeRatingLightningBarrier,
            MaterialTextView variableServiceFeeTextView
    ) {
        // rootView and rootLayout receive the same instance from bind. Both assignments are needed
        // so that getRoot and the public field agree.
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.collectionDeliveryLayout = collectionDeliveryLayout;
        this.droneDeliveryBanner = droneDeliveryBanner;
        // Stores the wrapper object bind created, not the raw child view that was found.
        this.headerImage = headerImage;
        this.headerInfo = headerInfo;
        this.leadTimes = leadTimes;
        this.leadTimesBarrier = leadTimesBarrier;
        this.lightningNewBadgeTopBarrier = lightningNewBadgeTopBarrier;
        this.menuLandingOffers = menuLandingOffers;
        this.menuLandingWeldeTorInfoOffer = menuLandingWeldeTorInfoOffer;
        this.menuLandingWeldeTorOffer = menuLandingWeldeTorOffer;
        this.offerAndTagSpacing = offerAndTagSpacing;
        this.quickCollectMapBanner = quickCollectMapBanner;
        this.restaurantTag = restaurantTag;
        this.serviceInfoBarrier = serviceInfoBarrier;
        this.serviceInfoBottomViewBarrier = serviceInfoBottomViewBarrier;
        this.serviceInfoCardView = serviceInfoCardView;
        this.serviceInfoDeliveryFeeLabelBottomTextView = serviceInfoDeliveryFeeLabelBottomTextView;
        this.serviceInfoDeliveryFeeLabelSpaceView = serviceInfoDeliveryFeeLabelSpaceView;
        this.serviceInfoDeliveryFeeLabelTextView = serviceInfoDeliveryFeeLabelTextView;
        this.serviceInfoDeliveryFeeLabelTopTextView = serviceInfoDeliveryFeeLabelTopTextView;
        this.serviceInfoDeliveryFeeTextView = serviceInfoDeliveryFeeTextView;
        this.serviceInfoDeliveryMoreInfo = serviceInfoDeliveryMoreInfo;
        this.serviceInfoDeliveryMoreInfoBottom = serviceInfoDeliveryMoreInfoBottom;
        this.serviceInfoMinOrderEndTextView = serviceInfoMinOrderEndTextView;
        this.serviceInfoMinOrderLabelBottomTextView = serviceInfoMinOrderLabelBottomTextView;
        this.serviceInfoMinOrderLabelTextView = serviceInfoMinOrderLabelTextView;
        this.serviceInfoMinOrderTextView = serviceInfoMinOrderTextView;
        this.serviceInfoSeparator = serviceInfoSeparator;
        this.serviceInfoTypeSwitchTextView = serviceInfoTypeSwitchTextView;
        this.serviceInfoTypeTextView = serviceInfoTypeTextView;
        this.startGuide = startGuide;
        this.tagNewBadgeRatingLightningBarrier = tagNewBadgeRatingLightningBarrier;
        this.variableServiceFeeTextView = variableServiceFeeTextView;
    }

    /**
     * Returns the ConstraintLayout given to bind, narrowing the View type that the ViewBinding
     * interface declares. For a binding made by inflate, this is the freshly inflated root.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates LayoutResources.item_landing_page_header and binds it in one step, making a new
     * hierarchy and a new binding on every call. parent may be null only when attachToParent is
     * false; with true and a null parent, the addView call throws a NullPointerException.
     */
    public static LandingPageHeaderBinding inflate(
            LayoutInflater inflater, 
            ViewGroup parent, 
            boolean attachToParent
    ) {
        // Inflating against parent with attach set to false lets LayoutInflater generate the
        // parent's LayoutParams for the root without adding it yet. With attach set to true,
        // inflate would return the parent itself, and bind would then cast and search the wrong
        // view. The returned view stays the layout root because adding is left to the explicit
        // addView below.
        View root = inflater.inflate(LayoutResources.item_landing_page_header, parent, false);
        if (attachToParent) {
            // The root is added before bind runs. If bind then throws for a missing child, the
            // root stays attached to parent even though no binding is returned.
            parent.addView(root);
        }
        // inflate adds no checks of its own; all lookups and failures come from bind.
        return bind(root);
    }

    /**
     * Builds a binding from an existing root. The root must be a ConstraintLayout whose
     * descendants include all 33 ids with the declared classes. A wrong root type or a child of
     * the wrong class fails with ClassCastException at its cast, and a missing child fails with
     * NullPointerException. Lookups run one at a time and stop at the first null, so views after
     * it are never searched.
     */
    public static LandingPageHeaderBinding bind(View rootView) {
        // The cast runs before any lookup, so a root of another type fails at once. The cast value
        // is used only as the constructor's first two arguments; the lookups use the uncast
        // rootView.
        ConstraintLayout rootView2 = (ConstraintLayout)rootView;

        // id is overwritten just before each lookup and read again only on the failure path, where
        // it names the missing view. Any new lookup must set id first, or the error would report
        // the view looked up before it.
        int id = ViewIds.constraintLayoutCollectionDelivery;
        // ViewBindings.findChildViewById searches the root's descendants for this id and returns
        // null when none matches. That null is what the if just below tests.
        ConstraintLayout collectionDeliveryLayout = (ConstraintLayout)ViewBindings.findChildViewById(rootView, id);

        // Each if guards one lookup. When its view is null, control skips every deeper block and
        // falls through to the throw at the end, so it never reaches the constructor.
        if (collectionDeliveryLayout != null) {
            id = ViewIds.droneDeliveryBanner;
            ComposeView droneDeliveryBanner = (ComposeView)ViewBindings.findChildViewById(rootView, id);

            if (droneDeliveryBanner != null) {
                id = ViewIds.headerImage;
                // Fetched as a plain View because it is handed to RestaurantInfoBinding.bind
                // rather than stored directly.
                View headerImage = ViewBindings.findChildViewById(rootView, id);

                if (headerImage != null) {
                    // The nested binding is created right after the null check and before the next
                    // id is looked up. It therefore runs even when a later lookup fails and the
                    // whole bind throws.
                    RestaurantInfoBinding headerImageBinding = RestaurantInfoBinding.bind(headerImage);
                    id = ViewIds.headerInfo;
                    View headerInfo = ViewBindings.findChildViewById(rootView, id);

                    if (headerInfo != null) {
                        // Same pattern as headerImage: the raw child is wrapped at once, and only
                        // the wrapper is passed on to the constructor.
                        LightningRestaurantBinding headerInfoBinding = LightningRestaurantBinding.bind(headerInfo);
                        id = ViewIds.leadTimes;
                        ComposeView leadTimes = (ComposeView)ViewBindings.findChildViewById(rootView, id);

                        if (leadTimes != null) {
                            id = ViewIds.leadTimesBarrier;
                            Barrier leadTimesBarrier = (Barrier)ViewBindings.findChildViewById(rootView, id);

                            // A layout-only Barrier is checked for null in the same way as visible
                            // views, so it can also end the chain.
                            if (leadTimesBarrier != null) {
                                id = ViewIds.lightningNewBadgeTopBarrier;
                                Barrier lightningNewBadgeTopBarrier = (Barrier)ViewBindings.findChildViewById(rootView, id);

                                if (lightningNewBadgeTopBarrier != null) {
                                    id = ViewIds.menuLandingOffers;
                                    // Cast to a library widget class. If the layout declares a
                                    // different class under this id, this line throws
                                    // ClassCastException instead of reaching the missing-view
                                    // error.
                                    ComposeOffersCarousel menuLandingOffers = (ComposeOffersCarousel)ViewBindings.findChildViewById(rootView, id);

                                    if (menuLandingOffers != null) {
                                        id = ViewIds.menuLandingWeldeTorInfoOffer;
                                        ComposeWeldeTorInfoMenuWidget menuLandingWeldeTorInfoOffer = (ComposeWeldeTorInfoMenuWidget)ViewBindings.findChildViewById(rootView, id);

                                        if (menuLandingWeldeTorInfoOffer != null) {
                                            id = ViewIds.menuLandingWeldeTorOffer;
                                            ComposeWeldeTorMenuWidget menuLandingWeldeTorOffer = (ComposeWeldeTorMenuWidget)ViewBindings.findChildViewById(rootView, id);

                                            if (menuLandingWeldeTorOffer != null) {
                                                id = ViewIds.offerAndTagSpacing;
                                                Space offerAndTagSpacing = (Space)ViewBindings.findChildViewById(rootView, id);

                                                if (offerAndTagSpacing != null) {
                                                    id = ViewIds.quickCollectMapBanner;
                                                    ComposeView quickCollectMapBanner = (ComposeView)ViewBindings.findChildViewById(rootView, id);

                                                    // The banner hosts are plain ComposeView instances
                                                    // cast here, so a layout that uses a subclass under
                                                    // the same id still passes the cast.
                                                    if (quickCollectMapBanner != null) {
                                                        id = ViewIds.restaurantTag;
                                                        MaterialTextView restaurantTag = (MaterialTextView)ViewBindings.findChildViewById(rootView, id);

                                                        if (restaurantTag != null) {
                                                            id = ViewIds.serviceInfoBarrier;
                                                            Barrier serviceInfoBarrier = (Barrier)ViewBindings.findChildViewById(rootView, id);

                                                            if (serviceInfoBarrier != null) {
                                                                id = ViewIds.serviceInfoBottomViewBarrier;
                                                                Barrier serviceInfoBottomViewBarrier = (Barrier)ViewBindings.findChildViewById(rootView, id);

                                                                if (serviceInfoBottomViewBarrier != null) {
                                                                    id = ViewIds.serviceInfoCardView;
                                                                    // Example: if the first fifteen lookups succeed and
                                                                    // this one returns null, no deeper block runs. id
                                                                    // still holds ViewIds.serviceInfoCardView, and the
                                                                    // exception message ends with that id's resource
                                                                    // name.
                                                                    MaterialCardView serviceInfoCardView = (MaterialCardView)ViewBindings.findChildViewById(rootView, id);

                                                                    if (serviceInfoCardView != null) {
                                                                        id = ViewIds.serviceInfoDeliveryFeeLabelBottomTextView;
                                                                        MaterialTextView serviceInfoDeliveryFeeLabelBottomTextView = (MaterialTextView)ViewBindings.findChildViewById(rootView, id);

                                                                        if (serviceInfoDeliveryFeeLabelBottomTextView != null) {
                                                                            id = ViewIds.serviceInfoDeliveryFeeLabelSpaceView;
                                                                            // No cast here, so this lookup can fail only by
                                                                            // returning null, never by class mismatch.
                                                                            View serviceInfoDeliveryFeeLabelSpaceView = ViewBindings.findChildViewById(rootView, id);

                                                                            if (serviceInfoDeliveryFeeLabelSpaceView != null) {
                                                                                id = ViewIds.serviceInfoDeliveryFeeLabelTextView;
                                                                                MaterialTextView serviceInfoDeliveryFeeLabelTextView = (MaterialTextView)ViewBindings.findChildViewById(rootView, id);

                                                                                if (serviceInfoDeliveryFeeLabelTextView != null) {
                                                                                    id = ViewIds.serviceInfoDeliveryFeeLabelTopTextView;
                                                                                    MaterialTextView serviceInfoDeliveryFeeLabelTopTextView = (MaterialTextView)ViewBindings.findChildViewById(rootView, id);

                                                                                    if (serviceInfoDeliveryFeeLabelTopTextView != null) {
                                                                                        id = ViewIds.serviceInfoDeliveryFeeTextView;
                                                                                        MaterialTextView serviceInfoDeliveryFeeTextView = (MaterialTextView)ViewBindings.findChildViewById(rootView, id);

                                                                                        if (serviceInfoDeliveryFeeTextView != null) {
                                                                                            id = ViewIds.serviceInfoDeliveryMoreInfo;
                                                                                            ImageView serviceInfoDeliveryMoreInfo = (ImageView)ViewBindings.findChildViewById(rootView, id);

                                                                                            if (serviceInfoDeliveryMoreInfo != null) {
                                                                                                id = ViewIds.serviceInfoDeliveryMoreInfoBottom;
                                                                                                ImageView serviceInfoDeliveryMoreInfoBottom = (ImageView)ViewBindings.findChildViewById(rootView, id);

                                                                                                // The top and bottom more-info icons are separate
                                                                                                // required children; finding one never satisfies the
                                                                                                // other's lookup.
                                                                                                if (serviceInfoDeliveryMoreInfoBottom != null) {
                                                                                                    id = ViewIds.serviceInfoMinOrderEndTextView;
                                                                                                    MaterialTextView serviceInfoMinOrderEndTextView = (MaterialTextView)ViewBindings.findChildViewById(rootView, id);

                                                                                                    if (serviceInfoMinOrderEndTextView != null) {
                                                                                                        id = ViewIds.serviceInfoMinOrderLabelBottomTextView;
                                                                                                        MaterialTextView serviceInfoMinOrderLabelBottomTextView = (MaterialTextView)ViewBindings.findChildViewById(rootView, id);

                                                                                                        if (serviceInfoMinOrderLabelBottomTextView != null) {
                                                                                                            id = ViewIds.serviceInfoMinOrderLabelTextView;
                                                                                                            MaterialTextView serviceInfoMinOrderLabelTextView = (MaterialTextView)ViewBindings.findChildViewById(rootView, id);

                                                                                                            if (serviceInfoMinOrderLabelTextView != null) {
                                                                                                                id = ViewIds.serviceInfoMinOrderTextView;
                                                                                                                MaterialTextView serviceInfoMinOrderTextView = (MaterialTextView)ViewBindings.findChildViewById(rootView, id);

                                                                                                                if (serviceInfoMinOrderTextView != null) {
                                                                                                                    id = ViewIds.serviceInfoSeparator;
                                                                                                                    // Looked up as plain View like the fee-label space
                                                                                                                    // view, so only its presence is checked.
                                                                                                                    View serviceInfoSeparator = ViewBindings.findChildViewById(rootView, id);

                                                                                                                    if (serviceInfoSeparator != null) {
                                                                                                                        id = ViewIds.serviceInfoTypeSwitchTextView;
                                                                                                                        MaterialTextView serviceInfoTypeSwitchTextView = (MaterialTextView)ViewBindings.findChildViewById(rootView, id);

                                                                                                                        if (serviceInfoTypeSwitchTextView != null) {
                                                                                                                            id = ViewIds.serviceInfoTypeTextView;
                                                                                                                            MaterialTextView serviceInfoTypeTextView = (MaterialTextView)ViewBindings.findChildViewById(rootView, id);

                                                                                                                            if (serviceInfoTypeTextView != null) {
                                                                                                                                id = ViewIds.startGuide;
                                                                                                                                Guideline startGuide = (Guideline)ViewBindings.findChildViewById(rootView, id);

                                                                                                                                // findChildViewById inspects only descendants, so an
                                                                                                                                // id on the root itself never satisfies this or any
                                                                                                                                // other lookup.
                                                                                                                                if (startGuide != null) {
                                                                                                                                    id = ViewIds.tagNewBadgeRatingLightningBarrier;
                                                                                                                                    Barrier tagNewBadgeRatingLightningBarrier = (Barrier)ViewBindings.findChildViewById(rootView, id);

                                                                                                                                    if (tagNewBadgeRatingLightningBarrier != null) {
                                                                                                                                        id = ViewIds.variableServiceFeeTextView;
                                                                                                                                        MaterialTextView variableServiceFeeTextView = (MaterialTextView)ViewBindings.findChildViewById(rootView, id);

                                                                                                                                        // This is the last lookup, and its success is the
                                                                                                                                        // only path that returns. Adding a required view
                                                                                                                                        // means nesting one more check inside this block and
                                                                                                                                        // passing its value to the constructor in the
                                                                                                                                        // matching position.
                                                                                                                                        if (variableServiceFeeTextView != null) {
                                                                                                                                            // Reached only when all 33 lookups returned
                                                                                                                                            // non-null. rootView2 is passed twice to fill both
                                                                                                                                            // rootView and rootLayout.
                                                                                                                                            return new LandingPageHeaderBinding(
                                                                                                                                                    rootView2,
                                                                                                                                                    rootView2,
                                                                                                                                                    collectionDeliveryLayout,
                                                                                                                                                    droneDeliveryBanner,
                                                                                                                                                    headerImageBinding,
                                                                                                                                                    headerInfoBinding,
                                                                                                                                                    leadTimes,
                                                                                                                                                    leadTimesBarrier,
                                                                                                                                                    lightningNewBadgeTopBarrier,
                                                                                                                                                    menuLandingOffers,
                                                                                                                                                    menuLandingWeldeTorInfoOffer,
                                                                                                                                                    menuLandingWeldeTorOffer,
                                                                                                                                                    offerAndTagSpacing,
                                                                                                                                                    quickCollectMapBanner,
                                                                                                                                                    restaurantTag,
                                                                                                                                                    serviceInfoBarrier,
                                                                                                                                                    serviceInfoBottomViewBarrier,
                                                                                                                                                    serviceInfoCardView,
                                                                                                                                                    serviceInfoDeliveryFeeLabelBottomTextView,
                                                                                                                                                    serviceInfoDeliveryFeeLabelSpaceView,
                                                                                                                                                    serviceInfoDeliveryFeeLabelTextView,
                                                                                                                                                    serviceInfoDeliveryFeeLabelTopTextView,
                                                                                                                                                    serviceInfoDeliveryFeeTextView,
                                                                                                                                                    serviceInfoDeliveryMoreInfo,
                                                                                                                                                    serviceInfoDeliveryMoreInfoBottom,
                                                                                                                                                    serviceInfoMinOrderEndTextView,
                                                                                                                                                    serviceInfoMinOrderLabelBottomTextView,
                                                                                                                                                    serviceInfoMinOrderLabelTextView,
                                                                                                                                                    serviceInfoMinOrderTextView,
                                                                                                                                                    serviceInfoSeparator,
                                                                                                                                                    serviceInfoTypeSwitchTextView,
                                                                                                                                                    serviceInfoTypeTextView,
                                                                                                                                                    startGuide,
                                                                                                                                                    tagNewBadgeRatingLightningBarrier,
                                                                                                                                                    variableServiceFeeTextView
                                                                                                                                    );
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // A required child view was not found; id holds the one that was looked up last.
        String resourceName = rootView.getResources().getResourceName(id);
        // getResourceName turns the numeric id into its package, type and entry name for the
        // message. It throws Resources.NotFoundException instead if the id has no name in the
        // resources reachable from this root.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
