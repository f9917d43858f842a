/*
 * Binds the product card layout, whose LinearLayout root wraps a single product card view. The
 * inflate overloads build the view tree from the layout resource and hand it to bind, which finds
 * the card by ID and keeps it with the root. A missing card ends in a NullPointerException that
 * names the resource.
 */
package com.telvinor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvinor.android.R;
import com.telvinor.android.ui.widget.TakeawayProductCardView;

@SuppressWarnings("all")
public final class MenuCardItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TakeawayProductCardView productCard;

  private MenuCardItemBinding(@NonNull LinearLayout rootView,
      @NonNull TakeawayProductCardView productCard) {
    this.rootView = rootView;
    this.productCard = productCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation; the parent only supplies layout params, and it
    // is added explicitly below when attachToParent is true.
    View root = inflater.inflate(R.layout.menu_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuCardItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block returns on success, so the message-building code after it runs only when
    // the card lookup fails.
    missingId: {
      id = com.yourdelivery.pyszne.R.id.productCard;
      TakeawayProductCardView productCard = ViewBindings.findChildViewById(rootView, id);
      if (productCard == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout, or a ClassCastException is thrown.
      return new MenuCardItemBinding((LinearLayout) rootView, productCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
