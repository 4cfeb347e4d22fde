/*
 * Runs a help-and-support form where the user picks a topic, types a description and can fill
 * three photo slots from the camera or the gallery, then submits it through an activity-scoped
 * view model. onCreateView builds the view binding by hand, and onViewCreated wires the click,
 * text and focus listeners, seeds the photo grid and attaches helper observers to view-model
 * streams. Photos arrive through startActivityForResult: a camera shot is sent on to an image-edit
 * screen, and gallery or edit results reach onImageUploaded, which fills the slot at currentIndex.
 * Upload progress comes back as local broadcasts, which the inner receiver turns into button and
 * progress-bar changes while the fragment is resumed.
 */
package lokal.feature.matrimony.ui.fragment.HelpAndSupport

import app.home.events.AnalyticsEventBuilder
import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.matrimony.packages.ClickDispatcher
import databinding.AttachmentLayoutBinding
import app.ui.binding.SimpleRootBinding
import app.ui.binding.SubmitQueryBinding
import decorations.GridSpacingItemDecoration
import dialogs.DismissClickListener
import gallerystate.GalleryState
import help.support.listeners.SubmitToastHandler
import help.support.listeners.AttachmentActionHandler
import connectivity.ConnectivityHandler as BaseFragment
import help.support.listeners.UploadPromptHandler
import help.support.listeners.DescriptionFocusListener
import help.support.listeners.DescriptionWatcher
import help.support.listeners.SubmitButtonEnabler
import help.support.listeners.SubmitQueryBackCallback
import help.support.listeners.SubmitResultHandler
import help.support.listeners.SubmitStatusHandler
import help.support.listeners.TopicSelectedHandler
import help.support.listeners.UploadOptionHandler
import java.io.File
import java.io.IOException
import javax.inject.Inject
import lokal.feature.matrimony.R
import lokal.feature.matrimony.ui.activity.gallery.GalleryActivity
import lokal.feature.matrimony.viewmodel.HelpAndSupportViewModel
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption
import lokal.libraries.common.api.datamodels.interfaces.SubmissionAttachments
import lokal.libraries.common.api.datamodels.matrimony.ItemType
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfilePic
import lokal.libraries.common.api.datamodels.submission.Submission
import lokal.libraries.common.models.gallery.Image
import lokal.libraries.common.ui.adapter.BottomSheetOptionItem
import lokal.libraries.common.utils.StringUtils
import toast.ToastUtils
import lokal.libraries.common.viewmodel.OptionsBottomSheetClickViewModel
import lokal.libraries.common.viewmodel.RadioButtonBottomSheetViewModel
import lokal.libraries.common.viewmodel.SingleClickViewModel
import lokal.libraries.design.views.LokalMaterialButton
import lokal.libraries.design.views.LokalTextInputEditText
import lokal.libraries.design.views.LokalTextInputLayout
import resource.ResourceStatus
import app.gallery.PhotoSourceOption
import permissions.PermissionCallback
import permissions.PermissionHelper
import permissions.PermissionKind
import photos.PhotoGridAdapter
import app.matrimony.support.MatrimonyProfileUtils
import sheets.OptionsBottomSheet
import sheets.RadioButtonBottomSheet
import app.analytics3.AnalyticsTracker
import app.di.ActivityComponentImpl
import dagger.hilt.internal.GeneratedComponentManager
import app.shared.ui.AppHelpers

/**
 * Handles its own view clicks: onViewCreated registers this fragment on the button, the attachment
 * area, the topic field, the description field and the close icon, and onClick tells them apart by
 * view id.
 */
