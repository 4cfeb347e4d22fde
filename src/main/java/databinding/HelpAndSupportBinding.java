/*
 * Inflates the help and support layout and holds its two children as typed fields. inflate creates
 * the layout with no parent, then finds the error stub and after it the nav host. It builds the
 * binding only when both are present, and otherwise throws.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lokal.feature.matrimony.R;

/**
 * Binding of the help and support screen (help_and_support): the help pages' nav host and the
 * stub of the load-error row.
 */
public final class HelpAndSupportBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ViewStub errorState;

  @NonNull
  public final FragmentContainerView navHostFragment;

  public HelpAndSupportBinding(@NonNull FrameLayout root, @NonNull ViewStub errorState,
      @NonNull FragmentContainerView navHostFragment) {
    this.root = root;
    this.errorState = errorState;
    this.navHostFragment = navHostFragment;
  }

  @NonNull
  public static HelpAndSupportBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, nothing attaches the view here, so the caller
    // must attach getRoot itself.
    View view = inflater.inflate(R.layout.help_and_support, null, false);
    // id always holds the last id tried, so the exception below names whichever of the two views
    // was missing first.
    int id = R.id.error_state;
    ViewStub errorState = ViewBindings.findChildViewById(view, id);
    if (errorState != null) {
      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(view, id);
      if (navHostFragment != null) {
        return new HelpAndSupportBinding((FrameLayout) view, errorState, navHostFragment);
      }
    }
    throw new NullPointerException(
        "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
