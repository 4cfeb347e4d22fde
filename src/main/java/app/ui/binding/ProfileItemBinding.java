/*
 * Holds one feed profile card's views, so a list row can fill name, age, caste, location, job and
 * salary and page through photos without looking them up again. The constructor only stores the
 * references it is given, so the caller finds the views. getRoot returns the card's
 * ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

/**
 * A profile card of the feed list: name, age and details, the photo pager, and the stubs of the
 * locked and unlocked action areas.
 */
public final class ProfileItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    /**
     * Both stubs keep their place until inflated. A ViewStub can be inflated only once, since it
     * removes itself from its parent, so a reused card must not inflate the same stub again.
     */
    @NonNull
    public final ViewStub lytLockedActionContainer;
    @NonNull
    public final ViewStub lytUnlockedActionContainer;
    @NonNull
    public final TextView ageView;
    @NonNull
    public final TextView tvCaste;
    @NonNull
    public final TextView tvLocation;
    @NonNull
    public final TextView nameView;
    @NonNull
    public final TextView tvOccupation;
    @NonNull
    public final TextView tvSalary;
    @NonNull
    public final ViewPager2 photoPager;

    public ProfileItemBinding(@NonNull ConstraintLayout root,
            @NonNull ViewStub lytLockedActionContainer, @NonNull ViewStub lytUnlockedActionContainer,
            @NonNull TextView ageView, @NonNull TextView tvCaste, @NonNull TextView tvLocation,
            @NonNull TextView nameView, @NonNull TextView tvOccupation, @NonNull TextView tvSalary,
            @NonNull ViewPager2 photoPager) {
        this.root = root;
        this.lytLockedActionContainer = lytLockedActionContainer;
        this.lytUnlockedActionContainer = lytUnlockedActionContainer;
        this.ageView = ageView;
        this.tvCaste = tvCaste;
        this.tvLocation = tvLocation;
        this.nameView = nameView;
        this.tvOccupation = tvOccupation;
        this.tvSalary = tvSalary;
        this.photoPager = photoPager;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
