package lokal.libraries.common.viewmodel

import remote.ServerOtpRepository

/**
 * Sets LoginViewModel's field-injected OTP repository for the app's ViewModelFactory.
 */
object LoginViewModel_MembersInjector {
    @JvmStatic
    fun injectLokalServerOTPRepo(instance: LoginViewModel, lokalServerOTPRepo: ServerOtpRepository) {
        instance.lokalServerOTPRepo = lokalServerOTPRepo
    }
}
