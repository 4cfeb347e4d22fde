/*
 * Lets a matrimony user fill up to six profile-picture slots in a three-column grid, and replace
 * or reorder them. onCreate picks the mode from the intent action: create, update, or an upload
 * for a blocked profile that opens the gallery or camera at once. Pictures come from the gallery
 * picker or the camera, and a camera shot goes through an image-edit screen first.
 * setSelectedImage then puts the local path into the selected slot, marks it LOADING and posts a
 * PhotoUploadRunnable half a second later. The view model's status streams are observed through
 * separate handler objects that take the activity and work on its public fields, such as
 * picAdapter, selectedPosition and isReordered. Dragging only reorders locally,
 * saveReorderIfNeeded sends the order on Next or in onStop, and every exit goes through
 * navigateAfterDone.
 */
package lokal.feature.matrimony.ui.activity

import results.GalleryResultCallback

import lokal.libraries.common.utils.PermissionHelper

import app.ui.binding.RecyclerHeaderBinding

import toast.ToastUtils

import app.click.ClickListenerWrapper

import adapter.PhotoGridAdapter

import decoration.GridSpacingItemDecoration

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.Gravity
import android.view.View

import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar

import app.analytics3.AnalyticsTracker
import app.home.events.AnalyticsEventBuilder
import app.matrimony.util.MatrimonyUtils
import app.shared.ui.AppHelpers

import extensions.hasImage
import extensions.isUploadedSuccessfully

import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.UUID

import javax.inject.Inject

import lokal.feature.matrimony.R
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.ui.activity.gallery.GalleryActivity
import lokal.feature.matrimony.viewmodel.MatrimonyPhotoSelectionViewModel
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfilePic
import lokal.libraries.common.models.gallery.Image
import lokal.libraries.common.utils.StringUtils as CollectionUtils
import lokal.libraries.common.utils.DimensionUtils
import lokal.libraries.common.utils.FileUtils
import lokal.libraries.common.utils.PermissionUtils
import lokal.libraries.common.viewmodel.OptionsBottomSheetClickViewModel
import lokal.libraries.common.viewmodel.SingleClickViewModel

import matrimony.ui.callbacks.BasePhotoSelectionActivity
import matrimony.ui.callbacks.PhotoActionHandler
import matrimony.ui.callbacks.PhotoPathCallback
import matrimony.ui.callbacks.PhotoScreenLayoutListener
import matrimony.ui.callbacks.PhotoSelectionStateHandler
import matrimony.ui.callbacks.PhotoSkipClickListener
import matrimony.ui.callbacks.PhotoStatusHandler
import matrimony.ui.callbacks.PhotoUploadRunnable
import matrimony.ui.callbacks.PackageCountListener
import matrimony.ui.callbacks.ProfilePhotoStatusHandler
import matrimony.ui.callbacks.PhotoOptionHandler
import matrimony.ui.callbacks.PhotoStateHandler

import listeners.PhotoUploadClickListener

import status.ProfileStatus

import resource.ResourceStatus

import dialog.ExitConfirmDialog
import profile.photo.PhotoUploadHelpDialog

import lokal.libraries.common.location.LocationCallbacks
import picker.LocationRequestCallback

