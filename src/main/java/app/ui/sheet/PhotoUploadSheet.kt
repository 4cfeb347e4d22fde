/*
 * Shows a bottom sheet holding a 3-column grid of six placeholder drawables and three controls,
 * each of which only dismisses the sheet. When the view is created it logs a view event, forces
 * the sheet fully open, wires the controls and builds the grid. Every dismissal logs a tap event.
 * Both analytics calls read bundleWithScreenName, so the caller must assign it before the sheet is
 * shown.
 */
package app.ui.sheet

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import app.analytics3.AnalyticsTracker
import app.click.ClickListenerWrapper
import app.ui.adapter.PlaceholderIconAdapter
import app.ui.binding.PhotoUploadBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import lokal.libraries.common.location.LocationCallbacks
import lokal.libraries.common.utils.PermissionHelper
import lokal.libraries.common.utils.ViewStubUtils
import decoration.GridSpacingItemDecoration
import lokal.feature.matrimony.R

public class PhotoUploadSheet : BaseBottomSheet() {
  /**
   * Handed to the adapter in this order; with 3 spans the six ids fill two full rows.
   */
  private val placeholderIcons: List<Int> =
      listOf(
        R.drawable.photo_upload_placeholder_1,
        R.drawable.photo_upload_placeholder_2,
        R.drawable.photo_upload_placeholder_3,
        R.drawable.photo_upload_placeholder_4,
        R.drawable.photo_upload_placeholder_5,
        R.drawable.photo_upload_placeholder_6,
      )
  private lateinit var binding: PhotoUploadBinding

  private lateinit var host: FragmentActivity

  /**
   * Read in onViewCreated and onDismiss; if it is still unassigned there, Kotlin throws
   * UninitializedPropertyAccessException.
   */
  lateinit var bundleWithScreenName: Bundle

  private val stateHelper: LocationCallbacks = LocationCallbacks()

  private var uploadHelper: PermissionHelper? = null

  override fun onAttach(context: Context) {
    super.onAttach(context)
    host = requireActivity()
  }

  public override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    // attachToRoot is false because the fragment manager adds the returned root to the container
    // itself.
    binding = PhotoUploadBinding.inflate(getLayoutInflater(), container, false)
    return binding.getRoot()
  }

  public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val tracker = AnalyticsTracker()
    tracker.trackView("viewed_upload_photo_bottomsheet", "profile_creation_photo_upload", bundleWithScreenName)
    val dialog = getDialog()
    // getDialog() can be null or another dialog type; the as? cast then yields null and the sheet
    // is not expanded.
    val bottomSheetDialog = dialog as? BottomSheetDialog
    if (bottomSheetDialog != null) {
      val behavior: BottomSheetBehavior<FrameLayout>? = bottomSheetDialog.getBehavior()
      if (behavior != null) {
        // Opens the sheet at full height rather than its collapsed peek height.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
      }
    }

    // All three controls just call dismiss(), so onDismiss logs the same tap event whichever one
    // was used.
    binding.closeIcon.setOnClickListener { dismiss() }
    binding.primaryButton.setOnClickListener(
        ClickListenerWrapper(
          View.OnClickListener { dismiss() }
        )
    )
    binding.secondaryButton.setOnClickListener(
        ClickListenerWrapper(
          View.OnClickListener { dismiss() }
        )
    )
    val recyclerList = binding.photoList
    val recyclerView = recyclerList
    val context = recyclerView.getContext()
    if (context != null) {
      // The decoration below is given the same span count of 3 so its spacing matches the grid's
      // columns.
      recyclerView.setLayoutManager(GridLayoutManager(context, 3))
      // Spacing is the spacing_8 dimension converted to whole pixels.
      val gridDecor = GridSpacingItemDecoration(context.getResources().getDimensionPixelSize(R.dimen.spacing_8))
      gridDecor.includeEdge = false
      gridDecor.spanCount = 3
      ViewStubUtils.addItemDecoration(recyclerView, gridDecor)
    }
    // Set outside the null check, so the list receives its adapter even when no layout manager or
    // decoration was added.
    recyclerList.setAdapter(PlaceholderIconAdapter(placeholderIcons))
  }

  public override fun onDismiss(dialog: DialogInterface) {
    // Runs for every dismissal of the dialog, not only for taps on the close icon.
    super.onDismiss(dialog)
    val tracker = AnalyticsTracker()
    tracker.trackTap("tap_cross", "profile_creation_photo_upload", bundleWithScreenName)
  }

  public companion object {
    /**
     * simpleName is nullable in Kotlin reflection, hence the String? type.
     */
    public val TAG: String? = PhotoUploadSheet::class.simpleName

  }
}
