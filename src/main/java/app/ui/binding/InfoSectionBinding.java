/*
 * Holds the own-profile sections' views, set once by the constructor from views the caller
 * supplies; nothing is looked up here. Each section has a list container and a text. Some text
 * names differ from their list names (extra and social, beside lifestyle and culture), so which
 * text goes with which list is fixed by the caller's arguments, not by the names.
 */
package app.ui.binding;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** The own profile's six sections: each a list of rows and its edit link. */
public final class InfoSectionBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    /**
     * Rows are child views of these containers, so they appear on screen in the order they are
     * added.
     */
    public final LinearLayoutCompat contactList;
    public final LinearLayoutCompat educationList;
    public final LinearLayoutCompat lifestyleList;
    public final LinearLayoutCompat cultureList;
    public final LinearLayoutCompat personalList;
    public final LinearLayoutCompat professionalList;
    public final AppCompatTextView contactInfoView;
    public final AppCompatTextView educationInfoView;
    public final AppCompatTextView extraInfoView;
    public final AppCompatTextView socialInfoView;
    public final AppCompatTextView personalInfoView;
    public final AppCompatTextView professionalInfoView;

    /**
     * Takes the root and then twelve views by position: six lists, then six texts. There are no
     * annotations and no null checks, so a wrong or null argument is not caught here.
     */
    public InfoSectionBinding(ConstraintLayout rootLayout, LinearLayoutCompat contactList,
            LinearLayoutCompat educationList, LinearLayoutCompat lifestyleList,
            LinearLayoutCompat cultureList, LinearLayoutCompat personalList,
            LinearLayoutCompat professionalList, AppCompatTextView contactInfoView,
            AppCompatTextView educationInfoView, AppCompatTextView extraInfoView,
            AppCompatTextView socialInfoView, AppCompatTextView personalInfoView,
            AppCompatTextView professionalInfoView) {
        this.rootLayout = rootLayout;
        this.contactList = contactList;
        this.educationList = educationList;
        this.lifestyleList = lifestyleList;
        this.cultureList = cultureList;
        this.personalList = personalList;
        this.professionalList = professionalList;
        this.contactInfoView = contactInfoView;
        this.educationInfoView = educationInfoView;
        this.extraInfoView = extraInfoView;
        this.socialInfoView = socialInfoView;
        this.personalInfoView = personalInfoView;
        this.professionalInfoView = professionalInfoView;
    }

    /**
     * This override narrows ViewBinding's View return type to ConstraintLayout, so callers get the
     * layout type without a cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
