/*
 * Holds one of two screen layouts behind a common ConstraintLayout root, with a constructor for
 * each; the same field names receive different widget types, and getRoot returns root for both.
 * Besides root, only button, image, list and group keep one type across the two forms; the other
 * fields are declared loosely enough to hold either.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import lokal.libraries.design.views.LokalMaterialButton;
import lokal.libraries.design.views.LokalTextInputEditText;
import lokal.libraries.design.views.LokalTextInputLayout;
import lokal.libraries.design.views.LokalTextView;

public final class PlayerScreenBinding implements ViewBinding {
    public final LokalMaterialButton button;
    public final ViewGroup container;
    public final View empty;
    public final Group group;
    public final AppCompatImageView image;
    public final RecyclerView list;
    public final View player;
    public final ConstraintLayout root;
    public final View icon;
    public final View overlay;
    public final View panel;

    /**
     * Player form: container is a frame, player a PlayerView, icon and overlay images, panel a
     * ConstraintLayout and empty a text view.
     */
    public PlayerScreenBinding(ConstraintLayout root, FrameLayout container,
            LokalMaterialButton button, AppCompatImageView image, AppCompatImageView icon,
            AppCompatImageView overlay, PlayerView player,
            RecyclerView list, ConstraintLayout panel, Group group,
            LokalTextView empty) {
        this.root = root;
        this.container = container;
        this.button = button;
        this.image = image;
        this.icon = icon;
        this.overlay = overlay;
        this.player = player;
        this.list = list;
        this.panel = panel;
        this.group = group;
        this.empty = empty;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    /**
     * Input form: container is a text input layout, icon its edit text, overlay a ProgressBar,
     * player and panel text views, and empty a ViewStub. Once that stub is inflated it leaves the
     * hierarchy, so empty still points at the stub, not at the inflated view.
     */
    public PlayerScreenBinding(ConstraintLayout root, LokalTextInputLayout container,
            LokalMaterialButton button, Group group, LokalTextInputEditText icon,
            AppCompatImageView image, ProgressBar overlay,
            RecyclerView list, AppCompatTextView player, AppCompatTextView panel, ViewStub empty) {
        this.root = root;
        this.container = container;
        this.button = button;
        this.group = group;
        this.icon = icon;
        this.image = image;
        this.overlay = overlay;
        this.list = list;
        this.player = player;
        this.panel = panel;
        this.empty = empty;
    }
}
