/*
 * Drives the matrimony profile-photo screen: it uploads, replaces, deletes and reorders up to six
 * photos, and it builds the localized photo guidelines. An upload or replace first gets a photo
 * record with signed-URL details. It then compresses local files on the IO dispatcher, sends the
 * bytes to the signed URL and runs face validation, writing each stage into a LiveData for that
 * slot. Two MediatorLiveData merge those slot streams into (index, resource) pairs, and a shared
 * counter tracks how many uploads or replacements are in flight. matrimonySelfProfileId must be
 * set above -1 before uploadPhoto does anything, and compressed copies made during an attempt are
 * deleted when it ends.
 */
package lokal.feature.matrimony.viewmodel

import android.app.Application
import android.net.Uri
import android.os.Build
import android.preference.PreferenceManager
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import compression.CompressionUtils
import guideline.PhotoGuideline
import guideline.PhotoGuidelineItem
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLogger
import lokal.feature.matrimony.R
import lokal.feature.matrimony.datamodels.profile.FaceValidationRequest
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfilePic
import lokal.libraries.common.utils.AppConstants
import lokal.libraries.common.utils.FileUtils
import lokal.libraries.common.utils.PathUtils
import lokal.libraries.common.utils.isIndexValid
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import matrimony.api.MatrimonyRepository
import resource.Resource
import resource.ResourceStatus

/**
 * Holds the repository for network calls and the Application, which is used for local-file checks,
 * compression and path resolution.
 */
