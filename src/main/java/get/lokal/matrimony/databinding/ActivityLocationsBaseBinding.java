/*
 * Inflates the onboarding layout and exposes its root, a fragment container that holds the
 * onboarding screens.
 */
package get.lokal.matrimony.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import lokal.feature.matrimony.R;

/**
 * Binding of the onboarding activity's layout (activity_locations_base): a single nav host
 * container that holds the onboarding screens.
 */
public final class ActivityLocationsBaseBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  private ActivityLocationsBaseBinding(@NonNull FragmentContainerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationsBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout is inflated with no parent and is not attached, so the caller must set the root
    // as the content itself.
    View root = inflater.inflate(R.layout.activity_locations_base, null, false);
    // The cast requires the layout's top element to be a FragmentContainerView.
    return new ActivityLocationsBaseBinding((FragmentContainerView) root);
  }
}
