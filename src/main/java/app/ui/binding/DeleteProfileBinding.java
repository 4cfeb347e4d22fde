/*
 * Builds the delete-profile sheet's views either by inflating sheet_delete_profile through inflate
 * or from an existing view through bind; the constructor is private. Both paths end in bind, which
 * looks up the four children by id in order and throws on the first one missing. The fields are
 * set once, and the root is reached only through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lokal.feature.matrimony.R;
import lokal.libraries.design.views.LokalMaterialButton;

/**
 * The views of the delete-profile confirmation sheet (layout sheet_delete_profile): the close
 * icon, the "I understand" checkbox, the delete button and the button back to the profile.
 */
public final class DeleteProfileBinding implements ViewBinding {
    /**
     * The root is private, unlike the other fields; getRoot returns it typed as ConstraintLayout
     * rather than View.
     */
    private final ConstraintLayout root;
    public final ImageView ivClose;
    public final CheckBox cbCriteria;
    public final LokalMaterialButton btnDelete;
    public final LokalMaterialButton btnViewProfile;

    private DeleteProfileBinding(
            ConstraintLayout root,
            ImageView ivClose,
            CheckBox cbCriteria,
            LokalMaterialButton btnDelete,
            LokalMaterialButton btnViewProfile) {
        this.root = root;
        this.ivClose = ivClose;
        this.cbCriteria = cbCriteria;
        this.btnDelete = btnDelete;
        this.btnViewProfile = btnViewProfile;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static DeleteProfileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached, so bind receives the layout's own root and not
        // the parent; attaching is done by hand afterwards, only when asked. With attachToParent
        // true, parent must not be null.
        View view = inflater.inflate(R.layout.sheet_delete_profile, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * view must be a ConstraintLayout, but the cast happens only after all four lookups have
     * passed.
     */
    public static DeleteProfileBinding bind(View view) {
        // As each lookup runs, id holds its id, so the error names the first child that is
        // missing. For example, a missing btn_delete leaves id at R.id.btn_delete.
        int id = R.id.iv_close;
        ImageView ivClose = ViewBindings.findChildViewById(view, id);
        if (ivClose != null) {
            id = R.id.cb_criteria;
            CheckBox cbCriteria = ViewBindings.findChildViewById(view, id);
            if (cbCriteria != null) {
                id = R.id.btn_delete;
                LokalMaterialButton btnDelete = ViewBindings.findChildViewById(view, id);
                if (btnDelete != null) {
                    id = R.id.btn_view_profile;
                    LokalMaterialButton btnViewProfile = ViewBindings.findChildViewById(view, id);
                    if (btnViewProfile != null) {
                        return new DeleteProfileBinding((ConstraintLayout) view, ivClose, cbCriteria, btnDelete, btnViewProfile);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
