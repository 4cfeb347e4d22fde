package lokal.libraries.common.api.datamodels.login

/** The server's answer to an OTP send request. */
class SendOtpResponse
