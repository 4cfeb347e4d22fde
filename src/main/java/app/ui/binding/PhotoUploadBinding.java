/*
 * Wraps the photo upload sheet's view tree, and inflate is the only way to build it because the
 * constructor is private. The constructor looks up the close icon, the two buttons and the photo
 * grid by id under the given root once, so callers reuse the stored references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import lokal.feature.matrimony.R;

/**
 * The photo sheet (PhotoUploadSheet): its close icon, two buttons and the grid of sample photos.
 */
public final class PhotoUploadBinding implements ViewBinding {
    @NonNull
    public final View rootView;
    @NonNull
    public final ImageView closeIcon;
    @NonNull
    public final View primaryButton;
    @NonNull
    public final View secondaryButton;
    @NonNull
    public final RecyclerView photoList;

    private PhotoUploadBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.closeIcon = rootView.findViewById(R.id.closeIcon);
        this.primaryButton = rootView.findViewById(R.id.primaryButton);
        this.secondaryButton = rootView.findViewById(R.id.secondaryButton);
        this.photoList = rootView.findViewById(R.id.photoList);
    }

    @NonNull
    public static PhotoUploadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The flag goes straight to the inflater, which returns parent itself when attaching. In
        // that case rootView is parent, and the lookups search parent's whole subtree.
        return new PhotoUploadBinding(inflater.inflate(R.layout.sheet_photo_upload, parent, attachToParent));
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
