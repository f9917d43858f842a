/*
 * Gives typed access to the views of the fragment_menu_alcohol_license layout. Callers either call
 * inflate, which inflates that layout and then hands the result to bind, or call bind directly on
 * a view tree they already hold. bind looks up each required child by id in a fixed order. It
 * stops at the first lookup that returns null and throws a NullPointerException naming that id, so
 * every public field of a returned instance is non-null. Instances are built only through bind and
 * their fields are final, so each field keeps pointing at the same view for the binding's
 * lifetime.
 */
package app.landing.header;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources4.LayoutResources;
import com.google.android.material.textview.MaterialTextView;

/**
 * ViewBinding helper for fragment_menu_alcohol_license layout.
 */
public final class AlcoholLicenseBinding implements ViewBinding {

    /**
     * The view passed to bind, cast to ConstraintLayout; it is exposed through getRoot and is the
     * same object as contentLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Not found by id: bind assigns the root view itself here, so this field and getRoot always
     * return the same ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * Text views located by the id lookups in bind; they all share one type, so the compiler
     * cannot catch two of them being swapped in the constructor call.
     */
    @NonNull
    public final MaterialTextView alcoholLicenseAct, alcoholLicenseNsw,
            alcoholLicenseQld, alcoholLicenseSa,
            alcoholLicenseSubtitle, alcoholLicenseTas,
            alcoholLicenseTitleAct, alcoholLicenseTitleNsw,
            alcoholLicenseTitleQld, alcoholLicenseTitleSa,
            alcoholLicenseTitleTas, alcoholLicenseTitleVic,
            alcoholLicenseTitleWa, alcoholLicenseVic,
            alcoholLicenseWa;

    /**
     * Found by id among the root's descendants and cast; bind throws ClassCastException if the
     * view carrying this id is not a CoordinatorLayout.
     */
    @NonNull
    public final CoordinatorLayout alcoholLicenseCoordinator;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final ComposeView alcoholLicenseToolbar;

    /**
     * Private so that bind is the only way to build an instance; arguments are stored without null
     * checks because bind has already checked each lookup. The parameter order follows the
     * argument order of the call in bind rather than the field order, and most neighbours share
     * the MaterialTextView type, so any reordering must be made on both sides.
     */
    private AlcoholLicenseBinding(@NonNull ConstraintLayout rootView, MaterialTextView alcoholLicenseAct, CoordinatorLayout alcoholLicenseCoordinator, MaterialTextView alcoholLicenseNsw, MaterialTextView alcoholLicenseQld, MaterialTextView alcoholLicenseSa, MaterialTextView alcoholLicenseSubtitle, MaterialTextView alcoholLicenseTas, MaterialTextView alcoholLicenseTitleAct, MaterialTextView alcoholLicenseTitleNsw, MaterialTextView alcoholLicenseTitleQld, MaterialTextView alcoholLicenseTitleSa, MaterialTextView alcoholLicenseTitleTas, MaterialTextView alcoholLicenseTitleVic, MaterialTextView alcoholLicenseTitleWa, ComposeView alcoholLicenseToolbar, ConstraintLayout contentLayout, MaterialTextView alcoholLicenseVic, MaterialTextView alcoholLicenseWa, ScrollView scrollView) {
        this.rootView = rootView;
        this.alcoholLicenseAct = alcoholLicenseAct;
        this.alcoholLicenseCoordinator = alcoholLicenseCoordinator;
        this.alcoholLicenseNsw = alcoholLicenseNsw;
        this.alcoholLicenseQld = alcoholLicenseQld;
        this.alcoholLicenseSa = alcoholLicenseSa;
        this.alcoholLicenseSubtitle = alcoholLicenseSubtitle;
        this.alcoholLicenseTas = alcoholLicenseTas;
        this.alcoholLicenseTitleAct = alcoholLicenseTitleAct;
        this.alcoholLicenseTitleNsw = alcoholLicenseTitleNsw;
        this.alcoholLicenseTitleQld = alcoholLicenseTitleQld;
        this.alcoholLicenseTitleSa = alcoholLicenseTitleSa;
        this.alcoholLicenseTitleTas = alcoholLicenseTitleTas;
        this.alcoholLicenseTitleVic = alcoholLicenseTitleVic;
        this.alcoholLicenseTitleWa = alcoholLicenseTitleWa;
        this.alcoholLicenseToolbar = alcoholLicenseToolbar;
        this.contentLayout = contentLayout;
        this.alcoholLicenseVic = alcoholLicenseVic;
        this.alcoholLicenseWa = alcoholLicenseWa;
        this.scrollView = scrollView;
    }

