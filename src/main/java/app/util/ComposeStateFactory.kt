/*
 * Holds unrelated static helpers in a companion object, next to an open class that implements
 * several listener, encoder, transcoder and decoration interfaces. The helpers cover argument and
 * state checks that throw with formatted messages, atomic request counters, routing of coroutine
 * and undelivered-element exceptions, Compose state helpers, JSON-to-campaign parsing,
 * DTO-to-model mapping, an int max-heap kept in a MutableIntList, and byte-level packet parsing.
 * The companion keeps no fields of its own. The two heap functions depend on the same array
 * layout, checkPositionIndex and checkPositionIndexes build their messages through
 * badPositionIndex, and toCampaigns loops over toCampaign. Most instance methods are empty; encode
 * writes a byte buffer to a file, and transcode renders an SVG document into a picture drawable
 * sized from the document's own dimensions.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Picture
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.PictureDrawable
import android.net.Uri
import android.telephony.PhoneNumberUtils
import android.util.Log
import androidx.collection.MutableIntList
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DerivedSnapshotState
import androidx.compose.runtime.DerivedStateObserver
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.ProduceStateScopeImpl
import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.runtime.derivedStateObservers
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerHoverIconModifierElement
import androidx.compose.ui.input.pointer.PointerIcon
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScopeImpl
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavArgument
import app.dynamic.action.Placement
import bufferutils.ByteBufferUtils
import com.clevertap.android.sdk.CleverTapAPI
import com.clevertap.android.sdk.Logger
import com.google.common.base.Strings
import com.moengage.inapp.internal.exceptions.ParseException
import drawing.Decoration
import events.Event
import http.RequestUrl
import http.UrlObserver
import imageload.Encoder
import imageload.Options
import imagemanager.ImageLoadListener
import imagemanager.ImageTranscodeListener
import imagemanager.LifecycleListener
import imageresource.Resource
import imagetranscode.ResourceTranscoder
import inapp.context.CampaignContext
import inapp.entity.CampaignEntity
import inapp.events.CurrentState
import inapp.events.InAppEvent
import inapp.InAppHelper
import inapp.model.CampaignMeta
import inapp.model.CampaignState
import inapp.model.Delivery
import inapp.model.Display
import inapp.model.FcMeta
import inapp.model.InApp
import inapp.model.Rules
import inapp.model.Trigger
import inapp.types.SubType
import inapp.types.Type
import inapp.utils.JsonArrays
import inapp.utils.JsonObjects
import inapp.utils.TimeUtils
import java.io.BufferedInputStream
import java.io.EOFException
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.security.KeyStore
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.UUID
import java.util.concurrent.atomic.AtomicLong
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import kotlin.collections.builders.SetBuilder
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.ThreadLocalEventLoop
import kotlinx.coroutines.YieldContext
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.handleCoroutineException
import kotlinx.coroutines.internal.DiagnosticCoroutineContextException
import kotlinx.coroutines.internal.DispatchedContinuation
import kotlinx.coroutines.internal.ExceptionSuccessfullyProcessed
import kotlinx.coroutines.internal.UndeliveredElementException
import kotlinx.coroutines.internal.platformExceptionHandlers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import listeners.EventCallback
import app.matrimony.dto.MatrimonyProfileDto
import app.matrimony.dto.ProfileOption
import app.matrimony.data.MatrimonyLocation
import app.matrimony.data.MatrimonyProfile2
import app.matrimony.data.MatrimonyProfilePicture
import app.matrimony.data.ProfileData2
import app.matrimony.data.ProfileDataField
import app.matrimony.data.SignedUrlDetails2
import media.ByteStringReader
import okio.Buffer
import org.json.JSONObject
import reactive.ErrorHooks
import resourcewrappers.SimpleResource
import svg.SvgDocument
import webfeatures.FeatureRegistry
import webfeatures.SupportedFeature

open class ComposeStateFactory : ImageLoadListener, Encoder<ByteBuffer>, ImageTranscodeListener,
    ResourceTranscoder<SvgDocument, PictureDrawable>, Decoration, EventCallback, UrlObserver {

    companion object {
        /**
         * Alternates characters of the two strings, starting with list1, so list1 must be the same
         * length or exactly one longer; any other difference throws. For "ace" and "bd" the loop
         * emits a, b, c, d, e and gives "abcde"; for "ab" and "cd" it gives "acbd".
         */
        @JvmStatic
        fun interleave(list1: String, list2: String): String {
            val lengthDiff = list1.length - list2.length
            if (lengthDiff !in 0..1) {
                throw IllegalArgumentException("Invalid input received")
            }

            // The capacity is the exact output length, so the builder never has to grow.
            return StringBuilder(list1.length + list2.length).apply {
                for (i in list1.indices) {
                    append(list1[i])
                    // Needed on the last step when list1 is one longer, because list2 then has no
                    // character at index i.
                    if (list2.length > i) {
                        append(list2[i])
                    }
                }
            }.toString()
        }

        /**
         * Scans every registered feature for those whose public name is WEB_MESSAGE_LISTENER. More
         * than one may match, and the result is true as soon as any match reports support.
         */
        @JvmStatic
        fun isWebMessageListenerSupported(): Boolean {
            val features: Collection<SupportedFeature> = Collections.unmodifiableSet(FeatureRegistry.values)
            val matchingFeatures = HashSet<SupportedFeature>()
            for (feature in features) {
                if (feature.publicFeatureName == "WEB_MESSAGE_LISTENER") {
                    matchingFeatures.add(feature)
                }
            }

            // A name with no registered feature at all throws instead of returning false.
            if (matchingFeatures.isEmpty()) {
                throw RuntimeException("Unknown feature WEB_MESSAGE_LISTENER")
            }

            for (feature in matchingFeatures) {
                if (feature.isSupported()) {
                    return true
                }
            }
            return false
        }

        /**
         * Returns the scope cached in the lifecycle's internalScopeRef and creates and installs
         * one when it is absent. The outer loop and the compare-and-set let concurrent callers
         * race without installing two scopes, because a caller that loses re-reads the reference
         * and returns the winner's scope.
         */
        @JvmStatic
        fun LifecycleOwner.getOrCreateLifecycleScope(): LifecycleCoroutineScopeImpl {
            val lifecycle = lifecycle
            while (true) {
                val scopeRef = lifecycle.internalScopeRef
                val existing = scopeRef.get() as LifecycleCoroutineScopeImpl?
                if (existing != null) return existing

                // With a SupervisorJob, a failing child does not cancel its siblings;
                // Main.immediate runs work without a re-dispatch when the caller is already on the
                // main thread.
                val created = LifecycleCoroutineScopeImpl(
                    lifecycle, SupervisorJob() + Dispatchers.Main.immediate
                )
                // If the compare-and-set fails because another caller installed a scope, the
                // reference is no longer null, so the inner loop ends and the outer loop returns
                // that scope; a failed attempt that still sees null tries again.
                do {
                    if (scopeRef.compareAndSet(null, created)) {
                        // The observer is registered on the main thread after the scope is
                        // installed. If the lifecycle is already below INITIALIZED, which in the
                        // Lifecycle.State ordering is only DESTROYED, the new scope's context is
                        // cancelled instead.
                        created.launch(Dispatchers.Main.immediate) {
                            if (lifecycle.currentState >= Lifecycle.State.INITIALIZED) {
                                lifecycle.addObserver(created)
                            } else {
                                coroutineContext.cancel()
                            }
                        }
                        return created
                    }
                } while (scopeRef.get() == null)
            }
        }

        /**
         * The checkArgument overloads differ only in the message: none, a plain message, or a
         * template filled by Strings.lenientFormat, which substitutes each %s in order and appends
         * surplus arguments in brackets instead of failing.
         */
        @JvmStatic
        fun checkArgument(expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException()
            }
        }

        /**
         * A null message becomes the text "null" through toString.
         */
        @JvmStatic
        fun checkArgument(expression: Boolean, message: String?) {
            if (!expression) {
                throw IllegalArgumentException(message.toString())
            }
        }

        @JvmStatic
        fun checkArgument(expression: Boolean, template: String?, arg: Any?) {
            if (!expression) {
                throw IllegalArgumentException(Strings.lenientFormat(template, arg))
            }
        }

        @JvmStatic
        fun checkArgument(expression: Boolean, template: String?, arg1: Any?, arg2: Any?) {
            if (!expression) {
                throw IllegalArgumentException(Strings.lenientFormat(template, arg1, arg2))
            }
        }

        /**
         * The value comes first and the condition last, and the value is formatted into the
         * template only when the check fails.
         */
        @JvmStatic
        fun checkArgument(value: Int, template: String?, expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException(Strings.lenientFormat(template, value))
            }
        }

        /**
         * Same as the Int overload but with the condition second; parameter order differs between
         * overloads, so callers must match it exactly.
         */
        @JvmStatic
        fun checkArgument(value: Long, expression: Boolean, template: String?) {
            if (!expression) {
                throw IllegalArgumentException(Strings.lenientFormat(template, value))
            }
        }

        /**
         * Unlike the String overload above, a null message is passed straight through, so the
         * exception has no message.
         */
        @JvmStatic
        fun checkArgument(message: String?, expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException(message)
            }
        }

        /**
         * The checkState overloads mirror checkArgument but throw IllegalStateException.
         */
        @JvmStatic
        fun checkState(expression: Boolean) {
            if (!expression) {
                throw IllegalStateException()
            }
        }

        @JvmStatic
        fun checkState(expression: Boolean, template: String?, arg: Any?) {
            if (!expression) {
                throw IllegalStateException(Strings.lenientFormat(template, arg))
            }
        }

        @JvmStatic
        fun checkState(value: Int, template: String?, expression: Boolean) {
            if (!expression) {
                throw IllegalStateException(Strings.lenientFormat(template, value))
            }
        }

        /**
         * A null message becomes the text "null" through toString.
         */
        @JvmStatic
        fun checkState(message: String?, expression: Boolean) {
            if (!expression) {
                throw IllegalStateException(message.toString())
            }
        }

        /**
         * Draws the drawable once into a new ARGB_8888 bitmap of the given size and wraps that
         * bitmap; if either size is null, the original drawable is returned unchanged. The source
         * drawable keeps the bounds 0, 0, width, height afterwards. Bitmap.createBitmap throws for
         * a width or height of zero or less.
         */
        @JvmStatic
        fun rasterizeDrawable(
            drawable: Drawable,
            context: Context,
            width: Int?,
            height: Int?
        ): Drawable {
            if (width == null || height == null) return drawable

            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)

            drawable.setBounds(0, 0, width, height)
            drawable.draw(canvas)

            return BitmapDrawable(context.resources, bitmap)
        }

        /**
         * A null color leaves any existing tint in place; otherwise the one color applies to every
         * drawable state.
         */
        @JvmStatic
        fun setDrawableTint(drawable: Drawable, tintColor: Int?) {
            if (tintColor == null) return
            drawable.setTintList(ColorStateList.valueOf(tintColor))
        }

        /**
         * Runs the handler with no prior exception, so any throw becomes a new
         * UndeliveredElementException. That exception goes to coroutine exception handling for the
         * given context and does not reach the caller.
         */
        @JvmStatic
        fun <E> callUndeliveredElementHandler(
            onUndeliveredElement: ((E) -> Unit),
            element: E,
            context: CoroutineContext
        ) {
            val undeliveredElementException = callUndeliveredElement(onUndeliveredElement, element, null)
            if (undeliveredElementException != null) {
                handleCoroutineException(context, undeliveredElementException)
            }
        }

        /**
         * Starts from the flow's current value, so the first composition shows real data before
         * collection begins.
         */
        @Composable
        @JvmStatic
        fun <T> rememberCollectedStateDefault(g: StateFlow<T>): MutableState<T> =
            rememberCollectedState(g, g.value, EmptyCoroutineContext)

        /**
         * Exposes a flow as Compose state that updates on each emission while the caller stays in
         * composition. initial is used only on the first composition, because the state is
         * remembered without keys; after g or context changes, the last value stays until the new
         * flow emits.
         */
        @Composable
        @JvmStatic
        fun <T : R, R> rememberCollectedState(
            g: Flow<T>,
            initial: R,
            context: CoroutineContext = EmptyCoroutineContext
        ): MutableState<R> {
            // The collecting lambda is rebuilt only when context or g changes; that produces a new
            // effect, which restarts LaunchedEffect.
            val producer: suspend ProduceStateScope<R>.() -> Unit = remember(context, g) {
                {
                    // An empty context collects in the effect's own coroutine. Any other context
                    // is switched to with withContext first, and the values still go to the same
                    // state.
                    if (context == EmptyCoroutineContext) {
                        g.collect { value = it }
                    } else {
                        withContext(context) {
                            g.collect { value = it }
                        }
                    }
                }
            }
            // Under structural equality, an emitted value equal to the current one does not mark
            // the state changed, so readers do not recompose.
            val state = remember { mutableStateOf(initial, structuralEqualityPolicy()) }
            val effect: suspend CoroutineScope.() -> Unit = remember(producer) {
                {
                    // Binds the remembered state to the effect's coroutine in a producer scope, so
                    // the value assignments in the producer write that state.
                    ProduceStateScopeImpl(state, coroutineContext).producer()
                }
            }
            LaunchedEffect(g, context, effect)
            return state
        }

        @Composable
        @JvmStatic
        fun getStringResource(resId: Int): String {
            // Reading the configuration recomposes the caller when it changes
            LocalConfiguration.current
            // The string is read from the context's resources each time the function runs.
            val context = LocalContext.current
            return context.resources.getString(resId)
        }

        /**
         * Lowers the outstanding request count after items were produced, repeating the
         * compare-and-set until no other thread has changed the count in between. Long.MAX_VALUE
         * means unbounded and is never lowered. If more was produced than requested, the error
         * goes to ErrorHooks and the count is clamped: 5 minus 7 gives -2, which is reported and
         * stored as 0.
         */
        @JvmStatic
        fun subtractRequested(requested: AtomicLong, toSubtract: Long) {
            while (true) {
                val current = requested.get()
                if (current == Long.MAX_VALUE) return

                val difference = current - toSubtract
                val updated = if (difference < 0) {
                    ErrorHooks.onError(
                        IllegalStateException("More produced than requested: $difference")
                    )
                    0L
                } else difference

                if (requested.compareAndSet(current, updated)) return
            }
        }

        /**
         * Offers the exception to each platform handler in turn, and a handler that throws
         * ExceptionSuccessfullyProcessed ends processing. After all handlers have run, the
         * exception is tagged with the context and passed to the current thread's uncaught
         * exception handler.
         */
        @JvmStatic
        fun handleUncaughtException(context: CoroutineContext, exception: Throwable) {
            // Use additional extension handlers
            for (handler in platformExceptionHandlers) {
                try {
                    handler.handleException(context, exception)
                } catch (processed: ExceptionSuccessfullyProcessed) {
                    return
                } catch (t: Throwable) {
                    // If a handler fails with another throwable, that failure goes to the thread's
                    // handler. It is wrapped with the original exception added as suppressed,
                    // unless the handler rethrew the original itself, and the loop then moves on
                    // to the next handler.
                    val processedException =
                        if (exception === t) exception else RuntimeException(
                            "Exception while trying to handle coroutine exception",
                            t
                        ).apply { addSuppressed(exception) }
                    val currentThread = Thread.currentThread()
                    currentThread.uncaughtExceptionHandler.uncaughtException(
                        currentThread,
                        processedException
                    )
                }
            }

            // Attaching the context is best effort: any throwable from it is ignored so that the
            // final delivery below still happens.
            try {
                exception.addSuppressed(DiagnosticCoroutineContextException(context))
            } catch (ignored: Throwable) {
                // ignored
            }
            val currentThread = Thread.currentThread()
            currentThread.uncaughtExceptionHandler.uncaughtException(currentThread, exception)
        }

        /**
         * Returns a new, not yet completed CompletableDeferred with no parent job; each call gives
         * an independent instance.
         */
        @JvmStatic
        fun createConflatedChannel(): CompletableDeferred<Unit> {
            return CompletableDeferred()
        }

        /**
         * Reads the observer vector from derivedStateObservers. On first use it creates an empty
         * vector with zero capacity and stores it back, so later calls through the same holder get
         * and change the same vector.
         */
        @JvmStatic
        fun getStore(): MutableVector<DerivedStateObserver> {
            var cachedStore = derivedStateObservers.get()
            if (cachedStore == null) {
                cachedStore = MutableVector(arrayOfNulls<DerivedStateObserver>(0), 0)
                derivedStateObservers.set(cachedStore)
            }
            return cachedStore
        }

        /**
         * Wraps calculation in a DerivedSnapshotState with the given mutation policy; the overload
         * below passes null for the policy.
         */
        @JvmStatic
        fun <T> createCachedStore(policy: SnapshotMutationPolicy<T>?, calculation: () -> T): DerivedSnapshotState<T> {
            return DerivedSnapshotState(calculation, policy)
        }

        @JvmStatic
        fun <T> createCachedStore(calculation: () -> T): DerivedSnapshotState<T> {
            return DerivedSnapshotState(calculation, null)
        }

        /**
         * Calls the undelivered-element callback and folds any throwable into one exception. With
         * no prior exception, or when the prior one already has this throwable as its cause, a new
         * UndeliveredElementException wrapping the throwable is returned; otherwise the throwable
         * is added as suppressed to the prior one, which is returned. If nothing is thrown, the
         * prior value, possibly null, comes back unchanged.
         */
        @JvmStatic
        fun <E> callUndeliveredElement(
            onUndeliveredElement: ((E) -> Unit),
            element: E,
            undeliveredElementException: UndeliveredElementException?
        ): UndeliveredElementException? {
            try {
                onUndeliveredElement(element)
            } catch (e: Throwable) {
                if (undeliveredElementException == null || undeliveredElementException.cause === e)
                    return UndeliveredElementException("Exception in undelivered element handler for $element", e)
                else {
                    undeliveredElementException.addSuppressed(e)
                    return undeliveredElementException
                }
            }
            return undeliveredElementException
        }

        /**
         * Yields the thread to other coroutines and resumes later. It first throws if the
         * coroutine is cancelled. A continuation that is not a DispatchedContinuation returns at
         * once without suspending.
         */
        @JvmStatic
        suspend fun suspendUntilResumed(): Unit = suspendCoroutineUninterceptedOrReturn sc@{ uCont ->
            val context = uCont.context
            context.ensureActive()
            val cancellable = uCont.intercepted() as? DispatchedContinuation<Unit>
                ?: return@sc Unit
            val dispatcher = cancellable.dispatcher
            // When the dispatcher needs dispatching, the continuation is queued on it and the
            // caller suspends until it runs.
            if (dispatcher.isDispatchNeeded(context)) {
                // a regular dispatcher: plain dispatch
                cancellable._state = Unit
                cancellable.resumeMode = 1
                dispatcher.dispatch(context, cancellable)
            } else {
                // mark the context to find out whether the dispatcher ran the task unconfined
                val yieldContext = YieldContext()
                val marked = context + yieldContext
                cancellable._state = Unit
                cancellable.resumeMode = 1
                dispatcher.dispatch(marked, cancellable)
                // When an unconfined dispatcher has set the marker, nothing was queued, so this
                // thread's event loop decides the outcome. A missing or empty unconfined queue
                // returns at once; an active loop takes the continuation and the caller suspends.
                if (yieldContext.dispatcherWasUnconfined) {
                    val eventLoop = ThreadLocalEventLoop.eventLoop
                    val queue = eventLoop.unconfinedQueue
                    if (queue == null || queue.isEmpty()) {
                        return@sc Unit
                    }
                    if (eventLoop.isUnconfinedLoopActive) {
                        cancellable._state = Unit
                        cancellable.resumeMode = 1
                        eventLoop.dispatchUnconfined(cancellable)
                        return@sc COROUTINE_SUSPENDED
                    }
                    // With no active loop, this thread runs the continuation and then drains every
                    // queued unconfined event itself, with the use count raised for the whole run.
                    // The count is always lowered in finally, and any failure goes to
                    // handleFatalException.
                    eventLoop.incrementUseCount(true)
                    try {
                        cancellable.run()
                        while (eventLoop.processUnconfinedEvent()) {
                        }
                    } catch (e: Throwable) {
                        cancellable.handleFatalException(e)
                    } finally {
                        eventLoop.decrementUseCount(true)
                    }
                    return@sc Unit
                }
            }
            // Every path that queued the continuation with a dispatcher ends here, suspended until
            // that dispatch resumes it.
            COROUTINE_SUSPENDED
        }

        /**
         * Builds a storable campaign entity from a nudge JSON object, and each required key read
         * with getString, getJSONObject or getLong throws JSONException if it is absent. A
         * campaign with a trigger object is scheduled as smart and any other as general. The state
         * starts as CampaignState(0, 0, false), and the first entity argument is -1.
         */
        @JvmStatic
        fun parseNudgeCampaign(nudge: JSONObject): CampaignEntity {
            // Non-intrusive nudges must carry a position. The check runs before any other field is
            // read, so a missing position fails with ParseException even when every other field is
            // valid.
            if ((nudge.getString("template_type") == "NON_INTRUSIVE")
                && !nudge.has("position")
            ) {
                throw ParseException("position is a mandatory param for non-intrusive nudges")
            }
            val campaignId = nudge.getString("campaign_id")
            val scheduling = if (nudge.optJSONObject("trigger") != null) "smart" else "general"
            val status = nudge.getString("status")
            val type = nudge.getString("template_type")
            val state = CampaignState(0L, 0L, false)
            val priority = nudge.getJSONObject("delivery").getLong("priority")

            // Expiry
            val updatedTime = TimeUtils.secondsFromIsoString(nudge.getString("updated_time"))
            // The stored expiry is the later of now plus 60 days and the campaign's own
            // expiry_time: an expiry 10 days away is stored as 60 days away, and one 90 days away
            // stays at 90.
            val expiryTime = (TimeUtils.currentSeconds() +
                5_184_000L) // 60 days
                .coerceAtLeast(TimeUtils.secondsFromIsoString(nudge.getString("expiry_time")))
            val currentSystemTime = TimeUtils.currentSeconds()
            // Raw Payload
            val rawJSON = nudge.toString()

            return CampaignEntity(
                -1L,
                campaignId,
                scheduling,
                status,
                type,
                state,
                priority,
                updatedTime,
                expiryTime,
                currentSystemTime,
                rawJSON,
            )
        }

        @JvmStatic
        fun Map<String, NavArgument?>.filterKeysByFlags(
            predicate: (String) -> Boolean
        ): List<String> = filter { (_, flag) ->
            flag != null && !flag.isNullable && !flag.isDefaultValuePresent
        }.keys.filter(predicate)

        @Composable
        @JvmStatic
        fun <T> rememberUpdatedState(newValue: T): MutableState<T> =
            remember { mutableStateOf(newValue, structuralEqualityPolicy()) }
                .apply { value = newValue }

        @JvmStatic
        fun dialPhoneNumber(context: Context, phoneNumber: String) {
            val intent = Intent(Intent.ACTION_DIAL).apply {
                data = Uri.parse("tel:${Uri.encode(phoneNumber)}")
            }
            context.startActivity(intent)
        }

        /**
         * Rebuilds the full campaign model by re-parsing the entity's stored JSON payload; type,
         * status, deletion time and state come straight from the entity. Required keys throw
         * JSONException when absent. display, trigger, campaign_context, inapp_type, orientations,
         * campaign_sub_type, position and is_test_campaign are optional.
         */
        @JvmStatic
        fun toCampaign(entity: CampaignEntity): InApp {

            val jsonObject = JSONObject(entity.payload)
            // General
            val campaignId = jsonObject.getString("campaign_id")
            val name = jsonObject.getString("campaign_name")
            val expiryTime = TimeUtils.secondsFromIsoString(jsonObject.getString("expiry_time"))
            val updatedTime = TimeUtils.secondsFromIsoString(jsonObject.getString("updated_time"))

            // A missing display gives empty rules and delay -1, missing rules inside display give
            // empty rules, and a missing delay also becomes -1.
            val display = jsonObject.optJSONObject("display").let { displayJson ->
                if (displayJson == null) Display(Rules(null, emptySet()), -1L)
                else Display(
                    displayJson.optJSONObject("rules").let { rulesJson ->
                        if (rulesJson == null) Rules(null, emptySet())
                        else Rules(
                            rulesJson.optString("screen_name", null),
                            JsonArrays.toStringSet(rulesJson.optJSONArray("contexts"), false)
                        )
                    },
                    displayJson.optLong("delay", -1L)
                )
            }

            // Delivery
            val type = jsonObject.getString("template_type")
            // Both delivery and its fc_meta block are mandatory, and so is every field read inside
            // fc_meta.
            val delivery = jsonObject.getJSONObject("delivery").let { deliveryJson ->
                Delivery(
                    deliveryJson.getLong("priority"),
                    deliveryJson.getJSONObject("fc_meta").let { fcMetaJson ->
                        val ignoreGlobalDelay = fcMetaJson.getBoolean("ignore_global_delay")
                        FcMeta(
                            fcMetaJson.getLong("count"),
                            fcMetaJson.getLong("delay"),
                            ignoreGlobalDelay
                        )
                    }
                )
            }

            // Trigger
            val trigger = if (jsonObject.has("trigger")) Trigger(jsonObject.getJSONObject("trigger")) else null
            // The campaign context keeps the whole object both as a map and as raw JSON, next to
            // its required cid.
            val campaignContext = jsonObject.optJSONObject("campaign_context")?.let { contextJSON ->
                val cid = contextJSON.getString("cid")
                val extras = JsonObjects.toMap(contextJSON)
                CampaignContext(extras, cid, contextJSON)
            }
            // InApp Type
            val inAppType = if (jsonObject.has("inapp_type")) Type.valueOf(jsonObject.getString("inapp_type").uppercase()) else null
            // Orientations are parsed only when the key exists; otherwise the set is empty.
            val orientations = if (jsonObject.has("orientations")) InAppHelper.parseOrientations(
                jsonObject.getJSONArray("orientations")
            ) else emptySet()

            // Sub-Type and Placement
            val subType = Enum.valueOf(
                SubType::class.java, jsonObject.optString("campaign_sub_type", SubType.GENERAL.toString()).uppercase()
            )
            // Enum names are uppercased before matching, and position is also trimmed. An unknown
            // name makes valueOf throw IllegalArgumentException for inapp_type, campaign_sub_type
            // and position alike. A missing sub-type defaults to GENERAL.
            val placement = if (jsonObject.has("position")) jsonObject.getString("position").trim().uppercase().let { Placement.valueOf(it) } else null
            val isTestCampaign = jsonObject.optBoolean("is_test_campaign", false)

            val campaignMeta = CampaignMeta(
                campaignId,
                name,
                expiryTime,
                updatedTime,
                display,
                type,
                delivery,
                trigger,
                campaignContext,
                inAppType,
                orientations,
                subType,
                placement,
                isTestCampaign,
            )

            return InApp(entity.type, entity.status, entity.deletionTime, campaignMeta, entity.state)
        }

        /**
         * Builds an event from a response that must contain name, a currentState holding
         * screenName and a context array, attributes and timestamp; any missing key throws
         * JSONException. The timestamp stays an unparsed string.
         */
        @JvmStatic
        fun parseScreenEvent(response: JSONObject): InAppEvent {
            val eventName = response.getString("name")
            val currentState = response.getJSONObject("currentState")
            val screenName = currentState.getString("screenName")
            val contexts = JsonArrays.toStringSet(currentState.getJSONArray("context"), false)
            val state = CurrentState(screenName, contexts)
            val eventProperties = response.getJSONObject("attributes")
            val timeStamp = response.getString("timestamp")
            return InAppEvent(eventName, eventProperties, state, timeStamp)
        }

        /**
         * Returns a cold flow: block does not run when the flow is created but once per
         * collection, and each collector receives exactly one value.
         */
        @JvmStatic
        fun <T> createSnapshotFlow(block: () -> T): Flow<T> =
            flow {
                emit(block())
            }

        // Multiplies two pairs of floats packed into longs, component by component
        @JvmStatic
        fun multiplyPacked(first: Long, second: Long): Long {
            // The high 32 bits of each long hold one float and the low 32 bits the other, and both
            // products are packed back the same way. Multiplying (2f, 3f) by (4f, 5f) gives (8f,
            // 15f).
            val x = Float.fromBits((second shr 32).toInt()) * Float.fromBits((first shr 32).toInt())
            val y = Float.fromBits((second and 0xffffffffL).toInt()) * Float.fromBits((first and 0xffffffffL).toInt())
            val high = x.toRawBits().toLong()
            // Masking the low product to 32 bits keeps sign extension of its Int bits from
            // overwriting the high half.
            return (y.toRawBits().toLong() and 0xffffffffL) or (high shl 32)
        }

        /**
         * verifyArgument and verifyState behave like checkArgument and checkState with no message.
         */
        @JvmStatic
        fun verifyArgument(expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException()
            }
        }

        @JvmStatic
        fun verifyState(expression: Boolean) {
            if (!expression) {
                throw IllegalStateException()
            }
        }

        /**
         * Maps the profile DTO to the model, converting each nullable option with toField and
         * leaving absent ones null. A missing pictures list becomes an empty list, while a missing
         * location or profileData stays null.
         */
        @JvmStatic
        fun MatrimonyProfileDto.toModel(): MatrimonyProfile2 {
            val data = profileData
            val profileDataModel = if (data != null) {
                ProfileData2(
                    data.religion?.let { toField(it) },
                    data.caste?.let { toField(it) },
                    data.education?.let { toField(it) },
                    data.occupation?.let { toField(it) },
                    data.income?.let { toField(it) },
                    data.maritalStatus?.let { toField(it) },
                    data.motherTongue?.let { toField(it) },
                    data.subCaste?.let { toField(it) },
                    data.community?.let { toField(it) },
                    data.diet?.let { toField(it) },
                    data.drinking?.let { toField(it) },
                    data.smoking?.let { toField(it) }
                )
            } else {
                null
            }
            // Each picture and the profile itself get a new random UUID string on every
            // conversion, so converting the same DTO twice gives models that differ in that last
            // argument.
            val pictureModels = pictures?.map { picture ->
                val signedUrl = picture.signedUrl
                MatrimonyProfilePicture(
                    picture.id,
                    picture.url,
                    picture.thumbnailUrl,
                    picture.blurredUrl,
                    picture.status,
                    picture.order,
                    picture.width,
                    if (signedUrl != null) SignedUrlDetails2(signedUrl.url, signedUrl.expiresAt) else null,
                    UUID.randomUUID().toString()
                )
            } ?: emptyList()
            val locationDto = location
            val locationModel = if (locationDto != null) {
                MatrimonyLocation(
                    locationDto.cityId,
                    locationDto.city,
                    locationDto.state,
                    locationDto.country,
                    locationDto.stateId,
                    locationDto.countryId
                )
            } else {
                null
            }
            return MatrimonyProfile2(
                id,
                userId,
                name,
                age,
                height,
                weight,
                profileDataModel,
                pictureModels,
                about,
                gender,
                isVerified,
                isPremium,
                lastSeen,
                locationModel,
                matchScore,
                createdAt,
                isShortlisted,
                UUID.randomUUID().toString()
            )
        }

        /**
         * Copies the five option fields into the field model one to one.
         */
        @JvmStatic
        fun toField(option: ProfileOption): ProfileDataField =
            ProfileDataField(option.id, option.label, option.icon, option.type, option.value)

        /**
         * Returns when 0 <= index < size; otherwise it throws IndexOutOfBoundsException with a
         * message naming the failed bound. Index 5 with size 3 gives "index (5) must be less than
         * size (3)", and index -1 gives "index (-1) must not be negative". A non-negative index
         * with a negative size throws IllegalArgumentException instead.
         */
        @JvmStatic
        fun checkElementIndex(index: Int, size: Int) {
            if (index >= 0 && index < size) {
                return
            }
            val message: String
            if (index >= 0) {
                if (size < 0) {
                    throw IllegalArgumentException("negative size: $size")
                }
                message = Strings.lenientFormat("%s (%s) must be less than size (%s)", "index", index, size)
            } else {
                message = Strings.lenientFormat("%s (%s) must not be negative", "index", index)
            }
            throw IndexOutOfBoundsException(message)
        }

        /**
         * Uses the same bounds as checkElementIndex but throws with no message.
         */
        @JvmStatic
        fun checkIndex(index: Int, size: Int) {
            if (index < 0 || index >= size) {
                throw IndexOutOfBoundsException()
            }
        }

        /**
         * With the String overload a null message leaves the exception without text, while the Any
         * overload below turns a null message into "null".
         */
        @JvmStatic
        fun checkNotNull(reference: Any?, message: String?) {
            if (reference == null) {
                throw NullPointerException(message)
            }
        }

        @JvmStatic
        fun checkNotNull(reference: Any?, errorMessage: Any?) {
            if (reference == null) {
                throw NullPointerException(errorMessage.toString())
            }
        }

        /**
         * Zero and negative levels are rejected, so 1 is the smallest level allowed.
         */
        @JvmStatic
        fun checkParallelism(parallelism: Int) {
            if (parallelism < 1) {
                throw IllegalArgumentException("Expected positive parallelism level, but got $parallelism")
            }
        }

        /**
         * Unlike an element index, a position may equal size: for size 3, positions 0 to 3 pass.
         */
        @JvmStatic
        fun checkPositionIndex(index: Int, size: Int) {
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException(badPositionIndex(index, size, "index"))
            }
        }

        /**
         * Accepts 0 <= start <= end <= size, and the message reports the first bound found wrong.
         * A start outside 0..size is reported first, then an end outside 0..size, and otherwise
         * the pair is out of order: start 2, end 1, size 5 gives "end index (1) must not be less
         * than start index (2)".
         */
        @JvmStatic
        fun checkPositionIndexes(start: Int, end: Int, size: Int) {
            if (start < 0 || end < start || end > size) {
                throw IndexOutOfBoundsException(
                    if (start >= 0 && start <= size) {
                        if (end >= 0 && end <= size) {
                            Strings.lenientFormat("end index (%s) must not be less than start index (%s)", end, start)
                        } else {
                            badPositionIndex(end, size, "end index")
                        }
                    } else {
                        badPositionIndex(start, size, "start index")
                    }
                )
            }
        }

        /**
         * Like checkState but tests for null; the message overload below turns a null message into
         * "null".
         */
        @JvmStatic
        fun checkStateNotNull(reference: Any?) {
            if (reference == null) {
                throw IllegalStateException()
            }
        }

        @JvmStatic
        fun checkStateNotNull(reference: Any?, message: String?) {
            if (reference == null) {
                throw IllegalStateException(message.toString())
            }
        }

        /**
         * Clips the content to the shape in a graphics layer; clipToBounds below uses the layer's
         * default shape.
         */
        @JvmStatic
        fun clipToShape(modifier: Modifier, shape: Shape): Modifier =
            modifier.graphicsLayer(shape = shape, clip = true)

        @JvmStatic
        fun clipToBounds(modifier: Modifier): Modifier =
            modifier.graphicsLayer(clip = true)

        /**
         * Converts the entities in order, and the first payload that fails to parse throws, so no
         * list is returned.
         */
        @JvmStatic
        fun toCampaigns(entities: List<CampaignEntity>): ArrayList<InApp> {
            val campaigns = ArrayList<InApp>()
            for (entity in entities) {
                campaigns.add(toCampaign(entity))
            }
            return campaigns
        }

        /**
         * isSameValue and isSameKind both compare plain ints for equality.
         */
        @JvmStatic
        fun isSameValue(first: Int, second: Int): Boolean = first == second

        @JvmStatic
        fun isSameKind(first: Int, second: Int): Boolean = first == second

        /**
         * Casts the KClass to ClassBasedDeclarationContainer, so any other implementation fails
         * with ClassCastException. A primitive-backed class such as Int::class gives the primitive
         * class int.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T : Any> KClass<T>.toJavaClass(): Class<T> =
            (this as ClassBasedDeclarationContainer).jClass as Class<T>

        /**
         * Like toJavaClass, but a primitive class is mapped by name to its boxed wrapper, so
         * Int::class gives java.lang.Integer; non-primitive classes are returned as they are.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
        fun <T : Any> KClass<T>.toJavaObjectType(): Class<T> {
            val javaClass = (this as ClassBasedDeclarationContainer).jClass
            if (!javaClass.isPrimitive) {
                return javaClass as Class<T>
            }
            return when (javaClass.name) {
                "double" -> java.lang.Double::class.java
                "int" -> java.lang.Integer::class.java
                "byte" -> java.lang.Byte::class.java
                "char" -> java.lang.Character::class.java
                "long" -> java.lang.Long::class.java
                "void" -> java.lang.Void::class.java
                "boolean" -> java.lang.Boolean::class.java
                "float" -> java.lang.Float::class.java
                "short" -> java.lang.Short::class.java
                else -> javaClass
            } as Class<T>
        }

        /**
         * Duplicate elements collapse and order is not kept; createLinkedSet below keeps
         * first-insertion order.
         */
        @JvmStatic
        fun createHashSet(vararg elements: Any?): HashSet<Any?> = hashSetOf(*elements)

        /**
         * Blank input, including whitespace only, is rejected. Otherwise every character must pass
         * PhoneNumberUtils.isDialable, so a single space anywhere makes the number undialable.
         */
        @JvmStatic
        fun isDialablePhoneNumber(phoneNumber: String): Boolean {
            if (phoneNumber.isBlank()) {
                return false
            }
            for (i in 0 until phoneNumber.length) {
                if (!PhoneNumberUtils.isDialable(phoneNumber[i])) {
                    return false
                }
            }
            return true
        }

        /**
         * Guesses whether the buffer holds text by decoding at most 16 code points from a copy of
         * its first 64 bytes, so the buffer itself is not consumed. Any control character other
         * than whitespace, such as a NUL byte, gives false, and so does an EOFException while
         * decoding. An empty buffer gives true.
         */
        @JvmStatic
        fun Buffer.isProbablyUtf8(): Boolean {
            try {
                val prefix = Buffer()
                copyTo(prefix, 0L, size.coerceAtMost(64L))
                for (i in 0 until 16) {
                    if (prefix.exhausted()) {
                        break
                    }
                    val codePoint = prefix.readUtf8CodePoint()
                    if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                        return false
                    }
                }
                return true
            } catch (e: EOFException) {
                return false
            }
        }

        /**
         * Compares era, year and day of year in the default time zone and calendar of
         * Calendar.getInstance, so two instants a few minutes apart on either side of local
         * midnight count as different days.
         */
        @JvmStatic
        fun isSameDay(first: Date, second: Date): Boolean {
            val firstCalendar = Calendar.getInstance()
            firstCalendar.time = first
            val secondCalendar = Calendar.getInstance()
            secondCalendar.time = second
            return firstCalendar.get(Calendar.ERA) == secondCalendar.get(Calendar.ERA) &&
                firstCalendar.get(Calendar.YEAR) == secondCalendar.get(Calendar.YEAR) &&
                firstCalendar.get(Calendar.DAY_OF_YEAR) == secondCalendar.get(Calendar.DAY_OF_YEAR)
        }

        // Adds to the requested amount, capping at Long.MAX_VALUE
        @JvmStatic
        fun addRequested(requested: AtomicLong, toAdd: Long) {
            while (true) {
                val current = requested.get()
                var updated = Long.MAX_VALUE
                if (current == Long.MAX_VALUE) return
                // An overflowing sum wraps to a negative number, and any negative sum leaves
                // updated at Long.MAX_VALUE: Long.MAX_VALUE - 1 plus 5 stores Long.MAX_VALUE. Once
                // the count reaches MAX_VALUE it stays there.
                val sum = current + toAdd
                if (sum >= 0L) {
                    updated = sum
                }
                // A failed compare-and-set means another thread changed the count, so the loop
                // reads it again and recomputes.
                if (requested.compareAndSet(current, updated)) return
            }
        }

        // Inserts into a max-heap kept in the list, skipping a value equal to the first or last entry
        @JvmStatic
        fun addToPrioritySet(value: Int, list: MutableIntList) {
            if (list.size != 0 && (list[0] == value || list[list.size - 1] == value)) {
                return
            }
            // The new value is appended and sifted up: each parent smaller than value moves down
            // into the open slot until a parent is at least as large or the root is reached.
            var index = list.size
            list.add(value)
            while (index > 0) {
                // Index 4 gives (5 ushr 1) - 1 = 1, index 3 also gives 1, and indices 1 and 2 give
                // 0.
                val parent = ((index + 1) ushr 1) - 1
                val parentValue = list[parent]
                if (value <= parentValue) {
                    break
                }
                list[index] = parentValue
                index = parent
            }
            list[index] = value
        }

        /**
         * A transform, when given, always wins. Otherwise CharSequence and Char are appended
         * directly without toString, and a null element appends the text "null".
         */
        @JvmStatic
        fun <T> appendElement(builder: StringBuilder, element: T, transform: ((T) -> CharSequence)?) {
            when {
                transform != null -> builder.append(transform(element))
                element == null || element is CharSequence -> builder.append(element as CharSequence?)
                element is Char -> builder.append(element)
                else -> builder.append(element.toString())
            }
        }

        @JvmStatic
        fun createLinkedSet(vararg elements: Any?): Set<Any?> = linkedSetOf(*elements)

        /**
         * Builds the message for a position outside 0..size. A negative index is reported even
         * when size is also negative, while a negative size with a non-negative index throws
         * IllegalArgumentException.
         */
        @JvmStatic
        fun badPositionIndex(index: Int, size: Int, desc: String?): String {
            if (index < 0) {
                return Strings.lenientFormat("%s (%s) must not be negative", desc, index)
            }
            if (size < 0) {
                throw IllegalArgumentException("negative size: $size")
            }
            return Strings.lenientFormat("%s (%s) must not be greater than size (%s)", desc, index, size)
        }

        /**
         * Adds the hover icon element after any existing modifiers in the chain.
         */
        @JvmStatic
        fun withHoverIcon(modifier: Modifier, icon: PointerIcon): Modifier =
            modifier.then(PointerHoverIconModifierElement(icon, false))

        /**
         * Builds a TLS context whose trust manager uses a key store holding only the one
         * certificate read from the class path resource. Server chains are therefore checked
         * against that certificate alone and not against the platform's default store. Any
         * throwable, including a missing resource or a bad certificate, makes it return null, and
         * the error is logged only when the SDK debug level is at least INFO.
         */
        @JvmStatic
        fun buildSslContext(): SSLContext? {
            return try {
                val certificateFactory = CertificateFactory.getInstance("X.509")
                val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
                // Loading with a null stream and password creates an empty store, which must
                // happen before any entry can be set.
                keyStore.load(null, null)
                keyStore.setCertificateEntry(
                    "AmazonRootCA1",
                    ComposeStateFactory::class.java.classLoader
                        .getResourceAsStream("com/clevertap/android/sdk/certificates/AmazonRootCA1.cer")
                        .use { certStream ->
                            certificateFactory.generateCertificate(BufferedInputStream(certStream))
                        } as X509Certificate
                )
                trustManagerFactory.init(keyStore)
                val sslContext = SSLContext.getInstance("TLS")
                // Null key managers mean no client certificate is offered, and a null random
                // source selects the default one.
                sslContext.init(null, trustManagerFactory.trustManagers, null)
                Logger.d("SSL Context built")
                sslContext
            } catch (e: Throwable) {
                if (CleverTapAPI.getDebugLevel() >= CleverTapAPI.LogLevel.INFO.intValue()) {
                    Log.i("CleverTap", "Error building SSL Context", e)
                }
                null
            }
        }

        /**
         * Finishes the builder's backing set; an empty result is replaced by the shared
         * SetBuilder.Empty, and otherwise the same builder is returned.
         */
        @JvmStatic
        fun finishSet(builder: SetBuilder<Any?>): SetBuilder<Any?> {
            val backing = builder.backing
            backing.build()
            return if (backing.size <= 0) SetBuilder.Empty else builder
        }

        // Reads the PCR value of a transport stream packet; -9223372036854775807L when there is none
        @JvmStatic
        fun readPcrFromPacket(position: Int, pcrPid: Int, packet: ByteStringReader): Long {
            packet.setPosition(position)
            // The four header bytes and at least one more byte must remain before any reading
            // starts.
            if (packet.bytesLeft() < 5) {
                return -9223372036854775807L
            }
            val header = packet.readInt()
            // A header with bit 0x800000 set, or whose 13-bit field at bits 8 to 20 differs from
            // pcrPid, gives the sentinel.
            if ((0x800000 and header) != 0) {
                return -9223372036854775807L
            }
            if (((0x1fff00 and header) shr 8) != pcrPid) {
                return -9223372036854775807L
            }
            // Requires header bit 0x20, a following byte of at least 7 with at least 7 bytes still
            // left, and bit 0x10 in the next byte. The tests run in order, so each byte is read
            // only after the previous test has passed.
            if ((header and 0x20) != 0 && packet.readUnsignedByte() >= 7 && packet.bytesLeft() >= 7 &&
                (packet.readUnsignedByte() and 0x10) == 16
            ) {
                val pcrBytes = ByteArray(6)
                packet.readBytes(0, 6, pcrBytes)
                // The result has 33 bits: four bytes shifted by 25, 17, 9 and 1, plus the top bit
                // of the fifth byte, and the sixth copied byte is not used. Masking with 0xff
                // stops sign extension of bytes at or above 0x80. Bytes 00 00 00 01 80 give (1 shl
                // 1) or 1 = 3.
                val base = ((pcrBytes[0].toLong() and 0xffL) shl 25) or
                    ((pcrBytes[1].toLong() and 0xffL) shl 17) or
                    ((pcrBytes[2].toLong() and 0xffL) shl 9) or
                    ((pcrBytes[3].toLong() and 0xffL) shl 1)
                return ((0xffL and pcrBytes[4].toLong()) shr 7) or base
            }
            return -9223372036854775807L
        }

        /**
         * Returns an immutable one-element set, and null is allowed as that element.
         */
        @JvmStatic
        fun createSingletonSet(element: Any?): Set<Any?> = Collections.singleton(element)

        /**
         * Picks the set by count: the shared empty set, an immutable singleton, or a LinkedHashSet
         * that keeps first-insertion order and collapses duplicates, so (a, a) gives size 1.
         */
        @JvmStatic
        fun createSet(vararg elements: Any?): Set<Any?> = when (elements.size) {
            0 -> emptySet()
            1 -> createSingletonSet(elements[0])
            else -> linkedSetOf(*elements)
        }

        // Removes every copy of the largest value from the max-heap and returns it
        @JvmStatic
        fun takeMaxFromPrioritySet(list: MutableIntList): Int {
            // The list must not be empty, because index 0 is read first.
            val value = list[0]
            // Each pass moves the last element to the root, shrinks the list and sifts that
            // element down, repeating while the root still equals the removed maximum. For [9, 9,
            // 4], the first pass leaves [9, 4] and the second leaves [4], and 9 is returned.
            while (list.size != 0 && list[0] == value) {
                list[0] = list.last()
                list.removeAt(list.size - 1)
                val size = list.size
                // Only indices below size / 2 have a left child, so left is always in range: for
                // size 5 the loop visits indices 0 and 1, whose left children are 1 and 3.
                val max = size ushr 1
                var index = 0
                while (index < max) {
                    val indexValue = list[index]
                    val right = (index + 1) * 2
                    val left = right - 1
                    val leftValue = list[left]
                    // The larger child is swapped up. When the right child is larger but not
                    // larger than the parent, heap order already holds; equal children fall
                    // through to the left-child test.
                    if (right < size) {
                        val rightValue = list[right]
                        if (rightValue > leftValue) {
                            if (rightValue > indexValue) {
                                list[index] = rightValue
                                list[right] = indexValue
                                index = right
                                continue
                            }
                            break
                        }
                    }
                    if (leftValue <= indexValue) {
                        break
                    }
                    list[index] = leftValue
                    list[left] = indexValue
                    index = left
                }
            }
            return value
        }

        /**
         * Lists the required fields not seen during decoding and throws MissingFieldException with
         * that list. Bit i of goldenMask marks element i as required and bit i of seen marks it as
         * read, so the missing bits are required but unseen: seen 0b101 with goldenMask 0b111
         * leaves 0b010 and names element 1. Only element indices 0 to 31 are checked.
         */
        @JvmStatic
        fun throwMissingFieldException(seen: Int, goldenMask: Int, descriptor: PluginGeneratedSerialDescriptor) {
            val missingFields = ArrayList<String>()
            var missingFieldsBits = seen.inv() and goldenMask
            for (i in 0 until 32) {
                if ((missingFieldsBits and 1) != 0) {
                    missingFields.add(descriptor.getElementName(i))
                }
                missingFieldsBits = missingFieldsBits ushr 1
            }
            val serialName = descriptor.serialName
            // One missing field gives a singular message that names it, and two or more are
            // listed; with zero missing fields it still throws, using the plural form and an empty
            // list.
            val message = if (missingFields.size == 1) {
                "Field '" + missingFields[0] + "' is required for type with serial name '" + serialName + "', but it was missing"
            } else {
                "Fields " + missingFields + " are required for type with serial name '" + serialName + "', but they were missing"
            }
            throw MissingFieldException(missingFields, message, null)
        }
    }

    /**
     * The URL, value and event callbacks ignore their input.
     */
    override fun onRequest(url: RequestUrl) {}

    /**
     * Calls onStart at once instead of storing the listener, so removeListener below has nothing
     * to undo.
     */
    override fun addListener(listener: LifecycleListener) {
        listener.onStart()
    }

    override fun onValueChanged(value: Int) {}

    override fun onResponse(url: RequestUrl, values: List<Any?>) {}

    /**
     * Writes the whole buffer to the file through ByteBufferUtils and returns true. An IOException
     * is caught, logged only when the ByteBufferEncoder tag allows DEBUG, and turned into false;
     * other exceptions propagate.
     */
    override fun encode(data: ByteBuffer, file: File, options: Options): Boolean {
        var written: Boolean
        try {
            ByteBufferUtils.toFile(data, file)
            written = true
        } catch (e: IOException) {
            if (Log.isLoggable("ByteBufferEncoder", Log.DEBUG)) {
                Log.d("ByteBufferEncoder", "Failed to write data", e)
            }
            written = false
        }
        return written
    }

    /**
     * Draws nothing, and getHeight and getWidth report zero.
     */
    override fun draw(canvas: Canvas, paint: Paint, left: Int, top: Int) {}

    override fun getHeight(): Int = 0

    override fun onEvent(event: Event) {}

    /**
     * Renders the SVG into a Picture sized from the document's own dimensions at its render DPI,
     * then wraps it in a PictureDrawable resource.
     */
    override fun transcode(resource: Resource<SvgDocument>, options: Options): Resource<PictureDrawable> {
        val svg = resource.get()
        val root = svg.rootElement
        val viewBox = root.viewBox
        val width = root.width
        val dpi = svg.renderDpi
        val height = root.height
        val percent = SvgDocument.LengthUnit.percent
        // Use the document's own size when both sides are absolute, else derive a side from the view box
        val picture: Picture = if (width != null && width.unit != percent && height != null && height.unit != percent) {
            // Math.ceil rounds partial pixels up, so 24.2 becomes 25.
            val pixelWidth = width.toPixels(dpi)
            val pixelHeight = height.toPixels(dpi)
            svg.renderToPicture(Math.ceil(pixelWidth.toDouble()).toInt(), Math.ceil(pixelHeight.toDouble()).toInt())
        } else if (width != null && viewBox != null) {
            val pixelWidth = width.toPixels(dpi)
            val pixelHeight = viewBox.height * pixelWidth / viewBox.width
            svg.renderToPicture(Math.ceil(pixelWidth.toDouble()).toInt(), Math.ceil(pixelHeight.toDouble()).toInt())
        } else if (height != null && viewBox != null) {
            val pixelHeight = height.toPixels(dpi)
            svg.renderToPicture(
                Math.ceil((viewBox.width * pixelHeight / viewBox.height).toDouble()).toInt(),
                Math.ceil(pixelHeight.toDouble()).toInt()
            )
        } else {
            // Without enough size information, the picture is rendered at a fixed 512 by 512.
            svg.renderToPicture(512, 512)
        }
        return SimpleResource(PictureDrawable(picture))
    }

    override fun removeListener(listener: LifecycleListener) {}

    override fun getWidth(): Int = 0
}
