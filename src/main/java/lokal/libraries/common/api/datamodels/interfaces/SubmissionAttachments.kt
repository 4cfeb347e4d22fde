package lokal.libraries.common.api.datamodels.interfaces

/**
 * Something the upload service reports progress on: the submission it uploads, by id.
 */
interface SubmissionAttachments {
    val id: Int
}
