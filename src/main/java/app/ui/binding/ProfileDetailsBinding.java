/*
 * Collects the older profile details screen's views after inflating activity_profile_details with
 * no parent, for the screen to set as its content. The private constructor does every lookup by id
 * at once. It groups the three section containers into the nested ProfileInfoBinding and the
 * unlock message views into a LabelBinding, so callers reach them through those groups. The three
 * ViewStubs are stored un-inflated.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import lokal.feature.matrimony.R;

/**
 * Binding of the older profile details screen (activity_profile_details): the top bar, the photo
 * pager, name and age, the three info sections, the unlock message, the progress bar and the three
 * stubs (details action, locked and unlocked action bars).
 */
public final class ProfileDetailsBinding implements ViewBinding {
    public final FrameLayout root;
    public final ImageView backButton;
    public final ImageView shareButton;
    public final ImageView ivHelp;
    public final ViewPager2 photoPager;
    public final TextView tvName;
    public final TextView tvProfileAge;
    public final ProfileInfoBinding profileInfo;
    public final LabelBinding unlockMessage;
    public final ProgressBar mainProgressBar;
    /**
     * Stubs stay in the tree until inflated. After inflation each stub leaves its parent, so these
     * fields then refer to detached stubs.
     */
    public final ViewStub detailsStub;
    public final ViewStub lytLockedActionContainer;
    public final ViewStub lytUnlockedActionContainer;

    /** The three info sections' row containers. */
    public static final class ProfileInfoBinding {
        public final LinearLayoutCompat personalInfoContent;
        public final LinearLayoutCompat educationInfoContent;
        public final LinearLayoutCompat professionalInfoContent;

        ProfileInfoBinding(LinearLayoutCompat personalInfoContent, LinearLayoutCompat educationInfoContent,
                LinearLayoutCompat professionalInfoContent) {
            this.personalInfoContent = personalInfoContent;
            this.educationInfoContent = educationInfoContent;
            this.professionalInfoContent = professionalInfoContent;
        }
    }

    private ProfileDetailsBinding(View root) {
        // The cast requires the layout's top view to be a FrameLayout.
        this.root = (FrameLayout) root;
        backButton = root.findViewById(R.id.btn_back);
        shareButton = root.findViewById(R.id.btn_share);
        ivHelp = root.findViewById(R.id.iv_help);
        photoPager = root.findViewById(R.id.photo_pager);
        tvName = root.findViewById(R.id.tv_name);
        tvProfileAge = root.findViewById(R.id.tv_profile_age);
        profileInfo = new ProfileInfoBinding(root.findViewById(R.id.personal_info_content),
                root.findViewById(R.id.education_info_content), root.findViewById(R.id.professional_info_content));
        // The container and its text view are looked up first because the LabelBinding takes the
        // text view in two argument places.
        LinearLayout message = root.findViewById(R.id.unlock_message);
        TextView messageText = root.findViewById(R.id.unlock_message_text);
        unlockMessage = new LabelBinding(1, messageText, root.findViewById(R.id.unlock_message_icon), message, messageText);
        mainProgressBar = root.findViewById(R.id.main_progress_bar);
        detailsStub = root.findViewById(R.id.details_stub);
        lytLockedActionContainer = root.findViewById(R.id.lyt_locked_action_container);
        lytUnlockedActionContainer = root.findViewById(R.id.lyt_unlocked_action_container);
    }

    public static ProfileDetailsBinding inflate(LayoutInflater inflater) {
        // With no parent given, the inflater ignores the root's layout_ attributes; the root gets
        // layout params only when it is later added to a parent.
        return new ProfileDetailsBinding(inflater.inflate(R.layout.activity_profile_details, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
