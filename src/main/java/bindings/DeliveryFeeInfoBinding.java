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
import com.renvalio.app.R;

/**
 * View binding of the fragment_delivery_fee_info layout (the basket's delivery fee info sheet): a scrolling
 * root holding the compose view the sheet draws into.
 */
public final class DeliveryFeeInfoBinding implements ViewBinding {

    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final ComposeView deliveryFeeInfo;

    private DeliveryFeeInfoBinding(@NonNull NestedScrollView rootView, @NonNull ComposeView deliveryFeeInfo) {
        this.rootView = rootView;
        this.deliveryFeeInfo = deliveryFeeInfo;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static DeliveryFeeInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutResources.fragment_delivery_fee_info, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DeliveryFeeInfoBinding bind(@NonNull View rootView) {
        int id = R.id.deliveryFeeInfo;
        ComposeView deliveryFeeInfo = ViewBindings.findChildViewById(rootView, id);
        if (deliveryFeeInfo != null) {
            return new DeliveryFeeInfoBinding((NestedScrollView) rootView, deliveryFeeInfo);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
