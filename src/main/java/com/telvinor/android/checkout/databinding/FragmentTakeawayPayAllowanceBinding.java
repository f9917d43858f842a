/*
 * Binds the views of the fragment_takeaway_pay_allowance layout to typed fields. inflate creates
 * the view tree and hands it to bind, which looks up four required children by id and fails fast
 * if any is absent. The root is held as a ConstraintLayout and returned by getRoot. The two
 * PaymentMethodInfoCard fields, the ScrollView and the Toolbar are exposed for the fragment to
 * use.
 */
package com.telvinor.android.checkout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvinor.android.checkout.R;
import com.telvinor.android.ui.widget.PaymentMethodInfoCard;

public final class FragmentTakeawayPayAllowanceBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final PaymentMethodInfoCard takeawayPayAllowanceReference;

  public final ScrollView takeawayPayAllowanceScrollContainer;

  public final PaymentMethodInfoCard takeawayPayAllowanceSummary;

  public final Toolbar takeawayPayAllowanceToolbar;

  private FragmentTakeawayPayAllowanceBinding(ConstraintLayout rootView,
      PaymentMethodInfoCard takeawayPayAllowanceReference,
      ScrollView takeawayPayAllowanceScrollContainer,
      PaymentMethodInfoCard takeawayPayAllowanceSummary,
      Toolbar takeawayPayAllowanceToolbar) {
    this.rootView = rootView;
    this.takeawayPayAllowanceReference = takeawayPayAllowanceReference;
    this.takeawayPayAllowanceScrollContainer = takeawayPayAllowanceScrollContainer;
    this.takeawayPayAllowanceSummary = takeawayPayAllowanceSummary;
    this.takeawayPayAllowanceToolbar = takeawayPayAllowanceToolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentTakeawayPayAllowanceBinding inflate(LayoutInflater inflater) {
    // Without a parent, the root's layout parameters from the XML are not resolved against any
    // container, and the view is left unattached.
    return inflate(inflater, null, false);
  }

  public static FragmentTakeawayPayAllowanceBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // inflate itself never attaches the view, because the parent is passed only to supply layout
    // parameters. Attachment happens through addView below, so attachToParent set to true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_takeaway_pay_allowance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentTakeawayPayAllowanceBinding bind(View rootView) {
    // Each lookup records its id first so the error below can name the missing view.
    int id;
    // Any break leaves this labelled block and falls through to the exception. The first missing
    // id in lookup order is therefore the one reported.
    missingId: {
      id = R.id.takeawayPayAllowanceReference;
      PaymentMethodInfoCard takeawayPayAllowanceReference = ViewBindings.findChildViewById(rootView, id);
      if (takeawayPayAllowanceReference == null) {
        break missingId;
      }

      id = R.id.takeawayPayAllowanceScrollContainer;
      ScrollView takeawayPayAllowanceScrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (takeawayPayAllowanceScrollContainer == null) {
        break missingId;
      }

      id = R.id.takeawayPayAllowanceSummary;
      PaymentMethodInfoCard takeawayPayAllowanceSummary = ViewBindings.findChildViewById(rootView, id);
      if (takeawayPayAllowanceSummary == null) {
        break missingId;
      }

      id = R.id.takeawayPayAllowanceToolbar;
      Toolbar takeawayPayAllowanceToolbar = ViewBindings.findChildViewById(rootView, id);
      if (takeawayPayAllowanceToolbar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FragmentTakeawayPayAllowanceBinding((ConstraintLayout) rootView,
          takeawayPayAllowanceReference, takeawayPayAllowanceScrollContainer,
          takeawayPayAllowanceSummary, takeawayPayAllowanceToolbar);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the view rather than giving a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
