package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import base.ViewBindingBase;

/**
 * Holds the views of a classified card: the card, which is also its tap target (layoutMain), and
 * the image it shows.
 */
public final class ItemClassifiedCardBinding implements ViewBindingBase {
    @NonNull
    public final CardView rootView;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final CardView layoutMain;

    public ItemClassifiedCardBinding(@NonNull CardView rootView, @NonNull ImageView imageView,
            @NonNull CardView layoutMain) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.layoutMain = layoutMain;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
