/*
 * Declares no members and only names AttachmentRepository.AttachmentComponentProvider under
 * another type.
 */
package app.matrimony.network;

public interface ProfileCallbackAlias extends AttachmentRepository.AttachmentComponentProvider {}
