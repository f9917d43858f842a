package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.featureflags.resources.FeatureFlagLayouts;
import app.featureflags.resources.FeatureFlagViewIds;

/**
 * ViewBinding helper for the activity_feature_flag layout (the debug feature-flag editor): the
 * country / default spinner, the filter text and the frame that holds the flags fragment.
 */
public final class ActivityFeatureFlagBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Spinner spinner;

    @NonNull
    public final EditText featureFilterText;

    @NonNull
    public final FrameLayout fragmentLayout;

    private ActivityFeatureFlagBinding(@NonNull LinearLayout rootView, @NonNull Spinner spinner,
            @NonNull EditText featureFilterText, @NonNull FrameLayout fragmentLayout) {
        this.rootView = rootView;
        this.spinner = spinner;
        this.featureFilterText = featureFilterText;
        this.fragmentLayout = fragmentLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFeatureFlagBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFeatureFlagBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(FeatureFlagLayouts.activity_feature_flag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFeatureFlagBinding bind(@NonNull View rootView) {
        int id = FeatureFlagViewIds.spinner_feature_flag_filter;
        Spinner spinner = ViewBindings.findChildViewById(rootView, id);
        if (spinner != null) {
            id = FeatureFlagViewIds.featureFilterText;
            EditText featureFilterText = ViewBindings.findChildViewById(rootView, id);
            if (featureFilterText != null) {
                id = FeatureFlagViewIds.fragment_layout;
                FrameLayout fragmentLayout = ViewBindings.findChildViewById(rootView, id);
                if (fragmentLayout != null) {
                    return new ActivityFeatureFlagBinding((LinearLayout) rootView, spinner, featureFilterText, fragmentLayout);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
