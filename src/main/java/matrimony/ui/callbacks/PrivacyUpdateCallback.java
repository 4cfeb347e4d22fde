/*
 * Load callback for a privacy-level update on the selected-package screen. Failure and error both
 * hide the progress bar and show the same short toast. Success hides the bar, records the
 * requested level as savedIndex, and shows the primary button only while the current selection
 * differs from what was saved.
 */
package matrimony.ui.callbacks;

import android.view.View;
import android.widget.Toast;

import result.LoadResultCallback;

import lokal.feature.matrimony.ui.activity.MatrimonySelectedPackageActivity;

public final class PrivacyUpdateCallback implements LoadResultCallback {

    public final MatrimonySelectedPackageActivity activity;
    public final int privacyLevel;

    public PrivacyUpdateCallback(MatrimonySelectedPackageActivity pActivity, int pPrivacyLevel) {
        this.activity = pActivity;
        this.privacyLevel = pPrivacyLevel;
    }

    @Override
    public final void onFailure(String message) {
        MatrimonySelectedPackageActivity ctx = this.activity;
        ctx.binding.progressBar.setVisibility(View.GONE);
        Toast.makeText(ctx, "Failed To update privacy level", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onError(String message) {
        MatrimonySelectedPackageActivity ctx = this.activity;
        ctx.binding.progressBar.setVisibility(View.GONE);
        Toast.makeText(ctx, "Failed To update privacy level", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onSuccess(Object data) {
        String result = (String) data;
        MatrimonySelectedPackageActivity ctx = this.activity;
        ctx.binding.progressBar.setVisibility(View.GONE);
        int index = privacyLevel;
        ctx.savedIndex = index;
        // For example, saving level 2 while selectedIndex is 2 hides the button; if selectedIndex
        // is 1, the button stays visible.
        ctx.binding.primaryButton.setVisibility(ctx.selectedIndex != index ? View.VISIBLE : View.GONE);
    }
}
