package lokal.libraries.common.api.datamodels.login

/** The server's answer to a sign-in (its fields are read by the login screen). */
class LoginResponse
