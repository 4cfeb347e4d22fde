/*
 * Gives typed access to the certificate search sheet's views. bind looks each child up by id under
 * the given root and builds the binding only when every one is found, grouping the error container
 * and retry button into a nested ErrorLayout. A missing view ends in a NullPointerException naming
 * it, so a layout that drops or renames an id fails at bind time rather than later.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lokal.feature.matrimony.R;

/**
 * Binding of the certificate search sheet (certificate_search): close, search field, results
 * list, progress, the error row with its retry button, and confirm.
 */
public final class CertificateSearchBinding implements ViewBinding {
  /** The error row: its container and its retry button. */
  public static final class ErrorLayout {
    @NonNull
    public final View errorContainer;

    @NonNull
    public final Button retryButton;

    public ErrorLayout(@NonNull View errorContainer, @NonNull Button retryButton) {
      this.errorContainer = errorContainer;
      this.retryButton = retryButton;
    }
  }

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final EditText etJobCourseSearch;

  @NonNull
  public final RecyclerView courseList;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ErrorLayout errorLayout;

  @NonNull
  public final Button confirmButton;

  public CertificateSearchBinding(@NonNull LinearLayout root, @NonNull ImageView closeButton,
      @NonNull EditText etJobCourseSearch, @NonNull RecyclerView courseList,
      @NonNull ProgressBar progressBar, @NonNull ErrorLayout errorLayout,
      @NonNull Button confirmButton) {
    this.root = root;
    this.closeButton = closeButton;
    this.etJobCourseSearch = etJobCourseSearch;
    this.courseList = courseList;
    this.progressBar = progressBar;
    this.errorLayout = errorLayout;
    this.confirmButton = confirmButton;
  }

  @NonNull
  public static CertificateSearchBinding bind(@NonNull View view) {
    // id is reassigned before each lookup, so when a lookup returns null it still holds the id
    // that was missing.
    int id = R.id.close_button;
    ImageView closeButton = ViewBindings.findChildViewById(view, id);
    if (closeButton != null) {
      id = R.id.et_job_course_search;
      EditText search = ViewBindings.findChildViewById(view, id);
      if (search != null) {
        id = R.id.course_list;
        RecyclerView courseList = ViewBindings.findChildViewById(view, id);
        if (courseList != null) {
          id = R.id.progress_bar;
          ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
          if (progressBar != null) {
            id = R.id.error_container;
            // The error row's views are searched for from the root like the others, not from
            // inside errorContainer.
            View errorContainer = ViewBindings.findChildViewById(view, id);
            if (errorContainer != null) {
              id = R.id.retry_button;
              Button retryButton = ViewBindings.findChildViewById(view, id);
              if (retryButton != null) {
                id = R.id.confirm_button;
                Button confirmButton = ViewBindings.findChildViewById(view, id);
                if (confirmButton != null) {
                  // The root itself is cast to LinearLayout; a layout whose root is another type
                  // throws ClassCastException here instead.
                  return new CertificateSearchBinding((LinearLayout) view, closeButton, search,
                      courseList, progressBar, new ErrorLayout(errorContainer, retryButton),
                      confirmButton);
                }
              }
            }
          }
        }
      }
    }
    // Reached only when some lookup failed; getResourceName turns the id into its full resource
    // name for the message.
    throw new NullPointerException(
        "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
  }

  @Override
  @NonNull
  public View getRoot() {
    // The root is the LinearLayout given to the constructor, which bind fills with the view it was
    // called on.
    return root;
  }
}
