/*
 * Binds the colophon card layout, which holds a header and a body text view under a FrameLayout
 * root. Both inflate overloads turn the layout resource into a view tree and pass it to bind, and
 * callers holding an already-inflated view can call bind directly. bind looks up each child by ID
 * and keeps the two views and the root in final fields. If either child is absent, bind throws a
 * NullPointerException that names the missing resource.
 */
package com.telvinor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvinor.android.R;
import com.telvinor.android.ui.widget.TakeawayTextView;

@SuppressWarnings("all")
public final class MenuCardColophonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TakeawayTextView menucardColophonHeader;

  @NonNull
  public final TakeawayTextView menucardColophonText;

  private MenuCardColophonBinding(@NonNull FrameLayout rootView,
      @NonNull TakeawayTextView menucardColophonHeader,
      @NonNull TakeawayTextView menucardColophonText) {
    this.rootView = rootView;
    this.menucardColophonHeader = menucardColophonHeader;
    this.menucardColophonText = menucardColophonText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuCardColophonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuCardColophonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the new root gets the right layout params; it is never attached
    // here, and adding happens below only when the caller asks for it.
    View root = inflater.inflate(R.layout.menu_card_colophon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuCardColophonBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be reported by name
    int id;
    // Each failed lookup breaks out of this labeled block to the error code after it, while
    // success returns from inside, so the lines after the block run only when a view is missing.
    missingId: {
      id = com.yourdelivery.pyszne.R.id.menucardColophonHeader;
      TakeawayTextView menucardColophonHeader = ViewBindings.findChildViewById(rootView, id);
      if (menucardColophonHeader == null) {
        break missingId;
      }

      id = com.yourdelivery.pyszne.R.id.menucardColophonText;
      TakeawayTextView menucardColophonText = ViewBindings.findChildViewById(rootView, id);
      if (menucardColophonText == null) {
        break missingId;
      }

      // The cast expects the bound view to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new MenuCardColophonBinding((FrameLayout) rootView, menucardColophonHeader,
          menucardColophonText);
    }
    // getResourceName turns the ID of the failed lookup into a readable name, such as
    // package:id/entry, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
