package lokal.libraries.common.api.datamodels.submission

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import lokal.libraries.common.api.datamodels.interfaces.SubmissionAttachments

/**
 * A submission the upload service sends: its id and category (a help query's attachments are
 * category 13). It travels to the service as the "submission_extra" parcel.
 */
@Parcelize
class Submission(
    override var id: Int = 0,
    var submissionCategoryId: Int = 0,
    // The files to send, and the one the service is on (-1 when none is in progress).
    var attachments: List<String>? = null,
    var currentItem: Int = -1,
) : Parcelable, SubmissionAttachments
