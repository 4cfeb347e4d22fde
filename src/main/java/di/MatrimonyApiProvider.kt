package di

import app.data.api.AttachmentApi
import app.data.api.MatrimonyProfileService
import app.data.api.PaymentApi
import app.data.api.ProfileApi
import javax.inject.Provider
import retrofit2.Retrofit

/**
 * The matrimony Retrofit services the repositories reach through the application's graph. Each is
 * created on first use from the graph's Retrofit, which carries the RxJava2 call adapter the
 * Observable-returning services need.
 */
class MatrimonyApiProvider(retrofit: Provider<Retrofit>) {
    val orderService: Lazy<PaymentApi> = lazy { retrofit.get().create(PaymentApi::class.java) }

    // The CSAT/filter call is declared on the same service.
    val csatService: Lazy<PaymentApi> = orderService

    val profileService: Lazy<ProfileApi> = lazy { retrofit.get().create(ProfileApi::class.java) }

    val showOnboardingService: Lazy<MatrimonyProfileService> =
        lazy { retrofit.get().create(MatrimonyProfileService::class.java) }

    val attachmentApi: Lazy<AttachmentApi> = lazy { retrofit.get().create(AttachmentApi::class.java) }
}
