package app.matrimony.form;

import android.os.SystemClock;

import androidx.fragment.app.Fragment;

import form.FormPage;
import lokal.feature.matrimony.datamodels.profilecreation.form.MatrimonyFormData;

/**
 * What every old form page shares: its kind (given by the page), and the time since it was bound
 * to the loaded form, which the next button reports.
 */
public abstract class FormSection extends Fragment implements FormPage {
    public final int sectionType;
    public long boundAt = -1;

    public FormSection(int sectionType) {
        this.sectionType = sectionType;
    }

    /** Pages override this to fill their views; they call it first so the time is taken. */
    public void bindForm(MatrimonyFormData formData, boolean isProfileCreated) {
        boundAt = SystemClock.elapsedRealtime();
    }

    @Override
    public final void bindFormData(MatrimonyFormData formData, boolean isProfileCreated) {
        bindForm(formData, isProfileCreated);
    }

    @Override
    public final String getTimeSpent() {
        if (boundAt < 0) {
            return null;
        }
        return String.valueOf((SystemClock.elapsedRealtime() - boundAt) / 1000);
    }
}
