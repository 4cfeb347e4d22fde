/*
 * Holds the dialog's views as typed fields, which bind finds once so that callers do not look them
 * up again. bind walks a fixed list of ten ids, finds each one under the given root, and casts the
 * results by position into the fields. The error row and the footer each become an ActionRow that
 * pairs a container with its button.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lokal.feature.matrimony.R;

/**
 * Binding of the certification courses dialog (certification_courses): close [icon], the chosen
 * course ([panel]) over the course list, the certificate search box ([target]) over the
 * certificate list, progress, the error row ([label], retry) and the footer ([variant], next).
 */
public final class CertificationCoursesBinding implements ViewBinding {
  /** A row holding one button: the error row's retry, the footer's next. */
  public static final class ActionRow {
    @NonNull
    public final View root;

    @NonNull
    public final Button actionButton;

    public ActionRow(@NonNull View root, @NonNull Button actionButton) {
      this.root = root;
      this.actionButton = actionButton;
    }
  }

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView panel;

  @NonNull
  public final RecyclerView courseList;

  @NonNull
  public final TextView target;

  @NonNull
  public final RecyclerView subCourseList;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ActionRow label;

  @NonNull
  public final ActionRow variant;

  public CertificationCoursesBinding(@NonNull LinearLayout root, @NonNull ImageView icon,
      @NonNull TextView panel, @NonNull RecyclerView courseList, @NonNull TextView target,
      @NonNull RecyclerView subCourseList, @NonNull ProgressBar progressBar,
      @NonNull ActionRow label, @NonNull ActionRow variant) {
    this.root = root;
    this.icon = icon;
    this.panel = panel;
    this.courseList = courseList;
    this.target = target;
    this.subCourseList = subCourseList;
    this.progressBar = progressBar;
    this.label = label;
    this.variant = variant;
  }

  @NonNull
  public static CertificationCoursesBinding bind(@NonNull View view) {
    // The order of this list is what the casts below rely on: views[i] holds the view for ids[i],
    // so retry_button at index 7 becomes the error row's Button. Adding or reordering an id means
    // shifting every index in the constructor call.
    int[] ids = {R.id.close_button, R.id.course_panel, R.id.course_list, R.id.certificate_target,
        R.id.certificate_list, R.id.progress_bar, R.id.error_container, R.id.retry_button,
        R.id.courses_footer, R.id.next_button};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(view, ids[i]);
      // The first id that is not found ends the loop, and the message names that id's resource
      // name; the ids after it are not checked.
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: "
            .concat(view.getResources().getResourceName(ids[i])));
      }
    }
    // The root itself is never looked up: the view passed in is cast to LinearLayout, so bind must
    // be given the layout's root view.
    return new CertificationCoursesBinding((LinearLayout) view, (ImageView) views[0],
        (TextView) views[1], (RecyclerView) views[2], (TextView) views[3],
        (RecyclerView) views[4], (ProgressBar) views[5],
        new ActionRow(views[6], (Button) views[7]), new ActionRow(views[8], (Button) views[9]));
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