class SubmitQueryFragment :
    BaseFragment(),
    View.OnClickListener {

    // Android Views
    var binding: SubmitQueryBinding? = null

    /**
     * Scoped to the host activity, so the topic, description and feedback state outlive this
     * fragment and are reset explicitly in handleBackPress.
     */
    val helpViewModel: HelpAndSupportViewModel by activityViewModels()

    /**
     * Shared at activity scope and observed in onViewCreated through UploadOptionHandler.
     */
    val optionClickViewModel: OptionsBottomSheetClickViewModel by activityViewModels()

    /**
     * Set in onAttach through the activity component rather than by field injection at
     * construction, so it is usable only after attachment.
     */
    @Inject
    lateinit var permissionHelper: PermissionHelper

    /**
     * Fragment-scoped click stream, observed in onViewCreated through AttachmentActionHandler.
     */
    val singleClickViewModel: SingleClickViewModel by viewModels()

    /**
     * Used only in onResume and onPause to register and unregister uploadReceiver.
     */
    @Inject
    lateinit var localBroadcastManager: LocalBroadcastManager

    /**
     * Same type and the same activity scope as helpViewModel with the default key, so both
     * delegates resolve to one instance; fields written through either name are read back through
     * the other.
     */
    val submitViewModel: HelpAndSupportViewModel by activityViewModels()

    /**
     * Receives every click, view and upload event of this screen, each built from
     * buildAnalyticsParams.
     */
    @Inject
    lateinit var analyticsEventsTracker: AnalyticsTracker

    /**
     * Fragment-scoped; its selectedItem stream is observed through TopicSelectedHandler.
     */
    val radioButtonViewModel: RadioButtonBottomSheetViewModel by viewModels()

    /**
     * Zero-based photo slot that onImageUploaded writes into; analytics report it one-based, so
     * slot 0 is sent as position "1".
     */
    var currentIndex = 0

    /**
     * Filled from the "source" argument in onViewCreated and attached to every analytics builder
     * through setSource.
     */
    var sourceScreen: String? = null

    // recycler view adapter, only created while the fragment has a context
    val adapter: PhotoGridAdapter? by lazy {
        // lazy caches its first result, so if the adapter is first read while no context is
        // attached it stays null for the life of the fragment and the grid never gets an adapter.
        val fragmentContext: Context? = context
        return@lazy fragmentContext?.let { PhotoGridAdapter(it as ContextWrapper, ArrayList(), this) }
    }

    /**
     * Lazy and cached so the same receiver instance is registered in onResume and unregistered in
     * onPause.
     */
    val uploadReceiver: UploadStatusReceiver by lazy {
        UploadStatusReceiver()
    }

    /**
     * Runs before onCreateView and onViewCreated, so the lateinit fields are set before those
     * callbacks use analyticsEventsTracker; the cast throws ClassCastException if the host
     * activity is not a GeneratedComponentManager.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The @Inject fields come from the host activity's graph, where Hilt would inject them.
        ((requireActivity() as GeneratedComponentManager<*>).generatedComponent() as ActivityComponentImpl).inject(this)
    }

    /**
     * On a device without any camera the chooser is skipped and the gallery opens directly; when
     * no context is attached the package manager is null and hasCamera falls back to true, so the
     * chooser path is taken.
     */
    fun showImageSourceOptions() {
        val packageManager = context?.packageManager
        val hasCamera = packageManager?.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY) ?: true

        if (!hasCamera) {
            openGallery()
            return
        }

        val options = arrayListOf(
            BottomSheetOptionItem(
                R.drawable.ic_camera,
                getString(R.string.open_camera),
                PhotoSourceOption.OPEN_CAMERA
            ),
            BottomSheetOptionItem(
                R.drawable.ic_gallery,
                getString(R.string.upload_from_gallery),
                PhotoSourceOption.UPLOAD_FROM_GALLERY
            )
        )

        // The sheet is shown only when none is already attached under this tag, so a quick double
        // tap cannot stack two sheets.
        val tag = OptionsBottomSheet.TAG
        if (childFragmentManager.findFragmentByTag(tag) == null) {
            val bundle = Bundle()
            bundle.putParcelableArrayList(
                "options_list",
                options
            )
            bundle.putString("title", getString(R.string.upload_photo))
            val optionsSheet = OptionsBottomSheet()
            optionsSheet.arguments = bundle
            optionsSheet.show(childFragmentManager, tag)
        }
    }

    /**
     * Needs camera permission first: without it, a permission request is started and the method
     * returns, so the capture only starts when it is called again later.
     */
    fun launchCamera() {
        val currentContext = context
        if (currentContext != null &&
            ContextCompat.checkSelfPermission(currentContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
        ) {
            permissionHelper.requestPermissions(
                arrayOf(Manifest.permission.CAMERA),
                R.string.grant_camera_permission,
                true,
                PermissionKind.CAMERA,
                PermissionCallback(Manifest.permission.CAMERA, UploadPromptHandler(this))
            )
            return
        }

        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val packageManager = context?.packageManager
        // Nothing happens when no app can handle the capture intent or when no context is
        // attached.
        if (packageManager != null && takePictureIntent.resolveActivity(packageManager) != null) {
            var file: File? = null
            // An IOException while creating the file is swallowed, leaving file null, so the
            // capture is silently skipped.
            try {
                file = ToastUtils.createImageFile(context)
            } catch (e: IOException) {
            }
            if (file != null) {
                // Kept on the activity-scoped view model so onActivityResult can still find the
                // same file and paths when the camera returns.
                submitViewModel.dataFile = file
                var photoUri: Uri? = null
                context?.let {
                    photoUri = FileProvider.getUriForFile(
                        it,
                        ToastUtils.getAuthority(it),
                        file
                    )
                }
                submitViewModel.mCameraPicPath = photoUri.toString()
                submitViewModel.imagePath =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                        Uri.fromFile(submitViewModel.dataFile).toString()
                    else
                        file.path
                // EXTRA_OUTPUT makes the camera write the full-size image to the FileProvider URI
                // instead of returning only a thumbnail in the result.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                startActivityForResult(takePictureIntent, CAMERA_INTENT)
            }
        }
    }

    /**
     * A fresh builder on each call, so callers such as handleBackPress can change the screen name
     * without affecting other events.
     */
    fun buildAnalyticsParams(): AnalyticsEventBuilder {
        val builder = AnalyticsEventBuilder()
        builder.setScreenName("help_support")
        builder.setScreenName("chat_query_screen")
        builder.setSource(sourceScreen)
        return builder
    }

    /**
     * The result comes back under GALLERY_INTENT, where onActivityResult reads the "selected
     * items" extra.
     */
    fun openGallery() {
        val intent =
            Intent(activity, GalleryActivity::class.java)
        intent.action = "get.lokal.hyderabadmatrimony.SINGLE_ITEM_PICK"
        intent.putExtra("folder_type", 1)
        intent.putExtra("intent_edit_profile_pic_extra", true)
        intent.putExtra("edit_backpress_gallery_needed", true)
        startActivityForResult(intent, GALLERY_INTENT)
    }

    fun handleBackPress() {
        analyticsEventsTracker.trackClick(
            buildAnalyticsParams().params,
            "tap_back"
        )

        // Treats the form as started when the description has non-blank text or a topic with an
        // optionId other than -1 is chosen; for example blank text with topic id -1 skips the
        // dialog and leaves at once.
        if (submitViewModel.textInput.value.isNullOrBlank().not() ||
            (submitViewModel.feedbackResponse != null && submitViewModel.feedbackResponse?.optionId != -1)
        ) {
            val tracker = analyticsEventsTracker
            val params = buildAnalyticsParams()
            params.setScreenName("help_support")
            tracker.trackView(
                params.params,
                "viewed_tapback_popup"
            )
            // pop-up confirmation before the entered data is discarded
            val builder = AlertDialog.Builder(context).create()
            val inflater = LayoutInflater.from(context).inflate(R.layout.custom_confimation_dialog_box, null)
            val title = inflater.findViewById<TextView>(R.id.title)
            val subTitle = inflater.findViewById<TextView>(R.id.sub_title)
            val cancelBtn = inflater.findViewById<Button>(R.id.cancel)
            val okBtn = inflater.findViewById<Button>(R.id.ok)
            val btnCancel = inflater.findViewById<ImageView>(R.id.btn_close)
            // The shared dialog layout is adjusted here: subtitle hidden, both buttons and the
            // close icon shown, press elevation animation removed.
            cancelBtn.visibility = View.VISIBLE
            okBtn.visibility = View.VISIBLE
            subTitle.visibility = View.GONE
            btnCancel.visibility = View.VISIBLE
            cancelBtn.stateListAnimator = null
            okBtn.stateListAnimator = null
            cancelBtn.text = resources.getString(R.string.cancel)
            okBtn.text = getString(R.string.ok)
            title.setTextAppearance(R.style.Text14SemiBoldPrimary)
            context?.let {
                val primaryColor = ContextCompat.getColor(it, R.color.primary_color)
                title.setTextColor(primaryColor)
            }
            cancelBtn.setOnClickListener(ClickDispatcher(1, builder, this))
            btnCancel.setOnClickListener(DismissClickListener(builder, 2))
            // Ok keeps the user on the form: it only closes the dialog.
            okBtn.setOnClickListener(
                DismissClickListener(
                    builder,
                    2
                )
            )
            title.setText(R.string.help_support_tapback_popup_title)
            builder.setCustomTitle(inflater)
            builder.show()
        } else {
            // The view model is activity-scoped and outlives this fragment, so the topic, feedback
            // and description are cleared here; otherwise a reopened form would show the old
            // values.
            helpViewModel.feedbackResponse = null
            helpViewModel.setTopicId(-1)
            helpViewModel.setDescText("")
            findNavController().popBackStack()
        }
    }

    /**
     * Scans the grid in order and returns the first slot that MatrimonyProfileUtils reports as
     * having no picture; when all three slots are filled it returns 0.
     */
    fun findFirstEmptySlot(): Int {
        val indexedPictures = adapter?.items?.withIndex()!!
        for ((index, picture) in indexedPictures) {
            if (!with(MatrimonyProfileUtils) { picture.hasPicture() }) {
                return index
            }
        }
        return 0
    }

    fun onImageUploaded(imagePath: String?) {
        // Hides the attachment prompt and shows the photo grid as soon as any image arrives.
        binding!!.run {
            attachmentLayout.root.visibility = View.GONE
            rvMultipleImageContainer.visibility = View.VISIBLE
        }
        val tracker = analyticsEventsTracker
        val params = buildAnalyticsParams()
        // Analytics position is one-based: currentIndex 2 is reported as "3".
        val imageIndex = currentIndex + 1
        params.setPosition(imageIndex.toString())
        tracker.trackEvent(
            "attachment_upload_success",
            "upload_file",
            params.params
        )
        val photoAdapter = adapter
        if (photoAdapter != null) {
            // A null path becomes an empty string, and the same value goes to the file, thumbnail
            // and content URLs of the slot.
            val url = imagePath ?: ""
            val index = currentIndex
            val pictures = photoAdapter.items
            // Writes only when StringUtils.isValidIndex accepts currentIndex for the current list,
            // then redraws just that one item.
            if (StringUtils.isValidIndex(pictures, index)) {
                val picture = pictures[index]
                picture.fileUrl = url
                picture.thumbUrl = url
                picture.contentUri = url
                picture.apiCallStatus = ResourceStatus.SUCCESS
                picture.itemType = ItemType.OTHER
                photoAdapter.notifyItemChanged(index)
            }
        }
    }

    /**
     * Inflates a separate toast layout, puts the submission message into it and passes its
     * container to ToastUtils to display.
     */
    fun showMessage() {
        val message = getString(R.string.help_support_submission_message)
        val rootBinding = SimpleRootBinding.inflate(LayoutInflater.from(context))
        val textView = rootBinding.toastText
        textView.text = message
        ToastUtils.showCustomToast(
            context,
            message,
            rootBinding.toastContainer
        )
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            GALLERY_INTENT -> {
                // Acts only on an OK result that carries the "selected items" extra; the first
                // item's path is used, and an empty list yields "".
                if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("selected items")) {
                    val mediaPaths = data.getParcelableArrayListExtra<Image>("selected items")?.let {
                        it
                    } ?: arrayListOf()
                    val selectedMedia = if (mediaPaths.isNotEmpty()) mediaPaths[0].path else ""
                    // Clears the gallery's static folder and selection so the next gallery visit
                    // starts without a preselection.
                    GalleryState.currentFolder = null
                    GalleryState.currentSelection = null
                    onImageUploaded(selectedMedia)
                }
            }

            CAMERA_INTENT -> {
                if (resultCode == Activity.RESULT_OK) {
                    // No stored camera URI means launchCamera never reached the capture step, so
                    // the user only gets a file-not-found toast.
                    if (submitViewModel.mCameraPicPath == null) {
                        ToastUtils.show(
                            requireContext(),
                            getString(R.string.file_not_found)
                        )
                        return
                    }

                    // Adding the shot to the gallery is best effort; it is skipped when the file
                    // does not exist, and any exception is ignored.
                    try {
                        submitViewModel.dataFile?.takeIf { it.exists() }?.let {
                            ToastUtils.addToGallery(
                                context,
                                submitViewModel.dataFile?.absolutePath
                            )
                        }
                    } catch (e: Exception) {
                    }

                    // The edit screen receives a one-item list in which imagePath serves as both
                    // paths, with "png" as the last argument.
                    val mediaList = arrayListOf<Image>()
                    mediaList.add(
                        Image(
                            submitViewModel.imagePath,
                            submitViewModel.imagePath,
                            null,
                            "png"
                        )
                    )

                    val intentSingleIntent = Intent()
                    intentSingleIntent.action = "get.lokal.hyderabadmatrimony.imageedit.ACTION_VIEW"
                    intentSingleIntent.putExtra(
                        "previous selected items",
                        mediaList
                    )
                    intentSingleIntent.putExtra(
                        "intent_edit_profile_pic_extra",
                        true
                    )
                    startActivityForResult(intentSingleIntent, IMAGE_EDIT_INTENT)
                } else if (submitViewModel.dataFile != null) {
                    ToastUtils.deleteFile(
                        context,
                        "HyderabadMatrimony/Profile",
                        submitViewModel.dataFile?.name
                    )
                }
            }

            IMAGE_EDIT_INTENT -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // "is_edit_done" true means the edited image is accepted and its first path
                    // fills the current slot.
                    if (data.getBooleanExtra("is_edit_done", false)) {
                        val mediaList =
                            data.getParcelableArrayListExtra<Image>("selected items")
                        if (mediaList?.isNotEmpty() == true) {
                            onImageUploaded(mediaList[0].path)
                        }
                    } else if (submitViewModel.mCameraPicPath != null) {
                        try {
                            val photoUri = Uri.parse(submitViewModel.mCameraPicPath)
                            val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                            val resolveInfo = activity?.packageManager?.let { packageManager ->
                                cameraIntent.resolveActivity(
                                    packageManager
                                )
                            }
                            if (resolveInfo != null) {
                                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                                startActivityForResult(
                                    cameraIntent,
                                    CAMERA_INTENT
                                )
                            }
                        } catch (e: Exception) {
                            submitViewModel.mCameraPicPath = null
                            submitViewModel.imagePath = null
                        }
                    }
                }
            }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.button -> {
                // Disabled before anything else so a second tap cannot submit twice; this branch
                // never re-enables it.
                binding!!.btnContinue.isEnabled = false
                // While a previous upload is under way, a tap restarts the upload service with the
                // stored submission instead of validating the form again.
                if (submitViewModel.isInUploadState) {
                    AppHelpers.startUploadService(requireActivity(), submitViewModel.submission)
                } else {
                    val descriptionText = submitViewModel.textInput.value
                    // Valid only with non-blank text and a chosen topic whose optionId is not -1;
                    // for example text "Hi" with no topic is invalid, and only the topic error is
                    // shown.
                    val isFormValid =
                        descriptionText.isNullOrBlank().not() && submitViewModel.feedbackResponse != null &&
                            submitViewModel.feedbackResponse?.optionId != -1
                    val tracker = analyticsEventsTracker
                    val params = buildAnalyticsParams()
                    params.addProperty(
                        "form_valid",
                        if (isFormValid) "yes" else "no"
                    )
                    params.setScreenName("help_support")
                    tracker.trackClick(params.params, "tap_submit")
                    if (isFormValid) {
                        // Collect the uploaded file urls without quotes
                        val images: List<String> = adapter?.items?.let { pictures ->
                            val urls = ArrayList<String>()
                            // Empty slots have no fileUrl and are skipped, so two filled slots out
                            // of three produce a list of two URLs.
                            for (picture in pictures) {
                                if (!picture.fileUrl.isNullOrEmpty()) {
                                    picture.fileUrl?.let { url -> urls.add(url.replace("\"", "")) }
                                }
                            }
                            urls
                        } ?: emptyList()
                        submitViewModel.submitQuery(images)
                    } else {
                        binding!!.run {
                            // Each field gets its own error, so both show when both are missing.
                            if (submitViewModel.textInput.value.isNullOrBlank()) {
                                descriptionInputLayout.run {
                                    this.error = getString(R.string.pleaseEnterValidData)
                                    isErrorEnabled = true
                                }
                            }

                            if (submitViewModel.feedbackResponse == null ||
                                submitViewModel.feedbackResponse?.optionId == -1
                            ) {
                                topicInputLayout.run {
                                    isErrorEnabled = true
                                    error = getString(R.string.please_select_one)
                                }
                            }
                        }
                    }
                }
            }

            R.id.ll_attach -> {
                // Taps are ignored while an upload is in progress, so attachments cannot change
                // mid-upload.
                if (!submitViewModel.isInUploadState) {
                    analyticsEventsTracker.trackClick(
                        buildAnalyticsParams().params,
                        "tap_attach_file"
                    )
                    permissionHelper.requestMediaPermissions(true, true, SubmitToastHandler(this))
                }
            }

            // The topic layout and its edit text open the same topic sheet.
            R.id.topic_input_layout, R.id.questionEdittext -> {
                analyticsEventsTracker.trackClick(
                    buildAnalyticsParams().params,
                    "tap_select_topic"
                )

                val selectionOptions: ArrayList<SelectionOption> = helpViewModel.selectionOptionList
                val tag = RadioButtonBottomSheet.TAG
                if (childFragmentManager.findFragmentByTag(tag) == null) {
                    val bundle = Bundle()
                    bundle.putParcelableArrayList(
                        "options_list",
                        selectionOptions
                    )
                    // The sheet title is the first FAQ question's title, or an empty string when
                    // FAQ data is not loaded or has no questions.
                    bundle.putString(
                        "title",
                        helpViewModel.faqData.value?.page
                            ?.questions?.firstOrNull()?.title ?: ""
                    )
                    val topicSheet = RadioButtonBottomSheet()
                    topicSheet.arguments = bundle
                    topicSheet.show(
                        childFragmentManager,
                        tag
                    )

                    // Logged only when the sheet is actually shown, not when an existing one
                    // blocks a duplicate.
                    analyticsEventsTracker.trackView(
                        buildAnalyticsParams()
                            .params,
                        "viewed_query_topic_bottomsheet"
                    )
                }
            }

            // Same path as the system back button, so the discard confirmation applies here too.
            R.id.btn_close -> {
                handleBackPress()
            }
        }
    }

    /**
     * Builds SubmitQueryBinding by hand, looking up each required view in turn and recording its
     * id in missingId before the lookup; the first lookup that returns null makes the function
     * fall through to a throw naming that id.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = inflater.inflate(R.layout.submit_query, container, false)
        // Example: if tv_title is absent, missingId was last set to R.id.tv_title, the nested
        // checks end and the throw after the loader block reports that name.
        var missingId = R.id.btn_close
        val btnCancel = ViewBindings.findChildViewById<ImageView>(view, R.id.btn_close)
        if (btnCancel != null) {
            missingId = R.id.button
            val submitBtn = ViewBindings.findChildViewById<LokalMaterialButton>(view, R.id.button)
            if (submitBtn != null) {
                missingId = R.id.questionEdittext
                val questionView = ViewBindings.findChildViewById<LokalTextInputEditText>(view, R.id.questionEdittext)
                if (questionView != null) {
                    missingId = R.id.description_edittext
                    val descriptionEdittext =
                        ViewBindings.findChildViewById<LokalTextInputEditText>(view, R.id.description_edittext)
                    if (descriptionEdittext != null) {
                        missingId = R.id.description_input_layout
                        val descEditLayout =
                            ViewBindings.findChildViewById<LokalTextInputLayout>(view, R.id.description_input_layout)
                        if (descEditLayout != null) {
                            missingId = R.id.topic_input_layout
                            val topicInputLayout =
                                ViewBindings.findChildViewById<LokalTextInputLayout>(view, R.id.topic_input_layout)
                            if (topicInputLayout != null) {
                                missingId = R.id.ll_attach
                                val attachmentLl = ViewBindings.findChildViewById<View>(view, R.id.ll_attach)
                                if (attachmentLl != null) {
                                    val attachmentRoot = attachmentLl as ConstraintLayout
                                    // The attachment layout's own children are tracked separately
                                    // in attachmentMissingId, because their error is thrown
                                    // against the attachment view's resources.
                                    var attachmentMissingId = R.id.iv_upload
                                    if (ViewBindings.findChildViewById<ImageView>(attachmentLl, R.id.iv_upload) != null) {
                                        attachmentMissingId = R.id.tv_upload
                                        if (ViewBindings.findChildViewById<TextView>(attachmentLl, R.id.tv_upload) != null) {
                                            val takePicOrVid = AttachmentLayoutBinding(attachmentRoot)
                                            missingId = R.id.loader
                                            val loader = ViewBindings.findChildViewById<ProgressBar>(view, R.id.loader)
                                            if (loader != null) {
                                                missingId = R.id.uploaded_images
                                                val uploadedImages =
                                                    ViewBindings.findChildViewById<RecyclerView>(view, R.id.uploaded_images)
                                                if (uploadedImages != null) {
                                                    missingId = R.id.tv_title
                                                    if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_title) != null) {
                                                        missingId = R.id.tv_description
                                                        if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_description) != null) {
                                                            missingId = R.id.tv_upload
                                                            if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_upload) != null) {
                                                                // Only the views passed here are kept; tv_title,
                                                                // tv_description and the outer tv_upload are only
                                                                // checked for presence.
                                                                binding =
                                                                    SubmitQueryBinding(
                                                                        view as ConstraintLayout,
                                                                        btnCancel,
                                                                        submitBtn,
                                                                        questionView,
                                                                        descriptionEdittext,
                                                                        descEditLayout,
                                                                        topicInputLayout,
                                                                        takePicOrVid,
                                                                        loader,
                                                                        uploadedImages
                                                                    )
                                                                // Resizes the activity window for the keyboard and
                                                                // asks for the keyboard to be shown, so the form
                                                                // stays visible while typing.
                                                                activity?.run {
                                                                    window?.setSoftInputMode(
                                                                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or
                                                                            WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                                                                    )
                                                                }
                                                                return binding!!.root
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            // Reached when a view from loader through the outer
                                            // tv_upload is missing.
                                            throw NullPointerException(
                                                "Missing required view with ID: " + view.resources.getResourceName(missingId)
                                            )
                                        }
                                    }
                                    // Reached when iv_upload or tv_upload inside the attachment
                                    // layout is missing.
                                    throw NullPointerException(
                                        "Missing required view with ID: " +
                                            attachmentLl.resources.getResourceName(attachmentMissingId)
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when one of the views from btn_close through ll_attach is missing.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onPause() {
        super.onPause()
        // Upload broadcasts are received only between onResume and onPause; any sent while the
        // fragment is paused are not seen here.
        localBroadcastManager.unregisterReceiver(uploadReceiver)
    }

    override fun onResume() {
        super.onResume()
        // Only intents with this action reach uploadReceiver.
        localBroadcastManager.registerReceiver(
            uploadReceiver,
            IntentFilter("get.lokal.localnews.LokalUploadService")
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        sourceScreen = arguments?.getString("source")

        // Requires onCreateView to have set binding, which it either does or throws.
        binding!!.run {
            btnContinue.setOnClickListener(this@SubmitQueryFragment)
            attachmentLayout.root.setOnClickListener(this@SubmitQueryFragment)
            topicInputLayout.setOnClickListener(this@SubmitQueryFragment)
            attachment.setOnClickListener(this@SubmitQueryFragment)
            btnClose.setOnClickListener(this@SubmitQueryFragment)
            // The description field also opens the topic sheet on click, and its watcher and focus
            // listener receive this fragment.
            messageInput.run {
                setOnClickListener(this@SubmitQueryFragment)
                addTextChangedListener(
                    DescriptionWatcher(
                        this@SubmitQueryFragment
                    )
                )
                onFocusChangeListener = DescriptionFocusListener(this@SubmitQueryFragment)
            }
        }
        val photoGridAdapter = adapter
        // Three-column grid; the spacing decoration is added only while none is present, so
        // spacing is never doubled.
        binding!!.rvMultipleImageContainer.run {
            adapter = photoGridAdapter
            layoutManager = GridLayoutManager(context, 3)
            if (itemDecorationCount == 0) {
                addItemDecoration(GridSpacingItemDecoration(context))
            }
        }
        // Seeds three empty slots with ids 0, 1 and 2; these are the slots that findFirstEmptySlot
        // scans and onImageUploaded fills, and nothing is seeded if the adapter is null.
        adapter?.let { gridAdapter ->
            val dummyData = ArrayList<MatrimonyProfilePic>(3)
            repeat(times = 3) { count ->
                dummyData.add(
                    MatrimonyProfilePic(
                        count,
                        ItemType.OTHER
                    )
                )
            }
            gridAdapter.setItems(dummyData)
        }

        // All observers are bound to viewLifecycleOwner, so they stop when the view is destroyed
        // and are attached afresh when it is recreated.
        optionClickViewModel.optionClickTypeStream.observe(
            viewLifecycleOwner,
            UploadOptionHandler(this)
        )

        radioButtonViewModel.selectedItem.observe(
            viewLifecycleOwner,
            TopicSelectedHandler(this)
        )

        singleClickViewModel.clickEvent.observe(
            viewLifecycleOwner,
            AttachmentActionHandler(this)
        )

        submitViewModel.submitQueryStatus.observe(
            viewLifecycleOwner,
            SubmitStatusHandler(this)
        )

        submitViewModel.submitQueryResult.observe(
            viewLifecycleOwner,
            SubmitResultHandler(this)
        )

        submitViewModel.buttonState.observe(
            viewLifecycleOwner,
            SubmitButtonEnabler(this)
        )

        // Attaching Callback in Lifecycle
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            SubmitQueryBackCallback(this)
        )
        analyticsEventsTracker.trackView(
            buildAnalyticsParams().params,
            "viewed_chat_query_screen"
        )
    }

    /**
     * After this runs, every binding!! access throws, so the receiver and the helper handlers must
     * not touch views once it has run.
     */
    override fun clearBinding() {
        binding = null
    }

    /**
     * Reacts only to submissions whose id is -1111; any such broadcast marks the view model as in
     * upload state and stores the submission, so the next submit tap restarts the upload service.
     */
    inner class UploadStatusReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A missing "state" extra reads as -1 and matches no branch, so only the upload flag
            // and the stored submission change.
            val state = intent.getIntExtra("state", -1)
            @Suppress("DEPRECATION")
            val resultValue = intent.getParcelableExtra<Parcelable>("submission_extra")
            val attachments = resultValue as? SubmissionAttachments

            if (attachments != null && attachments.id == -1111 && attachments is Submission) {
                submitViewModel.isInUploadState = true
                submitViewModel.submission = attachments
                when (state) {
                    3 -> {
                        binding!!.run {
                            // In state 3, a currentItem of -1 brings the submit button back
                            // enabled; any other value hides it and shows the progress bar.
                            if (submitViewModel.submission?.currentItem == -1) {
                                btnContinue.visibility = View.VISIBLE
                                btnContinue.isEnabled = true
                                progressBar.visibility = View.GONE
                                submitViewModel.isInUploadState = true
                            } else {
                                btnContinue.visibility = View.GONE
                                progressBar.visibility = View.VISIBLE
                            }
                        }
                    }

                    // State 4 shows a generic error toast and re-enables the button so the user
                    // can retry through the upload-state branch in onClick.
                    4 -> {
                        Toast.makeText(
                            this@SubmitQueryFragment.context,
                            getString(R.string.something_went_wrong),
                            Toast.LENGTH_LONG
                        ).show()
                        binding!!.run {
                            btnContinue.visibility = View.VISIBLE
                            btnContinue.isEnabled = true
                            progressBar.visibility = View.GONE
                            helpViewModel.isInUploadState = true
                        }
                    }

                    // State 6 shows the submission toast and finishes the whole host activity, not
                    // only this fragment.
                    6 -> {
                        showMessage()
                        binding!!.progressBar.visibility = View.GONE
                        activity?.finish()
                    }

                    7 -> {
                        binding!!.progressBar.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Distinct request codes let onActivityResult route the gallery, camera and edit results;
         * a camera retake reuses CAMERA_INTENT, so it goes through the same camera branch.
         */
        private const val GALLERY_INTENT = 4
        private const val CAMERA_INTENT = 5
        private const val IMAGE_EDIT_INTENT = 7
    }
}
