package lokal.libraries.common.api.datamodels.submission

/**
 * One file attached to a submission, as `attachments/` lists them. No caller reads a field of
 * it yet, so none is mapped.
 */
class Attachment
