/*
 * Holds the views of the unlocked-profiles screen in public final fields, which the constructor
 * fills once from views the caller has already found. There is no inflate or bind method, so this
 * class does no id lookup and no null check. The three ViewStub fields are placeholders whose
 * layouts exist only after the caller inflates them. getRoot hands back the CoordinatorLayout
 * passed in first.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

import lokal.libraries.design.views.LokalMaterialButton;
import lokal.libraries.design.views.LokalTextView;

/**
 * Binding of the unlocked profiles screen (activity_unlocked_profiles): the own profile's header,
 * the list, and three stubs (verification bar, purchased package card, error state). The activity
 * looks its views up itself and hands them here.
 */
public final class ActivityUnlockedProfilesBinding implements ViewBinding {
    public final CoordinatorLayout rootLayout;
    public final ImageView ivBack;
    public final LokalMaterialButton btnViewPlans;
    public final ShapeableImageView ivProfilePhoto;
    /**
     * The field goes on pointing at the stub itself. After inflate(), the stub is replaced in the
     * hierarchy by its layout, so views inside that layout must be read from the inflated view,
     * not through this field.
     */
    public final ViewStub errorLayoutStub;
    public final ProgressBar progressBar;
    public final ViewStub emptyLayoutStub;
    public final RecyclerView rvUnlockedProfiles;
    public final TextView tvAge;
    public final LokalTextView tvHelp;
    public final TextView tvName;
    public final AppCompatTextView tvProfileCompletion;
    public final AppCompatTextView tvViewProfile;
    public final ViewStub verificationInfoBar;

    /**
     * Arguments are stored as given, in this order, with no check, so a null passed here shows up
     * only when that field is first used.
     */
    public ActivityUnlockedProfilesBinding(CoordinatorLayout rootLayout, ImageView ivBack,
            LokalMaterialButton btnViewPlans, ShapeableImageView ivProfilePhoto, ViewStub errorLayoutStub,
            ProgressBar progressBar, ViewStub emptyLayoutStub, RecyclerView rvUnlockedProfiles, TextView tvAge,
            LokalTextView tvHelp, TextView tvName, AppCompatTextView tvProfileCompletion,
            AppCompatTextView tvViewProfile, ViewStub verificationInfoBar) {
        this.rootLayout = rootLayout;
        this.ivBack = ivBack;
        this.btnViewPlans = btnViewPlans;
        this.ivProfilePhoto = ivProfilePhoto;
        this.errorLayoutStub = errorLayoutStub;
        this.progressBar = progressBar;
        this.emptyLayoutStub = emptyLayoutStub;
        this.rvUnlockedProfiles = rvUnlockedProfiles;
        this.tvAge = tvAge;
        this.tvHelp = tvHelp;
        this.tvName = tvName;
        this.tvProfileCompletion = tvProfileCompletion;
        this.tvViewProfile = tvViewProfile;
        this.verificationInfoBar = verificationInfoBar;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
