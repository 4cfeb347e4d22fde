/*
 * Holds the views of one of two screen layouts that share a ConstraintLayout root; each
 * constructor accepts a different set of widget types for the same fields. getRoot returns root
 * either way. With no variant field, the only record of which layout was bound is the runtime
 * class of each stored view.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;

import lokal.libraries.common.ui.widgets.circularviewpager.InfiniteViewPager2;
import lokal.libraries.design.views.LokalMaterialButton;

import androidx.viewbinding.ViewBinding;

public final class PagerBinding implements ViewBinding {
    public final View appBar;
    public final View button;
    public final ImageView imageLeft;
    public final View pager;
    public final ViewGroup container;
    public final ImageView imageRight;
    public final View content;
    public final ConstraintLayout root;

    /**
     * First form: appBar is an app bar layout, container a ConstraintLayout, content a TextView
     * and pager a looping view pager.
     */
    public PagerBinding(ConstraintLayout root, AppBarLayout appBar, ImageView button, ImageView imageLeft, ImageView imageRight, ConstraintLayout container, TextView content, InfiniteViewPager2 pager) {
        this.root = root;
        this.appBar = appBar;
        this.button = button;
        this.imageLeft = imageLeft;
        this.imageRight = imageRight;
        this.container = container;
        this.content = content;
        this.pager = pager;
    }

    /**
     * Second form: container is an aspect-ratio frame, appBar a Lottie animation, content a
     * RecyclerView and pager a text view. Code that casts pager to a pager type fails for bindings
     * built here.
     */
    public PagerBinding(ConstraintLayout root, AspectRatioFrameLayout container, LottieAnimationView appBar, LokalMaterialButton button, AppCompatImageView imageLeft, AppCompatImageView imageRight, RecyclerView content, AppCompatTextView pager) {
        this.root = root;
        this.container = container;
        this.appBar = appBar;
        this.button = button;
        this.imageLeft = imageLeft;
        this.imageRight = imageRight;
        this.content = content;
        this.pager = pager;
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
