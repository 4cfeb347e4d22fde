/*
 * Binds the report-user sheet's views and fails with a message naming the first absent view.
 * inflate creates the report_user tree, optionally attaches it, then runs seven lookups in a fixed
 * order, each guarded by a null check. It builds the binding only when all succeed, and getRoot
 * returns the top LinearLayout. The public constructor also lets callers wrap views they found
 * themselves.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import lokal.feature.matrimony.R;

/**
 * Binding of the report-user sheet (report_user): close button, progress bar, the reasons list,
 * the additional-info label and field, and the report button.
 */
public final class ReportUserBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final LinearProgressIndicator linearProgressIndicator;

  @NonNull
  public final RecyclerView rvReasons;

  @NonNull
  public final TextView tvAdditionalInfo;

  @NonNull
  public final TextInputLayout inputAdditionalInfoLayout;

  @NonNull
  public final TextInputEditText inputAdditionalInfoEditText;

  @NonNull
  public final MaterialButton btnReport;

  public ReportUserBinding(@NonNull LinearLayout root, @NonNull ImageView btnClose,
      @NonNull LinearProgressIndicator linearProgressIndicator, @NonNull RecyclerView rvReasons,
      @NonNull TextView tvAdditionalInfo, @NonNull TextInputLayout inputAdditionalInfoLayout,
      @NonNull TextInputEditText inputAdditionalInfoEditText, @NonNull MaterialButton btnReport) {
    this.root = root;
    this.btnClose = btnClose;
    this.linearProgressIndicator = linearProgressIndicator;
    this.rvReasons = rvReasons;
    this.tvAdditionalInfo = tvAdditionalInfo;
    this.inputAdditionalInfoLayout = inputAdditionalInfoLayout;
    this.inputAdditionalInfoEditText = inputAdditionalInfoEditText;
    this.btnReport = btnReport;
  }

  @NonNull
  public static ReportUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false so the root gets layout params that fit parent. The
    // lookups then search the inflated root rather than parent.
    View view = inflater.inflate(R.layout.report_user, parent, false);
    if (attachToParent) {
      // parent may be null only when attachToParent is false, since addView is called on it here.
      parent.addView(view);
    }
    // Each lookup names the view it wanted when it fails.
    int id = R.id.btn_close;
    // ViewBindings.findChildViewById searches only the root's descendants for the id and returns
    // null when none matches, which drives the chain below.
    ImageView btnClose = ViewBindings.findChildViewById(view, id);
    if (btnClose != null) {
      id = R.id.linear_progress_indicator;
      LinearProgressIndicator progress = ViewBindings.findChildViewById(view, id);
      if (progress != null) {
        id = R.id.rv_reasons;
        RecyclerView rvReasons = ViewBindings.findChildViewById(view, id);
        if (rvReasons != null) {
          id = R.id.tv_additional_info;
          TextView tvAdditionalInfo = ViewBindings.findChildViewById(view, id);
          if (tvAdditionalInfo != null) {
            id = R.id.input_additional_info_layout;
            TextInputLayout inputLayout = ViewBindings.findChildViewById(view, id);
            if (inputLayout != null) {
              id = R.id.input_additional_info_edit_text;
              // The edit text is looked up from the sheet root, not from inside its
              // TextInputLayout, so it may sit at any depth below the root.
              TextInputEditText editText = ViewBindings.findChildViewById(view, id);
              if (editText != null) {
                id = R.id.btn_report;
                MaterialButton btnReport = ViewBindings.findChildViewById(view, id);
                if (btnReport != null) {
                  // The root cast needs report_user's top view to be a LinearLayout.
                  return new ReportUserBinding((LinearLayout) view, btnClose, progress, rvReasons,
                      tvAdditionalInfo, inputLayout, editText, btnReport);
                }
              }
            }
          }
        }
      }
    }
    // id now holds the id of the lookup that failed. For example, with rv_reasons missing, id was
    // set to rv_reasons just before its lookup, so the message ends in that resource's name.
    throw new NullPointerException(
        "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