class MatrimonyPhotoSelectionViewModel(
        private val matrimonyRepository: MatrimonyRepository,
        private val context: Application
) : ViewModel() {

  /**
   * Number of photo slots; it sizes both status lists, so valid slot indices run from 0 to 5.
   */
  private val maxNumOfPhotos = 6
  /**
   * Profile id for new uploads. uploadPhoto ignores calls while it is -1 or lower, so callers must
   * set it first; a value of 0 passes that check.
   */
  var matrimonySelfProfileId = -1

  /**
   * Counts uploads and replacements in flight; deletes and reorders never change it.
   */
  private val _onGoingApiCallsCount: MutableLiveData<Int> = MutableLiveData(0)
  val onGoingApiCallsCount: LiveData<Int> = _onGoingApiCallsCount

  /**
   * Called with true when an upload or replace starts and with false when it ends, whether by
   * success, error or exception. The decrement is clamped, so an extra false call leaves 0 rather
   * than -1. Callers run on viewModelScope's main dispatcher, so .value is set directly.
   */
  private fun updateOnGoingApiCallsCount(ongoingUploadStatus: Boolean) {
    if (ongoingUploadStatus) {
      val currentValue = _onGoingApiCallsCount.value ?: 0
      _onGoingApiCallsCount.value = currentValue + 1
    } else {
      val currentValue = _onGoingApiCallsCount.value ?: 0
      _onGoingApiCallsCount.value = maxOf(0, currentValue - 1)
    }
  }

  /**
   * One status stream per slot, each starting IDLE; uploadPhoto writes only into the stream at its
   * index.
   */
  private val uploadStatusLiveDataList: List<MutableLiveData<Resource<MatrimonyProfilePic>>> =
          List(maxNumOfPhotos) {
            MutableLiveData<Resource<MatrimonyProfilePic>>(Resource(ResourceStatus.IDLE))
          }

  /**
   * Same layout for replacements, kept apart so replace results never reach upload observers.
   */
  private val replaceStatusLiveDataList: List<MutableLiveData<Resource<MatrimonyProfilePic>>> =
          List(maxNumOfPhotos) {
            MutableLiveData<Resource<MatrimonyProfilePic>>(Resource(ResourceStatus.IDLE))
          }

  /**
   * Pair of the slot index and the delete result; the initial -1 means no delete has run yet.
   */
  private val _deleteStatus: MutableLiveData<Pair<Int, ResourceStatus>> =
          MutableLiveData(Pair<Int, ResourceStatus>(-1, ResourceStatus.IDLE))
  val deleteStatus: LiveData<Pair<Int, ResourceStatus>> = _deleteStatus

  /**
   * Tags each slot's updates with its index, e.g. LOADING set in slot 3 arrives as Pair(3, LOADING
   * resource). Once observed, each slot's current IDLE value is forwarded too.
   */
  val uploadStatus: MediatorLiveData<Pair<Int, Resource<MatrimonyProfilePic>>> =
          MediatorLiveData<Pair<Int, Resource<MatrimonyProfilePic>>>().apply {
            uploadStatusLiveDataList.forEachIndexed { index, liveData ->
              addSource(liveData) { value = Pair(index, it) }
            }
          }

  /**
   * Merges the replace streams the same way uploadStatus merges the upload streams.
   */
  val replaceStatus: MediatorLiveData<Pair<Int, Resource<MatrimonyProfilePic>>> =
          MediatorLiveData<Pair<Int, Resource<MatrimonyProfilePic>>>().apply {
            replaceStatusLiveDataList.forEachIndexed { index, liveData ->
              addSource(liveData) { value = Pair(index, it) }
            }
          }

  /**
   * Only reorderProfilePicsAndObserverStatus writes here; reorderProfilePics leaves it untouched.
   */
  private val _reorderStatus: MutableLiveData<ResourceStatus> = MutableLiveData(ResourceStatus.IDLE)
  val reorderStatus: LiveData<ResourceStatus> = _reorderStatus

  fun uploadPhoto(matrimonyProfilePic: MatrimonyProfilePic, index: Int) {
    // An out-of-range index or an unset profile id returns silently, with no status emitted and
    // the counter unchanged.
    if (!isIndexValid(uploadStatusLiveDataList, index) || matrimonySelfProfileId <= -1) return
    val uploadStatusLiveData = uploadStatusLiveDataList[index]

    viewModelScope.launch {
      // LOADING and the counter are set before any network call, so progress shows at once.
      uploadStatusLiveData.value = Resource(ResourceStatus.LOADING)
      updateOnGoingApiCallsCount(true)
      // These start as "" and false so that the log and cleanup below still have values when a
      // failure happens before compression; false means nothing is deleted.
      var compressedFilePath: String? = ""
      var isFileCompressed = false
      try {
        // The repository gets the content URI and returns the photo record whose signedUrlDetails
        // steer the byte upload; a null record passes null details on.
        val profilePic =
                matrimonyRepository.uploadProfilePhoto(
                        userProfileId = matrimonySelfProfileId,
                        index = index,
                        filePath = matrimonyProfilePic.contentUri
                )
        // Compression runs only after the record exists, so the signed URL may receive a
        // compressed copy while the repository saw the original URI.
        val compressInfo = compressFile(matrimonyProfilePic.contentUri)
        compressedFilePath = compressInfo.compressedFilePath
        isFileCompressed = compressInfo.isFileCompressed
        val response =
                matrimonyRepository.uploadToSignedUrl(
                        filePath = compressedFilePath,
                        signedUrlDetails = profilePic?.signedUrlDetails
                )

        // A non-success signed upload yields ERROR with the record attached and code 500. Success
        // hands off to face validation, which sets the final SUCCESS or FAILURE.
        if (response.isSuccessful) {
          validatePhotoUsingFaceDetectionApi(
                  uploadStatusLiveData, profilePic)
        } else {
          uploadStatusLiveData.value =
                  Resource(ResourceStatus.ERROR, profilePic, "", 500)
        }
        // The decrement comes after validation, so the counter covers the whole chain.
        updateOnGoingApiCallsCount(false)
      } catch (exception: Exception) {
        // Any exception gives FAILURE with no data. That includes the CancellationException
        // rethrown by validation, which overwrites the SUCCESS it already set.
        uploadStatusLiveData.value = Resource(ResourceStatus.FAILURE, null, null, 500)
        updateOnGoingApiCallsCount(false)
      }
      AppLogger.log(
              "Upload, compressedFilePath: $compressedFilePath, " +
                      "+ isFileCompressed: $isFileCompressed"
      )
      // Only a new compressed copy is deleted; when compression returned the same path, the user's
      // original file is kept.
      if (isFileCompressed) {
        try {
          deleteCompressedFile(compressedFilePath)
        } catch (e: Exception) {
          // A failed deletion ends the coroutine quietly, because every status has already been
          // published.
          return@launch
        }
      }
    }
  }

  /**
   * Only non-empty local paths are compressed; empty or non-local paths pass through unchanged.
   * isFileCompressed is true only when CompressionUtils returns a different path: input p giving
   * output q yields true, while p returned as p yields false.
   */
  suspend fun compressFile(filePath: String?): CompressInfo {
    return withContext(Dispatchers.IO) {
      if (!TextUtils.isEmpty(filePath) && FileUtils.isLocalFile(context, filePath)) {
        val newFilePath = CompressionUtils.compress(context, filePath)
        CompressInfo(newFilePath, newFilePath != filePath)
      } else {
        CompressInfo(filePath, false)
      }
    }
  }

  /**
   * Final stage of upload and replace: it always leaves the given slot stream at SUCCESS or
   * FAILURE.
   */
  private suspend fun validatePhotoUsingFaceDetectionApi(
          uploadStatusLiveData: MutableLiveData<Resource<MatrimonyProfilePic>>,
          profilePic: MatrimonyProfilePic?
  ) {
    // Without a record there is nothing to validate, so the slot fails.
    if (profilePic == null) {
      uploadStatusLiveData.value = Resource(ResourceStatus.FAILURE, null, null, 500)
      return
    }
    // Uses the record's own id, not the field of the same name. A missing id becomes 0 and is
    // rejected below, as is an empty face-detection URL.
    val matrimonySelfProfileId = profilePic.id ?: 0
    val faceDetectionUrl = profilePic.signedUrlDetails?.faceDetectionUrl ?: ""
    if (matrimonySelfProfileId <= 0 || TextUtils.isEmpty(faceDetectionUrl)) {
      uploadStatusLiveData.value = Resource(ResourceStatus.FAILURE, null, null, 500)
      return
    }
    try {
      val service = matrimonyRepository.serviceProvider.service
      val response =
              service.validateFace(
                      matrimonySelfProfileId,
                      FaceValidationRequest(faceDetectionUrl = faceDetectionUrl)
              )
      // A missing response or code, or a code of 1, marks the photo as valid.
      val validPhoto = response?.code == null || response?.code == 1
      // Status is SUCCESS even for an invalid photo; a code of 0 gives isValidPhoto false with
      // SUCCESS, so observers must read isValidPhoto.
      profilePic.isValidPhoto = validPhoto
      uploadStatusLiveData.value = Resource(status = ResourceStatus.SUCCESS, data = profilePic)
    } catch (e: Exception) {
      // A failed validation call counts the photo as valid, so an error here never blocks the
      // photo.
      profilePic.isValidPhoto = true
      uploadStatusLiveData.value = Resource(status = ResourceStatus.SUCCESS, data = profilePic)
      // Cancellation is rethrown after SUCCESS is published, so the caller's catch then replaces
      // it with FAILURE.
      if (e is CancellationException) {
        throw CancellationException()
      }
    }
  }

  /**
   * Same pipeline as uploadPhoto, but the record comes from replaceProfilePic on the existing
   * photo's id, and the matrimonySelfProfileId field is not checked.
   */
  fun replacePhoto(matrimonyProfilePic: MatrimonyProfilePic, index: Int) {
    if (!isIndexValid(replaceStatusLiveDataList, index)) return
    val replaceStatusLiveData = replaceStatusLiveDataList[index]
    viewModelScope.launch {
      replaceStatusLiveData.value = Resource(ResourceStatus.LOADING)
      updateOnGoingApiCallsCount(true)
      var compressedFilePath: String? = ""
      var isFileCompressed = false
      try {
        val matrimonySelfProfileId = matrimonyProfilePic.id
        val filePath = matrimonyProfilePic.contentUri
        // A missing content path or a non-positive photo id throws into the catch below, giving
        // FAILURE and balancing the counter.
        if (TextUtils.isEmpty(filePath) ||
                        matrimonySelfProfileId == null ||
                        matrimonySelfProfileId <= 0
        ) {
          throw Exception("File path or Profile pic id is null")
        }
        val service = matrimonyRepository.serviceProvider.service
        // Only the path string goes in this request, as a text/plain body; the file bytes go later
        // through the signed URL.
        val profilePic =
                service.replaceProfilePic(
                        matrimonySelfProfileId =
                                matrimonySelfProfileId,
                        replacementPic =
                                filePath.orEmpty().toRequestBody("text/plain".toMediaType())
                )
        val compressInfo = compressFile(filePath)
        compressedFilePath = compressInfo.compressedFilePath
        isFileCompressed = compressInfo.isFileCompressed
        val response =
                matrimonyRepository.uploadToSignedUrl(
                        filePath = compressedFilePath,
                        signedUrlDetails = profilePic?.signedUrlDetails
                )

        if (response.isSuccessful) {
          validatePhotoUsingFaceDetectionApi(replaceStatusLiveData, profilePic)
        } else {
          replaceStatusLiveData.value =
                  Resource(ResourceStatus.ERROR, profilePic, "", 500)
        }
        updateOnGoingApiCallsCount(false)
      } catch (exception: Exception) {
        AppLogger.e("%s", exception)
        replaceStatusLiveData.value = Resource(ResourceStatus.FAILURE, null, null, 500)
        updateOnGoingApiCallsCount(false)
      }
      AppLogger.log(
              "Upload, compressedFilePath: $compressedFilePath, " +
                      "isFileCompressed: $isFileCompressed"
      )
      if (isFileCompressed) {
        try {
          deleteCompressedFile(compressedFilePath)
        } catch (e: Exception) {
          return@launch
        }
      }
    }
  }

  /**
   * Deletes by the photo record's id; index only tags the result. A null or non-positive id
   * launches nothing and emits no status.
   */
  fun deletePhoto(matrimonyProfilePic: MatrimonyProfilePic, index: Int) {
    val matrimonySelfProfileId = matrimonyProfilePic.id ?: -1
    if (matrimonySelfProfileId > 0) {
      viewModelScope.launch {
        _deleteStatus.value = Pair(index, ResourceStatus.LOADING)
        try {
          val serviceResponse =
                  matrimonyRepository.serviceProvider.service.deleteProfilePic(matrimonySelfProfileId)
          // A non-success response maps to ERROR; an exception maps to FAILURE.
          if (serviceResponse.isSuccessful) {
            _deleteStatus.value = Pair(index, ResourceStatus.SUCCESS)
          } else {
            _deleteStatus.value = Pair(index, ResourceStatus.ERROR)
          }
        } catch (e: Exception) {
          _deleteStatus.value = Pair(index, ResourceStatus.FAILURE)
        }
      }
    }
  }

  /**
   * Fire-and-forget reorder on GlobalScope: it is not cancelled with the ViewModel, and its
   * outcome is only logged, never published.
   */
  fun reorderProfilePics(profilePics: List<MatrimonyProfilePic>) {
    GlobalScope.launch {
      try {
        val profilePics = matrimonyRepository.reorderProfilePics(profilePics)
        if (profilePics.isSuccessful) {
          AppLogger.log("Success")
        } else {
          AppLogger.log("Error")
        }
      } catch (exception: Exception) {
        AppLogger.log("Failure")
      }
    }
  }

  /**
   * Sends the same request as reorderProfilePics but in viewModelScope, moving reorderStatus
   * through LOADING to SUCCESS, ERROR or FAILURE.
   */
  fun reorderProfilePicsAndObserverStatus(profilePics: List<MatrimonyProfilePic>) {
    viewModelScope.launch {
      try {
        _reorderStatus.value = ResourceStatus.LOADING
        val profilePics = matrimonyRepository.reorderProfilePics(profilePics)
        if (profilePics.isSuccessful) {
          _reorderStatus.value = ResourceStatus.SUCCESS
        } else {
          _reorderStatus.value = ResourceStatus.ERROR
        }
      } catch (exception: Exception) {
        _reorderStatus.value = ResourceStatus.FAILURE
      }
    }
  }

  /**
   * Setting this, through loadPhotoUploadGuidelines, makes the switchMap below rebuild the
   * guidelines.
   */
  private val photoGuidelineTrigger: MutableLiveData<Unit> = MutableLiveData()

  /**
   * Rebuilt on the main thread at each trigger, with no network call, from localized strings and
   * two fixed image URLs. Like any switchMap, it runs only while photoGuidelineLoadStatus or
   * photoGuidelineData has an active observer.
   */
  private val _photoGuidelineResponse: LiveData<Resource<PhotoGuideline>> =
          photoGuidelineTrigger.switchMap {
            val photoGuidelineLiveData: MutableLiveData<Resource<PhotoGuideline>> =
                    MutableLiveData()
            val context = matrimonyRepository.context
            // An unset language preference falls back to "none", which is passed to
            // getLocalizedString as is.
            val selectedLanguage =
                    PreferenceManager.getDefaultSharedPreferences(context)
                            ?.getString("selected_language", "none") ?: "none"

            val positiveImagesUrl =
                    "https://cdn.app.example/matrimony-creatives/positive_guideline_image.png"

            // The first item holds the image URL and the next four hold localized captions.
            val positiveGuidelines =
                    listOf(
                            PhotoGuidelineItem(positiveImagesUrl),
                            PhotoGuidelineItem(
                                    AppConstants.getLocalizedString(
                                            context,
                                            R.string.Photo_is_High_resolution,
                                            selectedLanguage
                                    )
                            ),
                            PhotoGuidelineItem(
                                    AppConstants.getLocalizedString(
                                            context,
                                            R.string.Facing_towards_Camera,
                                            selectedLanguage
                                    )
                            ),
                            PhotoGuidelineItem(
                                    AppConstants.getLocalizedString(
                                            context,
                                            R.string.Upper_Body,
                                            selectedLanguage
                                    )
                            ),
                            PhotoGuidelineItem(
                                    AppConstants.getLocalizedString(
                                            context,
                                            R.string.Not_Wearing_Sunglasses,
                                            selectedLanguage
                                    )
                            )
                    )

            val negativeImagesUrl =
                    "https://cdn.app.example/matrimony-creatives/negative_guideline_image.png"

            // Same layout as the positive list: image URL first, then four captions.
            val negativeGuidelines =
                    listOf(
                            PhotoGuidelineItem(negativeImagesUrl),
                            PhotoGuidelineItem(
                                    AppConstants.getLocalizedString(
                                            context,
                                            R.string.Blurry_Image,
                                            selectedLanguage
                                    )
                            ),
                            PhotoGuidelineItem(
                                    AppConstants.getLocalizedString(
                                            context,
                                            R.string.Not_facing_camera,
                                            selectedLanguage
                                    )
                            ),
                            PhotoGuidelineItem(
                                    AppConstants.getLocalizedString(
                                            context,
                                            R.string.Occluded_Hands,
                                            selectedLanguage
                                    )
                            ),
                            PhotoGuidelineItem(
                                    AppConstants.getLocalizedString(
                                            context,
                                            R.string.Wearing_Sunglasses,
                                            selectedLanguage
                                    )
                            )
                    )

            val photoGuideline =
                    PhotoGuideline(
                            positiveGuidlines = positiveGuidelines,
                            negativeGuidlines = negativeGuidelines
                    )
            // postValue hands the value over on the main thread after this block has returned the
            // LiveData.
            photoGuidelineLiveData.postValue(
                    Resource(status = ResourceStatus.SUCCESS, data = photoGuideline)
            )
            photoGuidelineLiveData
          }

  /**
   * Each call triggers a rebuild, even though the value is always Unit, because setting .value
   * always emits.
   */
  fun loadPhotoUploadGuidelines() {
    photoGuidelineTrigger.value = Unit
  }

  /**
   * Status and data are split from the same response, so each trigger updates both.
   */
  val photoGuidelineLoadStatus: LiveData<ResourceStatus> =
          _photoGuidelineResponse.switchMap { photoGuidelineResponse ->
            MutableLiveData(photoGuidelineResponse.status)
          }

  val photoGuidelineData: LiveData<PhotoGuideline?> =
          _photoGuidelineResponse.switchMap { photoGuidelineResponse ->
            MutableLiveData(photoGuidelineResponse.data)
          }

  /**
   * Removes a compressed copy. On Q and above, the string is parsed as a Uri and resolved through
   * PathUtils.getRealPath; below Q it is used as a path directly. A null, empty or missing file is
   * skipped, and the result of delete is ignored.
   */
  private suspend fun deleteCompressedFile(filePath: String?) {
    withContext(Dispatchers.IO) {
      var file: File? = null
      if (filePath != null && filePath.isNotEmpty()) {
        file =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                  File(PathUtils.getRealPath(context, Uri.parse(filePath)))
                } else {
                  File(filePath)
                }
      }
      if (file != null && file.exists()) {
        file.delete()
      }
    }
  }
}
