package lokal.libraries.common.api.datamodels.submission

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A submission the upload service sends: its id and category (a help query's attachments are
 * category 13). It travels to the service as the "submission_extra" parcel.
 */
@Parcelize
class Submission(
    var id: Int = 0,
    var submissionCategoryId: Int = 0
) : Parcelable
