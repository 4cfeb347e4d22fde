package adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.analytics3.AnalyticsTracker;
import app.matrimony.form.ContactInfoFormFragment;
import app.matrimony.form.EducationInfoFragment;
import app.matrimony.form.ExtraInfoFormFragment;
import app.matrimony.form.PersonalInfoFragment;
import app.matrimony.form.ProfessionalInfoFragment;

/**
 * The old profile form's six pages, in the order the own profile's edit links number them:
 * 0 personal, 1 social, 2 education, 3 professional, 4 extra, 5 contact. Each page gets the
 * form's analytics tracker before it is created.
 */
public final class MatrimonyFormPagerAdapter extends FragmentPagerAdapter {
    public MatrimonyFormPagerAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    @Override
    public int getCount() {
        return 6;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0: {
                PersonalInfoFragment page = new PersonalInfoFragment();
                page.tracker = new AnalyticsTracker("matrimony_form");
                return page;
            }
            case 2: {
                EducationInfoFragment page = new EducationInfoFragment();
                page.tracker = new AnalyticsTracker("matrimony_form");
                return page;
            }
            case 3: {
                ProfessionalInfoFragment page = new ProfessionalInfoFragment();
                page.tracker = new AnalyticsTracker("matrimony_form");
                return page;
            }
            case 4: {
                ExtraInfoFormFragment page = new ExtraInfoFormFragment();
                page.tracker = new AnalyticsTracker("matrimony_form");
                return page;
            }
            case 5: {
                ContactInfoFormFragment page = new ContactInfoFormFragment();
                page.tracker = new AnalyticsTracker("matrimony_form");
                return page;
            }
            default:
                // No social page exists: its place holds an empty page, which the activity treats
                // as missing.
                return new Fragment();
        }
    }
}
