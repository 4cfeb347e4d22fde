package body

/**
 * The body of the backend's plain acknowledgements (profile deleted or viewed, query submitted).
 * Callers act on the HTTP status alone and read nothing from it.
 */
class DeleteProfileResponse
