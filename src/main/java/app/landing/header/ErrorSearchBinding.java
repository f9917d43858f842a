package app.landing.header;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.resources.R;

/**
 * ViewBinding helper for the error_search layout; only bind is used (the layout is included).
 */
public final class ErrorSearchBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout errorContainer;

    @NonNull
    public final Button errorActionButton;

    private ErrorSearchBinding(@NonNull FrameLayout rootView, LinearLayout errorContainer, Button errorActionButton) {
        this.rootView = rootView;
        this.errorContainer = errorContainer;
        this.errorActionButton = errorActionButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ErrorSearchBinding bind(@NonNull View rootView) {
        LinearLayout errorContainer = rootView.findViewById(R.id.errorContainer);
        if (errorContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.errorContainer));
        }
        Button errorActionButton = rootView.findViewById(R.id.errorActionButton);
        if (errorActionButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.errorActionButton));
        }
        return new ErrorSearchBinding((FrameLayout) rootView, errorContainer, errorActionButton);
    }
}
