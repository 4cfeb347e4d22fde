/*
 * Binds the help page by looking up its four child views by id under a given root, through the
 * static bind method. The constructor is private, so bind is the only way to build one. bind tries
 * the ids in a fixed order and fails on the first one that is missing, naming that id in the
 * error.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lokal.feature.matrimony.R;

/**
 * Binding of the help page layout (customer_feedback): back button, title, the FAQ list and its
 * loader.
 */
public final class CustomerFeedbackBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ProgressBar loader;

    private CustomerFeedbackBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
            @NonNull TextView titleView, @NonNull RecyclerView recyclerView, @NonNull ProgressBar loader) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.titleView = titleView;
        this.recyclerView = recyclerView;
        this.loader = loader;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Expects view to be the layout's root ConstraintLayout. With any other root type, the cast at
     * construction throws ClassCastException rather than the missing-view error.
     */
    @NonNull
    public static CustomerFeedbackBinding bind(@NonNull View view) {
        // id is reassigned before each lookup, so on failure it still holds the id that was not
        // found. For example, if backButton and titleView exist but recyclerView does not, id is
        // R.id.recyclerView and the message names that resource.
        int id = R.id.backButton;
        ImageView backButton = ViewBindings.findChildViewById(view, id);
        if (backButton != null) {
            id = R.id.titleView;
            TextView titleView = ViewBindings.findChildViewById(view, id);
            if (titleView != null) {
                id = R.id.recyclerView;
                RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
                if (recyclerView != null) {
                    id = R.id.loader;
                    ProgressBar loader = ViewBindings.findChildViewById(view, id);
                    if (loader != null) {
                        return new CustomerFeedbackBinding((ConstraintLayout) view, backButton, titleView,
                                recyclerView, loader);
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the failing id into
        // its resource name for the message.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
