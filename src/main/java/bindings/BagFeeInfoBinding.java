package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources4.LayoutResources;
import app.resources4.ViewIds;

/**
 * View binding of the fragment_bag_fee_info layout (the basket's bag fee info sheet): a scrolling
 * root holding the compose view the sheet draws into.
 */
public final class BagFeeInfoBinding implements ViewBinding {

    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final ComposeView bagFeeInfo;

    private BagFeeInfoBinding(@NonNull NestedScrollView rootView, @NonNull ComposeView bagFeeInfo) {
        this.rootView = rootView;
        this.bagFeeInfo = bagFeeInfo;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static BagFeeInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutResources.fragment_bag_fee_info, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static BagFeeInfoBinding bind(@NonNull View rootView) {
        int id = ViewIds.bagFeeInfo;
        ComposeView bagFeeInfo = ViewBindings.findChildViewById(rootView, id);
        if (bagFeeInfo != null) {
            return new BagFeeInfoBinding((NestedScrollView) rootView, bagFeeInfo);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
