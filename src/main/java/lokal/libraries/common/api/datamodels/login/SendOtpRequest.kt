package lokal.libraries.common.api.datamodels.login

/** Body of the request that has the server send an OTP by SMS. */
class SendOtpRequest
