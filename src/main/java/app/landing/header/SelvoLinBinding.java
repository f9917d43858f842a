package app.landing.header;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvalio.app.R;

/**
 * View binding of the selvo_lin layout (the basket's substitution sheet): a frame holding the
 * compose view the sheet draws into.
 */
public final class SelvoLinBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ComposeView composeView;

    private SelvoLinBinding(@NonNull FrameLayout rootView, @NonNull ComposeView composeView) {
        this.rootView = rootView;
        this.composeView = composeView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SelvoLinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.selvo_lin, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static SelvoLinBinding bind(@NonNull View rootView) {
        int id = R.id.composeView;
        ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
        if (composeView != null) {
            return new SelvoLinBinding((FrameLayout) rootView, composeView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
