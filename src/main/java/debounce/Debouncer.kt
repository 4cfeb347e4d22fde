package debounce

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

/**
 * Passes on the last [VisibleRange] pushed into [subject] once none has followed for [timeoutMs],
 * on the main thread, so a list reports what settled on screen rather than every scroll stop.
 */
class Debouncer(
    onNext: (VisibleRange) -> Unit,
    onError: (Throwable) -> Unit,
    timeoutMs: Long,
) {
    val subject: PublishSubject<VisibleRange> = PublishSubject.create()

    val disposable: Disposable = subject
        .debounce(timeoutMs, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ onNext(it) }, { onError(it) })

    /** The first and last visible adapter positions of a list. */
    data class VisibleRange(val first: Int, val last: Int)
}
