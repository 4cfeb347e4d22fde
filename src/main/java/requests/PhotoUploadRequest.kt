package requests

import resource.ResourceStatus

/**
 * What a photo call left at a slot: the server's picture id (-1 when there is none), the kind of
 * call (20001 upload, 20002 replace, 20003 delete: the slot's apiCallType) and its status.
 */
data class PhotoUploadRequest(val id: Int, val groupId: Int, val status: ResourceStatus)
