/*
 * Wraps the user list layout, whose root element is a PagerRecyclerView, exposing it as root and
 * as recyclerView. Both inflate overloads end in bind, which only rejects null and casts.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sendbird.uikit.internal.ui.widgets.PagerRecyclerView;

import androidx.viewbinding.ViewBinding;

public final class UserListFragmentBinding implements ViewBinding {
    private final PagerRecyclerView rootView;

    public final PagerRecyclerView recyclerView;

    private UserListFragmentBinding(PagerRecyclerView rootView,
            PagerRecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    public PagerRecyclerView getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent with attach false, so addView is skipped and the root is inflated with
     * no parent to resolve layout params against.
     */
    public static UserListFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UserListFragmentBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.sendbird.uikit.R.layout.sb_fragment_user_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UserListFragmentBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Another root type fails this cast with ClassCastException.
        PagerRecyclerView recyclerView = (PagerRecyclerView) rootView;

        return new UserListFragmentBinding((PagerRecyclerView) rootView, recyclerView);
    }
}