    /**
     * Returns the view bind received; after inflate, that is the newly inflated layout root, not
     * the parent.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Precondition: when attachToParent is true, parent must be non-null, because parent.addView
     * is called on it directly.
     */
    @NonNull
    public static AlcoholLicenseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false makes LayoutInflater return the layout's own root,
        // with layout params generated from parent when parent is non-null; passing true would
        // return parent instead, which bind could not use as this layout's root.
        var view = inflater.inflate(LayoutResources.fragment_menu_alcohol_license, parent, false);
        // Attaching is done by hand after inflation so that the view handed to bind is the
        // inflated root in both cases.
        if (attachToParent) {
            parent.addView(view);
        }
        // If the inflated layout lacks a required id, bind throws here, and the view may already
        // have been added to parent.
        return bind(view);
    }

    /**
     * Each lookup is nested inside the previous non-null check, so the first missing view ends the
     * chain. Example: if alcoholLicenseQld is absent, the Act, Coordinator and Nsw lookups
     * succeed, id is left holding ViewIds.alcoholLicenseQld, and control drops to the throw after
     * the nest.
     */
    @NonNull
    public static AlcoholLicenseBinding bind(@NonNull View rootView) {
        // One variable is reused for every lookup so that, on failure, it still holds the id whose
        // lookup returned null; the throw at the end depends on this, so each step must assign id
        // before it searches.
        int id;
        id = app.resources4.ViewIds.alcoholLicenseAct;
        // ViewBindings.findChildViewById searches the children of rootView rather than rootView
        // itself; the cast throws ClassCastException if a view with this id exists but has another
        // type.
        var alcoholLicenseAct = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
        if (alcoholLicenseAct != null) {
            id = app.resources4.ViewIds.alcoholLicenseCoordinator;
            var alcoholLicenseCoordinator = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
            if (alcoholLicenseCoordinator != null) {
                id = app.resources4.ViewIds.alcoholLicenseNsw;
                var alcoholLicenseNsw = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
                if (alcoholLicenseNsw != null) {
                    id = app.resources4.ViewIds.alcoholLicenseQld;
                    var alcoholLicenseQld = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
                    if (alcoholLicenseQld != null) {
                        id = app.resources4.ViewIds.alcoholLicenseSa;
                        var alcoholLicenseSa = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
                        if (alcoholLicenseSa != null) {
                            id = app.resources4.ViewIds.alcoholLicenseSubtitle;
                            var alcoholLicenseSubtitle = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
                            if (alcoholLicenseSubtitle != null) {
                                id = app.resources4.ViewIds.alcoholLicenseTas;
                                var alcoholLicenseTas = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
                                if (alcoholLicenseTas != null) {
                                    id = app.resources4.ViewIds.alcoholLicenseTitleAct;
                                    var alcoholLicenseTitleAct = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
                                    if (alcoholLicenseTitleAct != null) {
                                        id = app.resources4.ViewIds.alcoholLicenseTitleNsw;
                                        var alcoholLicenseTitleNsw = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
                                        if (alcoholLicenseTitleNsw != null) {
                                            id = app.resources4.ViewIds.alcoholLicenseTitleQld;
                                            var alcoholLicenseTitleQld = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
                                            if (alcoholLicenseTitleQld != null) {
                                                id = app.resources4.ViewIds.alcoholLicenseTitleSa;
                                                var alcoholLicenseTitleSa = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
                                                if (alcoholLicenseTitleSa != null) {
                                                    id = app.resources4.ViewIds.alcoholLicenseTitleTas;
                                                    var alcoholLicenseTitleTas = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (alcoholLicenseTitleTas != null) {
                                                        id = app.resources4.ViewIds.alcoholLicenseTitleVic;
                                                        var alcoholLicenseTitleVic = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (alcoholLicenseTitleVic != null) {
                                                            id = app.resources4.ViewIds.alcoholLicenseTitleWa;
                                                            var alcoholLicenseTitleWa = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (alcoholLicenseTitleWa != null) {
                                                                id = app.resources4.ViewIds.alcoholLicenseToolbar;
                                                                var alcoholLicenseToolbar = (ComposeView) ViewBindings.findChildViewById(rootView, id);
                                                                if (alcoholLicenseToolbar != null) {
                                                                    // The root serves as contentLayout without a lookup;
                                                                    // this cast, like the one in the constructor call,
                                                                    // throws ClassCastException if bind was given a root
                                                                    // that is not a ConstraintLayout.
                                                                    var contentLayout = (ConstraintLayout) rootView;
                                                                    id = app.resources4.ViewIds.alcoholLicenseVic;
                                                                    var alcoholLicenseVic = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (alcoholLicenseVic != null) {
                                                                        id = app.resources4.ViewIds.alcoholLicenseWa;
                                                                        var alcoholLicenseWa = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (alcoholLicenseWa != null) {
                                                                            id = app.resources4.ViewIds.scrollView;
                                                                            var scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (scrollView != null) {
                                                                                // Reached only when every lookup above returned
                                                                                // non-null; the argument order must match the
                                                                                // constructor's parameter order exactly.
                                                                                return new AlcoholLicenseBinding((ConstraintLayout) rootView, alcoholLicenseAct, alcoholLicenseCoordinator, alcoholLicenseNsw, alcoholLicenseQld, alcoholLicenseSa, alcoholLicenseSubtitle, alcoholLicenseTas, alcoholLicenseTitleAct, alcoholLicenseTitleNsw, alcoholLicenseTitleQld, alcoholLicenseTitleSa, alcoholLicenseTitleTas, alcoholLicenseTitleVic, alcoholLicenseTitleWa, alcoholLicenseToolbar, contentLayout, alcoholLicenseVic, alcoholLicenseWa, scrollView);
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
        // getResourceName turns the numeric id into its package:type/entry name for the message;
        // it throws Resources.NotFoundException instead if the id is not a known resource.
        var missingId = rootView.getResources().getResourceName(id);
        // The failure is reported as a NullPointerException rather than a resource or inflation
        // exception, so handlers for those types will not catch it.
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
