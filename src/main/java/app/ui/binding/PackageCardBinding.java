/*
 * Holds direct references to one package card's views so an adapter can fill them without repeated
 * lookups. inflate builds the row from item_package_card, finds the four text views under its root
 * by id, and getRoot hands back the row's LinearLayout for the list to show.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import lokal.feature.matrimony.R;

/**
 * A package card row of the package list (PackageAdapter's card type): the package's title,
 * description, price and its struck-out full price.
 */
public final class PackageCardBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView description;
    @NonNull
    public final TextView amount;
    @NonNull
    public final TextView maxAmount;

    public PackageCardBinding(@NonNull LinearLayout rootView, @NonNull TextView title,
            @NonNull TextView description, @NonNull TextView amount, @NonNull TextView maxAmount) {
        this.rootView = rootView;
        this.title = title;
        this.description = description;
        this.amount = amount;
        this.maxAmount = maxAmount;
    }

    @NonNull
    public static PackageCardBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent without attaching lets the inflater build layout params from
        // parent. The view is then attached by hand only when asked, which needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.item_package_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The root is cast to LinearLayout, so a layout whose top view is another type fails here
        // with a ClassCastException.
        return new PackageCardBinding((LinearLayout) root, root.findViewById(R.id.title),
                root.findViewById(R.id.description), root.findViewById(R.id.amount),
                root.findViewById(R.id.maxAmount));
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