class MatrimonyProfilePhotoSelectionActivity : BasePhotoSelectionActivity(),
    View.OnClickListener, ExitConfirmDialog.Listener {

    /**
     * Grid adapter whose items list is the one source of slot order and upload state.
     * hasAnyValidPic, findFirstEmptySlot, onMove, setSelectedImage and saveReorderIfNeeded all
     * read that list. It is built on first use, which happens in onCreate when it is set on the
     * RecyclerView.
     */
    val picAdapter by lazy {
        PhotoGridAdapter(this,
            ArrayList<MatrimonyProfilePic>(),
            this)
    }
    @Inject
    lateinit var analyticsEventsTracker: AnalyticsTracker
    /**
     * Drag helper for the grid, attached in onCreate. Its callback reads canReorder at the start
     * of every gesture.
     */
    val itemTouchHelper by lazy { ItemTouchHelper(ReorderCallback()) }
    @Inject
    lateinit var permissionHelper: PermissionHelper
    val photoViewModel by viewModels<MatrimonyPhotoSelectionViewModel>()
    val singleClickViewModel2 by viewModels<SingleClickViewModel>()
    val optionsViewModel by viewModels<OptionsBottomSheetClickViewModel>()
    /**
     * Holds the launcher that launchGalleryPicker registers. It is also handed to the permission
     * callback in requestImagePermission and to the gallery result callback.
     */
    val galleryLauncher = LocationCallbacks()
    /**
     * Starts at -1 and can also be reached as currentIndex.
     */
    var pendingIndex = -1

    lateinit var binding: RecyclerHeaderBinding
    /**
     * Set in openCamera to the FileProvider content URI that the camera writes to. It is reused if
     * the user backs out of image editing, and a null value at capture time ends in an error
     * toast.
     */
    var cameraImageUri: String? = null
    /**
     * Set in openCamera to a file URI string on Android Q and later, and to the plain file path
     * before that. It becomes the Image path handed to the image-edit screen.
     */
    var cameraImagePath: String? = null
    /**
     * The file created for the current capture. It is added to the gallery after a successful shot
     * and deleted when the capture is cancelled.
     */
    var cameraImageFile: File? = null
    val initialPosition = -1
    /**
     * Slot that the next picked image fills. The footer sets it to the first empty slot, and the
     * blocked-upload flow sets it to the number of existing pictures. setSelectedImage uploads
     * nothing when it is out of range.
     */
    var selectedPosition = -1
    var selfProfile: MatrimonySelfProfile? = null
    /**
     * When false, getMovementFlags returns no drag directions, so no drag can start.
     */
    var canReorder = true
    var isProfilePicMandatory: Boolean = false
    /**
     * Set by onMove after each accepted move. saveReorderIfNeeded clears it once the new order has
     * been sent, so a later onStop does not send the same order twice.
     */
    var isReordered: Boolean = false
    var currentPic: MatrimonyProfilePic? = null

    // The slot action handler's names for the slot it works on, the slot its options sheet is
    // for and that slot's picture.
    var currentPosition by ::selectedPosition
    var currentIndex by ::pendingIndex
    var photo by ::currentPic

    companion object {
        /**
         * Passed to buildAnalyticsBundle by the footer click, which gives a 1-based number of "1".
         */
        const val ZERO = 0

        // The slot handlers call these with the activity as the first argument.
        @JvmName("trackUploadResultOf")
        fun trackUploadResult(activity: MatrimonyProfilePhotoSelectionActivity, success: Boolean, position: Int, operation: String) =
            activity.trackUploadResult(success, position, operation)

        /**
         * Forwards to the showOptionsSheet extension, under a separate JVM name for the same
         * signature clash.
         */
        @JvmName("showOptionsSheetOf")
        fun showOptionsSheet(activity: MatrimonyProfilePhotoSelectionActivity, position: Int) =
            activity.showOptionsSheet(position)

        /**
         * Forwards to the hasValidPicExcept extension, under a separate JVM name for the same
         * signature clash.
         */
        @JvmName("hasValidPicExceptOf")
        fun hasValidPicExcept(activity: MatrimonyProfilePhotoSelectionActivity, except: Int): Boolean =
            activity.hasValidPicExcept(except)

        /**
         * True when some slot other than skipIndex holds an image that uploaded successfully. For
         * [A uploaded, B uploaded, empty], skipIndex 0 gives true because B counts. With only A
         * uploaded, skipIndex 0 gives false.
         */
        fun MatrimonyProfilePhotoSelectionActivity.hasValidPicExcept(skipIndex: Int): Boolean {
            return picAdapter.items.filterIndexed { i, pic ->
                pic.hasImage() &&
                        pic.isUploadedSuccessfully() && i != skipIndex
            }.isNotEmpty()
        }

        /**
         * Logs a submission conversion. The base bundle is built with -1, so it carries no slot
         * number. The given path is set as the source after the base bundle is added, and the slot
         * number is 1-based: index 2 is logged as "3".
         */
        fun MatrimonyProfilePhotoSelectionActivity.trackUploadResult(
            success: Boolean,
            index: Int,
            path: String?
        ) {
            with(
                AnalyticsEventBuilder()
                    .addBundle(buildAnalyticsBundle(-1))
                    .source(path)
                    .taskStatus(if (success) "success" else "fail")
                    .number((index + 1).toString())
                    .screen("matrimony_photo_selection")
            ) {
                // Uses the tracker's current screenName, which onCreate sets before any upload can
                // finish.
                analyticsEventsTracker.logConversion(
                    "profile_picture_submission_conversion",
                    analyticsEventsTracker.screenName, bundle
                )
            }
        }

        /**
         * Opens the help dialog for the given slot and passes the position in its arguments. The
         * tag lookup stops a second dialog opening on top of one already attached. runCatching
         * swallows any exception from show, such as one thrown once state has been saved.
         */
        fun MatrimonyProfilePhotoSelectionActivity.showOptionsSheet(position: Int) {
            kotlin.runCatching {
                supportFragmentManager
                    .takeIf { it.findFragmentByTag(PhotoUploadHelpDialog::class.java.simpleName) == null }
                    ?.let { fragmentManager ->
                        PhotoUploadHelpDialog().apply {
                            arguments = Bundle().apply { putInt("position", position) }
                        }.show(fragmentManager, PhotoUploadHelpDialog::class.java.simpleName)
                    }
            }
        }

    }

    /**
     * Without the CAMERA permission, this only asks for it and returns. onRequestPermissionsResult
     * calls this method again when request code 7 is granted.
     */
    fun openCamera() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            PermissionUtils.requestCameraPermission(this, window.decorView)
            return
        }
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // When no app can handle image capture, nothing happens and the user gets no message.
        if (intent.resolveActivity(packageManager) != null) {
            var photoFile: File? = null
            try {
                photoFile = ToastUtils.createImageFile(this)
            } catch (ex: IOException) {
                // without a file the camera is not opened
            }
            // Stays null if the file could not be created, so the camera is skipped without a
            // message.
            if (photoFile != null) {
                cameraImageFile = photoFile
                // A content URI from the app's FileProvider lets the camera app write into the
                // app's file without a raw file path being exposed.
                val photoUri = FileProvider.getUriForFile(
                    this,
                    ToastUtils.getAuthority(this),
                    photoFile,
                )
                cameraImageUri = photoUri.toString()
                // On Q and later this stores a file URI string, and earlier the raw path. Either
                // way, the value later travels as the Image path to the edit screen.
                cameraImagePath =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) Uri.fromFile(cameraImageFile)
                        .toString() else photoFile.path
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                // Request code 5 is handled in onActivityResult, which forwards a successful shot
                // to editing.
                startActivityForResult(intent, 5)
            }
        }
    }


    /**
     * Builds the common analytics bundle. It adds the base "photo" bundle, then a source of
     * "create" or "update" taken from the intent action ("" for the blocked-upload action).
     * profile_status is DEFAULT for create, otherwise the self profile's status, or -1 when there
     * is none. The 1-based slot number is added only for a position of 0 or more: 0 gives "1", and
     * -1 adds nothing.
     */
    fun buildAnalyticsBundle(position: Int = -1): Bundle =
        AnalyticsEventBuilder().apply {
            addBundle(
                AppHelpers.getBaseBundle(
                    this@MatrimonyProfilePhotoSelectionActivity,
                    "photo"
                )
            )
            source(
                when (intent?.action) {
                    "get.lokal.hyderabadmatrimony.MatrimonyProfilePhotoSelectionActivity.action.CREATE" -> "create"
                    "get.lokal.hyderabadmatrimony.MatrimonyProfilePhotoSelectionActivity.action.UPDATE" -> "update"
                    else -> ""
                }
            )
            bundle.putString(
                "profile_status",
                when (intent?.action) {
                    "get.lokal.hyderabadmatrimony.MatrimonyProfilePhotoSelectionActivity.action.CREATE" -> ProfileStatus.DEFAULT
                    else -> selfProfile?.profileStatus ?: -1
                }.toString()
            )
            category("matrimony")
            if (position >= 0) number((position + 1).toString())
        }.bundle


    //--------------util functions--------------
    fun findFirstEmptySlot(): Int {
        // For [img, img, empty] this returns 2. When every slot has an image it falls back to 0,
        // so an upload from the footer then targets, and replaces, the first slot.
        val index = picAdapter.items.indexOfFirst { it.hasImage().not() }
        return if (index >= 0) index else 0
    }

    //--------------UI logics--------------
    fun getSelectionMode(): String {
        // Mode comes from whether the footer is visible and is reported as the analytics type.
        return if (binding.footer.root.isVisible) "madatory" else "multiple"
    }

    /**
     * Result of ExitConfirmDialog. Staying keeps the screen as it is, and leaving goes through the
     * shared exit path.
     */
    override fun onExitDialogResult(stayOnScreen: Boolean) {
        if (stayOnScreen) {
            return
        } else {
            navigateAfterDone()
        }

    }

    /**
     * Single exit path. Create goes to the home redirect, and every other action opens the preview
     * screen through an implicit update action. Both cases then finish this activity.
     */
    fun navigateAfterDone() {
        if (intent?.action == "get.lokal.hyderabadmatrimony.MatrimonyProfilePhotoSelectionActivity.action.CREATE") {
            MatrimonyUtils.openHomeRedirect(this)
        } else {
            Intent().run {
                action = "get.lokal.hyderabadmatrimony.MatrimonyProfilePreviewActivity.action.UPDATE"
                startActivity(this)
            }
        }
        finish()
    }

    /** Always shows the back arrow when [forceShow], otherwise hides it for a mandatory profile picture. */
    fun setBackArrowVisible(forceShow: Boolean) {
        binding.backArrow.visibility = if (forceShow) View.VISIBLE
        else if (isProfilePicMandatory) View.GONE else View.VISIBLE
    }

    /**
     * Checks are made in this order. A mandatory picture leaves at once. A visible empty state
     * ignores the press. No uploaded picture asks for confirmation. Otherwise the screen leaves.
     * The back-arrow click logs its own tap_back before calling this.
     */
    fun handleBackPress() {
        when {
            isProfilePicMandatory -> {
                navigateAfterDone()
            }

            // This return leaves the whole method, so the tap_back log at the end is skipped as
            // well.
            binding.empty.root.isVisible -> return

            hasAnyValidPic().not() -> {
                kotlin.runCatching {
                    supportFragmentManager.let {
                        // The tag check stops a second confirm dialog from stacking on repeated
                        // back presses. runCatching swallows failures from show.
                        if (it.findFragmentByTag(ExitConfirmDialog::class.java.simpleName) == null) {
                            ExitConfirmDialog(initialPosition, this@MatrimonyProfilePhotoSelectionActivity).show(
                                it,
                                ExitConfirmDialog::class.java.simpleName
                            )
                        }
                    }
                }
            }

            else -> navigateAfterDone()
        }
        analyticsEventsTracker.logTap(
            AnalyticsEventBuilder()
                .addBundle(AppHelpers.getBaseBundle(applicationContext, "photo"))
                .source("photo")
                .screen("matrimony_photo_selection")
                .bundle,
            "tap_back"
        )
    }

    fun setNextEnabled(enabled: Boolean) {
        binding.btnNext.isEnabled = enabled
    }

    /** Hides the skip button when [forceHide], otherwise shows it only for a mandatory profile picture. */
    fun updateSkipButton(forceHide: Boolean) {
        binding.btnSkip.visibility = if (forceHide) View.GONE
        else if (isProfilePicMandatory) View.VISIBLE else View.GONE
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.backArrow -> {
                val analyticsBundle = buildAnalyticsBundle()
                analyticsEventsTracker.logTap(
                    AnalyticsEventBuilder()
                        .addBundle(analyticsBundle)
                        .type(getSelectionMode())
                        .screen("matrimony_photo_selection")
                        .bundle,
                    "tap_back"
                )
                handleBackPress()
            }

            R.id.footer -> {
                val analyticsBundle = buildAnalyticsBundle(ZERO)
                analyticsEventsTracker.logTap(
                    AnalyticsEventBuilder()
                        .addBundle(analyticsBundle)
                        .screen("matrimony_photo_selection")
                        .bundle,
                    "tap_upload_profile_picture"
                )
                // Targets the first empty slot, or slot 0 when all are full, before asking for the
                // image permissions.
                selectedPosition = findFirstEmptySlot()
                requestImagePermission(this@MatrimonyProfilePhotoSelectionActivity, permissionHelper)
            }

            R.id.btnNext -> {
                val analyticsBundle = buildAnalyticsBundle()
                analyticsEventsTracker.logTap(
                    AnalyticsEventBuilder()
                        .addBundle(analyticsBundle)
                        .screen("matrimony_photo_selection")
                        .bundle,
                    "tap_proceed_button"
                )
                // A pending reorder is sent with status observation and the screen stays open. It
                // leaves here only when there was nothing to reorder and no upload is running.
                val isReordered = saveReorderIfNeeded(true)
                if (isReordered.not()) {
                    checkApiCallsAndFinish()
                }
            }
        }
    }


    //-------------------- Image picking logics --------------------
    fun requestImagePermission(
        activity: FragmentActivity,
        permissionHelper: PermissionHelper,
    ) {
        // Nothing is requested once the activity is finishing.
        if (!activity.isFinishing) permissionHelper.requestPermissions(
            true,
            true,
            LocationRequestCallback(galleryLauncher, activity)
        )
    }

    /** Launch the gallery for single image selection */
    fun launchGalleryPicker(
        activity: FragmentActivity,
        onImagePicked: (String) -> Unit
    ) {
        // Gallery screen set up for a single-image pick in profile-picture edit mode.
        val intent = Intent(activity,
            GalleryActivity::class.java).apply {
            action = "get.lokal.hyderabadmatrimony.SINGLE_IMAGE_PICK"
            putExtra("folder_type", 1)
            putExtra("intent_edit_profile_pic_extra", true)
            putExtra("edit_backpress_gallery_needed", true)
        }
        // Registered straight on the registry with a random key at each call, so it can be used
        // after onCreate. The launcher is stored in galleryLauncher before launch, and the
        // callback receives the picked path.
        activity.activityResultRegistry.register(
            UUID.randomUUID().toString(),
            ActivityResultContracts.StartActivityForResult(),
            GalleryResultCallback(3, onImagePicked, galleryLauncher)
        ).also { galleryLauncher.launcher = it }.launch(intent)
    }

    /**
     * Switches the UI to the image-added state. It records whether the slot already held an image,
     * so the upload knows whether it replaces one. It then writes the local path into the file,
     * thumb and content URLs, marks the slot LOADING and posts the upload 500 ms later on the main
     * thread. A null path is stored as empty strings. When selectedPosition is out of range, only
     * the UI changes.
     */
    fun setSelectedImage(path: String?) {
        showImageAddedState(true)
        val replaced = if (CollectionUtils.isValidIndex(picAdapter.items, selectedPosition))
            picAdapter.items[selectedPosition].hasImage() else false

        val newPic = if (CollectionUtils.isValidIndex(picAdapter.items, selectedPosition)) {
            picAdapter.items[selectedPosition].also {
                it.fileUrl = path.orEmpty()
                it.thumbUrl = path.orEmpty()
                it.contentUri = path.orEmpty()
                it.apiCallStatus = ResourceStatus.LOADING
                picAdapter.notifyItemChanged(selectedPosition)
            }
        } else null

        newPic?.let {
            Handler(Looper.getMainLooper())
                .postDelayed(PhotoUploadRunnable(replaced, this, it), 500)
        }

    }

    /**
     * Toggles between the empty and image-added layouts, then enables Next only when at least one
     * picture has finished uploading.
     */
    fun showImageAddedState(isImageAdded: Boolean) {
        if (isImageAdded) {
            binding.emptyStateGroup.isVisible = false
            binding.clGuidelines.isVisible = false
            binding.btnSkip.isVisible = false
            binding.pageTitle.isVisible = true
            binding.imageAddedStateGroup.isVisible = true
            binding.btnNext.isVisible = true

        } else {
            binding.emptyStateGroup.isVisible = true
            binding.clGuidelines.isVisible = true
            // In the empty state, skip is offered only when the profile picture is mandatory.
            binding.btnSkip.isVisible = isProfilePicMandatory
            binding.pageTitle.isVisible = false
            binding.imageAddedStateGroup.isVisible = false
            binding.btnNext.isVisible = false
        }
        setNextEnabled(hasAnyValidPic())
    }

    /**
     * Slots that are still LOADING or that failed do not count, so Next stays disabled while an
     * upload is running.
     */
    fun hasAnyValidPic(): Boolean =
        picAdapter.items.any { it.hasImage() && it.isUploadedSuccessfully() }


    /**
     * Decides only on whether any slot has an image, uploaded or not. A slot that is still loading
     * therefore shows the added layout with Next disabled.
     */
    fun refreshPhotoState() {
        val anyUploaded =
            picAdapter.items.any { it.hasImage() }

        if (anyUploaded) {
            showImageAddedState(true)
        } else {
            showImageAddedState(false)
        }

    }

    /**
     * Drag-only touch callback that lets the user reorder slots, but only between pictures that
     * have uploaded.
     */
    private inner class ReorderCallback : ItemTouchHelper.Callback() {

        /**
         * Restores full opacity after the drag dimmed the item.
         */
        override fun clearView(rV : RecyclerView, vh : RecyclerView.ViewHolder) {
            super.clearView(rV, vh)
            vh.itemView.alpha = 1.0f
        }
        override fun getMovementFlags(rV : RecyclerView,vh : RecyclerView.ViewHolder) : Int {
            // Drags are allowed in all four directions, and swipe flags are 0, so swiping never
            // starts.
            val dragFlags = if (canReorder) ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT or
                    ItemTouchHelper.UP or ItemTouchHelper.DOWN else 0
            return makeMovementFlags(dragFlags, 0)
        }

        /**
         * Moves a slot only when both the dragged slot and the target slot hold uploaded images
         * and both positions are valid. Empty or loading slots cannot be moved or passed over.
         * Every path returns true.
         */
        override fun onMove(rV: RecyclerView,vh: RecyclerView.ViewHolder,target: RecyclerView.ViewHolder): Boolean {
            val adapter = rV.adapter as PhotoGridAdapter?
            val fromPosition = vh.adapterPosition
            val toPosition = target.adapterPosition
            return when {
                adapter != null -> adapter.items.let { items ->
                    if (CollectionUtils.isValidIndex(items,
                                        fromPosition
                                    ) && CollectionUtils.isValidIndex(
                                        items,
                                        toPosition
                                    )
                    ) {
                        val fromPic = items[fromPosition]
                        val toPic = items[toPosition]
                        if (fromPic.hasImage() && toPic.hasImage() && fromPic.isUploadedSuccessfully() && toPic.isUploadedSuccessfully()) {
                            // Removing first shifts the later items. Inserting at toPosition then
                            // lands the picture on the target index in either direction: moving 0
                            // to 2 in [A,B,C] gives [B,C,A], and moving 2 to 0 gives [C,A,B].
                            items.add(toPosition, items.removeAt(fromPosition))
                            adapter.notifyItemMoved(fromPosition, toPosition)
                            isReordered = true
                            true
                        } else true
                    } else true
                }

                else -> true
            }
        }

        /**
         * Dims the item to half opacity while it is being dragged. clearView undoes this.
         */
        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                viewHolder?.itemView?.alpha = 0.5f
            }
        }

        /**
         * Left empty because getMovementFlags gives no swipe directions.
         */
        override fun onSwiped(vh: RecyclerView.ViewHolder, direction: Int) {
        }

    }

    /**
     * Returns true only when a pending reorder was sent. observeStatus chooses the view-model call
     * that reports status, used on Next, over the one that does not, used in onStop. The flag is
     * cleared straight away.
     */
    fun saveReorderIfNeeded(observeStatus: Boolean): Boolean {
        return when {
            isReordered -> {
                analyticsEventsTracker.logTap(
                    buildAnalyticsBundle(-1),
                    "tap_reorder_pictures"
                )
                if (observeStatus) {
                    photoViewModel.reorderProfilePicsAndObserverStatus(picAdapter.items)
                } else {
                    photoViewModel.reorderProfilePics(picAdapter.items)
                }
                isReordered = false
                true
            }

            else -> false
        }
    }

    fun checkApiCallsAndFinish() {
        // A null count is treated as -1, meaning no calls are running, so the screen leaves. Any
        // positive count shows a wait toast instead.
        if ((photoViewModel.onGoingApiCallsCount.value ?: -1) > 0) {
            ToastUtils.showToastWithGravity(
                this,
                Gravity.BOTTOM,
                resources.getString(R.string.uploading_profile_pic_please_wait)
            )
        } else {
            navigateAfterDone()
        }
    }

    override fun onBackPressed() {
        handleBackPress()
    }

    /**
     * Sends any pending reorder when the screen stops, without watching its status.
     */
    override fun onStop() {
        super.onStop()
        saveReorderIfNeeded(false)
    }

    override fun onActivityResult(requestCode: Int,resultCode: Int,data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            5 -> {
                if (resultCode == RESULT_OK) {
                    // A shot without a stored output URI cannot be located, so the user only gets
                    // an error toast.
                    if (cameraImageUri == null) {
                        ToastUtils.showToast(this, getString(R.string.msg_general_something_went_wrong))
                    } else {
                        try {
                            // Adding the shot to the gallery is best-effort, and any failure is
                            // ignored so editing still opens.
                            if (cameraImageFile != null && cameraImageFile?.exists() == true) {
                                ToastUtils.addToGallery(this, cameraImageFile?.absolutePath)
                            }
                        } catch (ignore: Exception) {
                        }

                        // Wraps the captured path as a single png Image for the edit screen, whose
                        // result returns under request code 7.
                        val capturedImages = ArrayList<Image>().apply {
                            add(Image(cameraImagePath, cameraImagePath, null, "png"))
                        }

                        val imageEditIntent = Intent().apply {
                            action = "get.lokal.hyderabadmatrimony.imageedit.ACTION_VIEW"
                            putExtra(
                                "previous selected items",
                                capturedImages
                            )
                            putExtra("intent_edit_profile_pic_extra", true)
                        }
                        startActivityForResult(imageEditIntent, 7)
                    }
                } else {
                    // A cancelled or failed capture deletes the empty file created for it, found
                    // by its name in the profile folder.
                    cameraImageFile?.let { file ->
                        ToastUtils.deleteFile(
                            this,
                            "HyderabadMatrimony/Profile",
                            file.name
                        )
                    }
                }
            }

            // Result from the image-edit screen. Only an OK result with data is handled.
            7 -> if (resultCode == RESULT_OK && data != null) {
                val isEditDone: Boolean = data.getBooleanExtra("is_edit_done", false)

                // A finished edit puts the first returned path into the selected slot. Otherwise
                // the camera reopens and writes to the same output URI, and a failure there clears
                // the stored camera URI and path.
                if (isEditDone) {
                    val images =
                        data.getParcelableArrayListExtra<Image>("selected items")
                    if (!images.isNullOrEmpty()) {
                        setSelectedImage(images[0].path)
                    }
                } else {
                    cameraImageUri?.let { uriString ->
                        try {
                            val photoUri = Uri.parse(uriString)
                            val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                            if (cameraIntent.resolveActivity(packageManager) != null) {
                                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                                startActivityForResult(cameraIntent, 5)
                            }
                        } catch (e: java.lang.Exception) {
                            this.cameraImageUri = null; cameraImagePath = null
                        }
                    }
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Ignored when there are no results, as happens when the request is cancelled.
        if (grantResults.isEmpty()) return
        when (requestCode) {
            7 -> if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera()
            } else {
                window.decorView.let {
                    Snackbar.make(
                        it,
                        it.resources.getText(R.string.snack_no_camera_permission),
                        Snackbar.LENGTH_SHORT
                    ).let { snackbar -> DimensionUtils.applySnackbarMargins(snackbar); snackbar.show() }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RecyclerHeaderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Set first so that every event logged from this screen carries this screen name.
        analyticsEventsTracker.screenName = "profile_creation_photo_upload"
        when (intent?.action) {
            "get.lokal.hyderabadmatrimony.MatrimonyProfilePhotoSelectionActivity.action.CREATE" -> {
                // Create mode needs a profile id other than -1 and the mandatory flag. finish()
                // only schedules closing, so the rest of onCreate still runs after the error
                // toast.
                if (intent.hasExtra("matrimony_profile_id_extra") && intent.getIntExtra(
                        "matrimony_profile_id_extra",
                        -1
                    ) != -1 && intent.hasExtra("extra_profile_pic_mandatory")
                ) {
                    isProfilePicMandatory =
                        intent.getBooleanExtra("extra_profile_pic_mandatory",
                            false)
                    photoViewModel.matrimonySelfProfileId = (
                        intent.getIntExtra(
                            "matrimony_profile_id_extra",
                            -1
                        )
                    )
                } else {
                    ToastUtils.showToast(this, getString(R.string.general_error_message))
                    finish()
                }
                // In create mode, skip is shown and the back arrow is hidden exactly when the
                // picture is mandatory.
                updateSkipButton(forceHide = false)
                setBackArrowVisible(forceShow = false)
            }

            "get.lokal.hyderabadmatrimony.MatrimonyProfilePhotoSelectionActivity.action.BLOCKED_FEMALE_PHOTO_UPLOAD" -> {
                if (intent.hasExtra("matrimony_profile_extra") &&
                    intent.getParcelableExtra<MatrimonySelfProfile>("matrimony_profile_extra") != null &&
                    intent.hasExtra("button_click_type")
                ) {
                    selfProfile = intent.getParcelableExtra("matrimony_profile_extra")
                    photoViewModel.matrimonySelfProfileId = selfProfile?.id ?: -1
                    // The skip button and back arrow are not updated in this branch.
                    isProfilePicMandatory = selfProfile?.isProfilePicMandatory ?: false

                    val uploadedPics = selfProfile?.profilePics?.size ?: 0
                    // Points at the slot just after the existing pictures. With 2 pictures that is
                    // index 2, the empty slot that setItems appends. With 6 pictures, index 6 is
                    // out of range and the pick uploads nothing.
                    selectedPosition = uploadedPics

                    // Click type 1 opens the gallery and 2 the camera. Any other value opens
                    // neither, and both run before the grid is set up.
                    when (intent?.getIntExtra("button_click_type", -1)) {
                        1 -> {
                            launchGalleryPicker(this, PhotoPathCallback(this))
                        }
                        2 -> {
                            openCamera()
                        }
                    }
                } else {
                    ToastUtils.showToast(this, getString(R.string.general_error_message))
                    finish()
                }
            }

            "get.lokal.hyderabadmatrimony.MatrimonyProfilePhotoSelectionActivity.action.UPDATE" -> {
                if (intent.hasExtra("matrimony_profile_extra") && intent.getParcelableExtra<MatrimonySelfProfile>(
                        "matrimony_profile_extra"
                    ) != null
                ) {
                    selfProfile =
                        intent.getParcelableExtra("matrimony_profile_extra")
                    photoViewModel.matrimonySelfProfileId = selfProfile?.id ?: -1
                    // A missing self profile gives an id of -1 and a non-mandatory picture.
                    isProfilePicMandatory = selfProfile?.isProfilePicMandatory ?: false
                } else {
                    ToastUtils.showToast(this, getString(R.string.general_error_message))
                    finish()
                }
                // Update mode always hides skip and always shows the back arrow, whatever the
                // mandatory flag says.
                updateSkipButton(forceHide = true)
                setBackArrowVisible(forceShow = true)
            }

            else -> finish()
        }

        // A builder holding only the screen name. Its bundle is shared by the skip and guidelines
        // click listeners.
        val analyticsBundle = AnalyticsEventBuilder()
        analyticsBundle.screen("matrimony_photo_selection")

        binding.footer.root.setOnClickListener(this)
        binding.backArrow.setOnClickListener(this)
        binding.btnNext.setOnClickListener(this)
        binding.btnSkip.setOnClickListener(ClickListenerWrapper(PhotoSkipClickListener(this,
            analyticsBundle.bundle), 0))
        binding.clGuidelines.setOnClickListener(ClickListenerWrapper(PhotoUploadClickListener(2, this,
            analyticsBundle.bundle), 0))

        binding.recyclerView.apply {
            adapter = picAdapter
            layoutManager = GridLayoutManager(this@MatrimonyProfilePhotoSelectionActivity, 3)
            // The count check keeps repeated runs from stacking spacing decorations.
            if (itemDecorationCount == 0) {
                addItemDecoration(GridSpacingItemDecoration(this@MatrimonyProfilePhotoSelectionActivity))
            }
        }
        itemTouchHelper.attachToRecyclerView(binding.recyclerView)
        // at most 6 pictures, plus an empty slot while there is room; slots without an image get a placeholder thumb
        kotlin.run { picAdapter.setItems(this.selfProfile?.profilePics?.takeIf { it.isNotEmpty() }?.let { items -> items.size.let { s -> ArrayList(items.take(6)).apply { forEach { if (!it.hasImage()) it.thumbUrl = "dummy_path" } ; if (s + 1 <= 6) add(MatrimonyProfilePic(s + 1)) } } } ?: arrayListOf(MatrimonyProfilePic(1))) }
        // Run after the items are set, so the layout matches the saved pictures.
        refreshPhotoState()

        with(
            AnalyticsEventBuilder()
                .addBundle(buildAnalyticsBundle(-1))
                .type(getSelectionMode())
                .screen("matrimony_photo_selection")
        ) {
            // Screen view is logged once per onCreate, with the selection mode as its type.
            analyticsEventsTracker.logScreenView(this.bundle, "viewed_screen_profile_picture")
        }
        // Saves the footer's starting visibility in its tag before the global layout listener is
        // added.
        binding.footer.root.let { footer -> footer.tag = footer.visibility }
        binding.footer.root.viewTreeObserver.addOnGlobalLayoutListener(PhotoScreenLayoutListener(this))


        // The observers below use this activity as their lifecycle owner, so values are delivered
        // only while it is at least started, after onCreate has set up the grid.
        singleClickViewModel2
            .clickEvent
            .observe(this, Observer(PhotoActionHandler(this)))

        photoViewModel.uploadStatus.observe(this, Observer(PhotoStatusHandler(this)))
        optionsViewModel.optionClickTypeStream
            .observe(this, Observer(PhotoOptionHandler(this)))
        photoViewModel.replaceStatus
            .observe(this, Observer(PhotoStateHandler(this)))
        photoViewModel.deleteStatus
            .observe(this, Observer(PhotoSelectionStateHandler(this)))
        photoViewModel.reorderStatus
            .observe(this, Observer(ProfilePhotoStatusHandler(this)))
        // Watches the same running-call count that checkApiCallsAndFinish reads before leaving.
        photoViewModel.onGoingApiCallsCount
            .observe(this, Observer(PackageCountListener(this)))
    }
}
