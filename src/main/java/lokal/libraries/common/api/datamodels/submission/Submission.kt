package lokal.libraries.common.api.datamodels.submission

/**
 * A submission the upload service sends: its id and category (a help query's attachments are
 * category 13).
 */
class Submission {
    var id: Int = 0
    var submissionCategoryId: Int = 0
}
