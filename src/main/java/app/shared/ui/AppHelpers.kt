/*
 * Static helpers, callable from Kotlin and Java through @JvmStatic, that start activities and
 * services from intents, build analytics Bundles, inspect SQLite schema, and wrap a few Compose,
 * coroutine, serialization and bit-packing operations. Several intent helpers follow one pattern:
 * build an Intent, in some cases check it with isIntentResolvable, then start it, and some of them
 * catch failures. Each bundle builder creates its own AnalyticsEventBuilder and returns a Bundle
 * from it. Most of the builders also add the PrefsCounter counts read from the given Context.
 * packFloats and halve share one layout, with x in the upper 32 bits and y in the lower, and
 * mainAxisOffset feeds isScrollForward.
 */
package app.shared.ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.speech.RecognizerIntent
import android.text.TextUtils
import android.view.KeyEvent
import android.webkit.MimeTypeMap

import app.home.events.AnalyticsEventBuilder
import app.matrimony.support.MatrimonyProfileUtils

import com.google.firebase.crashlytics.FirebaseCrashlytics

import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.lazy.LazyListLayoutInfo
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import com.google.common.collect.Ordering
import com.google.common.collect.SortedMultiset

import java.io.Closeable
import java.net.URLConnection
import java.util.Locale
import java.util.SortedSet

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.reflect.KClass

import kotlinx.serialization.SerializationException

import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile
import lokal.libraries.common.api.datamodels.submission.Submission
import lokal.libraries.common.utils.PrefsCounter

/**
 * All helpers below are companion members and need no instance.
 */
class AppHelpers {

    companion object {

        // Every caller passes the context first (AppHelpers.openWhatsApp(context, number)), so these
        // take it as a parameter and run their body on it.
        @JvmStatic
        fun openWhatsApp(context: Context, phoneNumber: String?) { context.run {
            // The number is inserted as given, with no formatting, and a null number becomes the
            // text null; because this goes through openUrl, a failed start is recorded to
            // Crashlytics instead of being thrown.
            return openUrl(this, "https://wa.me/$phoneNumber")
        } }

        /**
         * Opens the profile screen through an implicit intent that carries only an action string,
         * so any activity declaring that action receives it. As an extension inside the companion,
         * Kotlin callers need the companion in scope; Java sees a static method that takes the
         * Context.
         */
        @JvmStatic
        fun Context.openMatrimonyProfile() {
            val intent = Intent()
            intent.action = "get.lokal.hyderabadmatrimony.MatrimonyProfileActivity.action.VIEW"
            // Assigning flags replaces any earlier ones and leaves only FLAG_ACTIVITY_CLEAR_TOP,
            // which brings an existing instance of the target forward and finishes the activities
            // above it.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra("is_clear_top", true)
            startActivity(intent)
        }

        /**
         * Color.parseColor accepts forms such as #RRGGBB and #AARRGGBB and throws
         * IllegalArgumentException for anything else. For example, #FF0000 becomes the ARGB int
         * 0xFFFF0000, which is then wrapped in a Compose Color. The method returns that Color's
         * packed 64-bit value, not the ARGB int.
         */
        @JvmStatic
        fun String.parseColorToLong(): Long {
            return androidx.compose.ui.graphics.Color(Color.parseColor(this)).value.toLong()
        }

        @JvmStatic
        fun openUrl(context: Context, url: String?) { context.run {
            // Any exception from parsing or starting, such as no activity handling the URL, is
            // reported to Crashlytics and swallowed, so the caller gets no signal that nothing
            // opened.
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        } }

        @JvmStatic
        fun dialPhone(context: Context?, phoneNumber: String?) { context.run {
            // Returns silently for a missing context or a null or empty number; a number made only
            // of spaces is not empty and still passes.
            if (this == null || phoneNumber == null || TextUtils.isEmpty(phoneNumber)) return
            val dialIntentStr = "tel:$phoneNumber"
            val dialIntent = Intent(Intent.ACTION_DIAL)
            dialIntent.data = Uri.parse(dialIntentStr)
            // The chooser appears only when some activity handles ACTION_DIAL, and otherwise
            // nothing happens; ACTION_DIAL only fills in the dialer and places no call.
            if (dialIntent.resolveActivity(packageManager) != null) {
                val chooser = Intent.createChooser(dialIntent, resources.getString(2132019470))
                startActivity(chooser)
            }
        } }

        @JvmStatic
        fun getMimeType(url: String?): String? {
            if (url.isNullOrBlank()) return null

            var mimeType: String? = null
            // Drop the fragment and the query before reading the extension
            val withoutFragment = url.substringBefore('#', url)
            val withoutQuery = withoutFragment.substringBefore('?', withoutFragment)
            // Example: dir/File.PDF?x=1#top first loses #top and then ?x=1, keeps File.PDF after
            // the last slash and yields PDF. A name without a dot, as in a.b/readme, yields an
            // empty extension and so null.
            val extension = withoutQuery.substringAfterLast('/', withoutQuery).substringAfterLast('.', "")

            if (!extension.isBlank()) {
                // Lower-casing with Locale.ROOT keeps the letters independent of the device
                // language.
                val lowerExtension = extension.lowercase(Locale.ROOT)
                val mappedType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(lowerExtension)

                // Fall back to the platform's own table when MimeTypeMap has no entry
                mimeType = mappedType ?: URLConnection.guessContentTypeFromName("file.$lowerExtension")
            }
            // Null when the URL is blank, has no extension, or neither MimeTypeMap nor
            // URLConnection knows the extension.
            return mimeType
        }

        /**
         * Builds an intent that carries only an action, with no data or component, and starts it
         * only when isIntentResolvable finds a matching activity; otherwise it does nothing and
         * reports nothing.
         */
        @JvmStatic
        fun startActionIfResolvable(context: ContextWrapper, action: String?) { context.run {
            val intent = Intent().apply {
                this.action = action
            }

            // Checks if the intent is supported, avoiding crashes.
            if (isIntentResolvable(this, intent)) {
                this.startActivity(intent)
            }
        } }

        @JvmStatic
        fun isIntentResolvable(context: Context, intent: Intent): Boolean {
            // Flags 0 applies no extra match filtering, and an empty list gives false; on Android
            // 11 and later the list also depends on the package visibility the app declares.
            val resolvedActivities = context.packageManager.queryIntentActivities(intent, 0)
            return resolvedActivities.size > 0
        }

        /**
         * This only builds the intent, and the caller must start it for a result to receive the
         * recognized text; the language and the prompt come from this Context's string resources.
         */
        @JvmStatic
        fun Context.createSpeechIntent(): Intent {
            val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, getString(2132019564))
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(2132020015))
            return intent
        }

        @JvmStatic
        fun startUploadService(context: Context, submission: Submission?) {
            try {
                // The service class is looked up by name at run time, so a missing class only
                // prints a stack trace and starts nothing; the service receives the action set
                // together with the submission extra.
                val klass: Class<*> = Class.forName("lokal.feature.matrimony.services.LokalUploadService")
                val intent = Intent(context, klass)
                intent.putExtra("submission_extra", submission)
                intent.action = "set"
                context.startService(intent)
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            }
        }

        /**
         * Wraps the platform key code in a Compose Key and returns that Key's keyCode, the Long
         * that Compose Key values are built on.
         */
        @JvmStatic
        fun keyEventToKeyId(keyEvent: KeyEvent): Long {
            return Key(keyEvent.keyCode).keyCode
        }

        /**
         * ACTION_MULTIPLE and any other action fall through to 0.
         */
        @JvmStatic
        fun getKeyActionType(keyEvent: KeyEvent): Int {
            // 2 = key down, 1 = key up, 0 = any other action
            return when(keyEvent.action) {
                KeyEvent.ACTION_DOWN -> 2
                KeyEvent.ACTION_UP -> 1
                else -> 0
            }
        }

        /**
         * Marks a VIEW intent with the boolean extra is_internal_uri and starts it only when
         * isIntentResolvable finds a handler; any exception is printed and swallowed.
         */
        @JvmStatic
        fun startInternalUri(context: Context, uri: String?) { context.run {
            try {
                val intent = Intent().apply { setData(Uri.parse(uri)) }
                intent.putExtra("is_internal_uri", true)
                intent.action = Intent.ACTION_VIEW

                if(isIntentResolvable(this, intent)) {
                    startActivity(intent)
                }

            }catch (e: Exception) {
                e.printStackTrace()
            }
        } }

        /**
         * Targets the full-screen image activity by class name within this Activity's package. The
         * photos are passed as a new ArrayList, with position set to startIndex, which is not
         * checked against sources.size here.
         */
        @JvmStatic
        fun openZoomGallery(activity: AppCompatActivity, sources: List<Parcelable?>, startIndex: Int) { activity.run {
            val zoomIntent = Intent().setClassName(this, "lokal.feature.matrimony.ui.activity.MatrimonyFullScreenImageActivity")
            zoomIntent.action = "get.lokal.hyderabadmatrimony.MatrimonyFullScreenImageActivity.action.VIEW"
            zoomIntent.putExtra("position", startIndex)
            zoomIntent.putParcelableArrayListExtra("matrimony_profile_photo_extra", ArrayList(sources))
            startActivity(zoomIntent)
        } }

        @JvmStatic
        fun openExternalUrl(activity: Activity, uriStr: String) { activity.run {
            // Only strings beginning with the http or https scheme, written in lower case, are
            // opened; empty strings, other schemes and upper-case prefixes return without any
            // action.
            if (uriStr.isEmpty() || !(uriStr.startsWith("http://") || uriStr.startsWith("https://"))) return
            try {
                val uri = Uri.parse(uriStr)
                startActivity(Intent(Intent.ACTION_VIEW, uri))
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        } }

        /** The base of a screen's event parameters: the [category] and the source counters. */
        @JvmStatic
        fun getBaseBundle(context: Context, category: String?): Bundle {
            val bundleBuilder = AnalyticsEventBuilder()
            bundleBuilder.setCategory(category)
            bundleBuilder.addSourceInfo(PrefsCounter.getCounts(context))
            return bundleBuilder.bundle
        }

        /** A screen's event parameters: where it was opened from, the source counters and [extras]. */
        @JvmStatic
        fun buildEventBundle(context: Context, source: String?, extras: Bundle?): Bundle {
            val bundleBuilder = AnalyticsEventBuilder()
            bundleBuilder.setSource(source)
            bundleBuilder.addSourceInfo(PrefsCounter.getCounts(context))
            return bundleBuilder.addBundle(extras).bundle
        }

        /**
         * Keys are written straight onto the builder's bundle: submission_category is always
         * matrimony, and form_part is added only when formPart is not null.
         */
        @JvmStatic
        fun buildSubmissionBundle(context: Context, formPart: String?): Bundle {
            val bundleBuilder = AnalyticsEventBuilder()
            val bundle = bundleBuilder.bundle
            bundle.putString("submission_category", "matrimony")
            bundleBuilder.addSourceInfo(PrefsCounter.getCounts(context))
            if(formPart != null)
                bundle.putString("form_part", formPart)
            return bundle
        }

        /**
         * The profile id and the profile status are both stored as their toString text, under
         * owner_profile and profile_status.
         */
        @JvmStatic
        fun buildOwnerBundle(context: Context, selfProfile: MatrimonySelfProfile): Bundle {
            val bundleBuilder = AnalyticsEventBuilder()
            val ownerProfile = selfProfile.id.toString()
            val bundle = bundleBuilder.bundle
            bundle.putString("owner_profile", ownerProfile)
            bundle.putString("profile_status", selfProfile.profileStatus.toString())
            bundleBuilder.addSourceInfo(PrefsCounter.getCounts(context))
            return bundle
        }

        @JvmStatic
        fun buildProfileBundle(context: Context, selfProfile: MatrimonySelfProfile): Bundle {
            val bundleBuilder = AnalyticsEventBuilder()
            bundleBuilder.addSourceInfo(PrefsCounter.getCounts(context))
            val profileStatus = selfProfile.profileStatus.toString()
            var bundle = bundleBuilder.bundle
            bundle.putString("profile_status", profileStatus)

            // owner_dob is added only when both userId and dateOfBirth are present. In that case a
            // second builder takes in the first bundle through addBundle, the date goes onto the
            // second builder's bundle, and that bundle is returned. Otherwise the first builder's
            // bundle is returned.
            if (selfProfile.userId != null && selfProfile.dateOfBirth != null) {
                val ownerBuilder = AnalyticsEventBuilder()
                ownerBuilder.addBundle(bundle)
                val ownerDob = selfProfile.dateOfBirth.toString()
                bundle = ownerBuilder.bundle
                bundle.putString("owner_dob", ownerDob)
            }

            return bundle
        }

        @JvmStatic
        fun buildProfileBundleWithDay(
            context: Context,
            selfProfile: MatrimonySelfProfile?,
            submissionType: String?
        ): Bundle? {
            // A null profile gives a null result, so callers must handle a missing bundle.
            if(selfProfile == null) return null
            val bundleBuilder = AnalyticsEventBuilder()
            bundleBuilder.setSubmissionType(submissionType)
            // matrimony_day_count holds the text form of whatever PrefsCounter.getCounts returns,
            // instead of passing it to addSourceInfo as the other builders do.
            val dayCount = PrefsCounter.getCounts(context).toString()
            var bundle = bundleBuilder.bundle
            bundle.putString("matrimony_day_count", dayCount)

            // Same two-builder step as in buildProfileBundle, except that the date is stored as it
            // is, without toString.
            if (selfProfile.userId != null && selfProfile.dateOfBirth != null) {
                val ownerBuilder = AnalyticsEventBuilder()
                ownerBuilder.addBundle(bundle)
                val ownerDob = selfProfile.dateOfBirth
                bundle = ownerBuilder.bundle
                if (ownerDob != null) {
                    bundle.putString("owner_dob", ownerDob)
                }
            }
            return bundle
        }

        /**
         * The index is the text -1 and the category is fixed to matrimony; no source counts are
         * added here.
         */
        @JvmStatic
        fun buildProfileAnalyticsBundle(matrimonyProfile: MatrimonyProfile): Bundle {
            val bundleBuilder = AnalyticsEventBuilder()
            bundleBuilder.setContentId(matrimonyProfile.id.toString())
            bundleBuilder.setIndex((-1).toString())
            bundleBuilder.addParam("category_name_eng", "matrimony")
            return bundleBuilder.bundle
        }

        @JvmStatic
        fun buildFeedClickBundle(profile: MatrimonyProfile, isFiltered: Boolean): Bundle {
            val bundleBuilder = AnalyticsEventBuilder()
            // The profile's own bundle from MatrimonyProfileUtils is added first, before the
            // feed-specific keys that follow.
            bundleBuilder.addBundle(with(MatrimonyProfileUtils) { profile.toProfileBundle() })
            bundleBuilder.addParam("is_filtered_feed", isFiltered.toString())
            bundleBuilder.setContentId(profile.id.toString())
            bundleBuilder.setIndex((-1).toString())
            bundleBuilder.addParam("category_name_eng", "matrimony")
            bundleBuilder.addParam("is_cta_click", "true")
            // A null isCalledVerified counts as false.
            bundleBuilder.setCalledVerified(profile.isCalledVerified == true)
            return bundleBuilder.bundle
        }

        @JvmStatic
        fun tableExists(database: SQLiteDatabase, tableName: String?): Boolean {
            var cursor: Cursor? = null
            try {
                // The name is bound as a query argument rather than placed into the SQL text, and
                // a null name becomes the string null through toString. Any row means a match, so
                // a view of that name also counts. The finally block closes the cursor even when
                // rawQuery or count throws.
                cursor = database.rawQuery(
                    "select DISTINCT tbl_name from sqlite_master where tbl_name = ?",
                    arrayOf(tableName.toString())
                )
                return cursor != null && cursor.count > 0
            } finally {
                cursor?.close()
            }
        }

        /**
         * The Nothing return type lets callers use this in expression position, for example after
         * ?:, because it always throws SerializationException. A null subclass name means no class
         * discriminator was found, and that selects the shorter message.
         */
        @JvmStatic
        fun throwSerializerNotFound(subClassName: String?, baseClass: KClass<*>): Nothing {
            val scope = "in the polymorphic scope of '" + baseClass.simpleName + "'"
            val message = if (subClassName == null) {
                "Class discriminator was missing and no default serializers were registered $scope."
            } else {
                "Serializer for subclass '$subClassName' is not found $scope.\n" +
                    "Check if class with serial name '$subClassName' exists and serializer is registered in a corresponding SerializersModule.\n" +
                    "To be registered automatically, class '$subClassName' has to be '@Serializable', and the base class '" +
                    baseClass.simpleName + "' has to be sealed and '@Serializable'."
            }
            throw SerializationException(message)
        }

        @JvmStatic
        fun mergeFlagBits(flags: Int): Int {
            // Combines the two lower bits of each 3-bit group, keeping the rest as is
            val lowBits = 0x12492492 and flags
            val highBits = 0x24924924 and flags
            // 0x12492492 selects bits 1, 4, 7 and so on, and 0x24924924 selects bits 2, 5, 8 and
            // so on. 0xc9249249 keeps bits 0, 3, 6 and so on, plus bit 31, unchanged. In each
            // three-bit group the middle bit becomes middle OR top and the top bit becomes middle
            // AND top. For example, 0b100 gives 0b010, while 0b010 and 0b110 stay the same.
            return (flags and 0xc9249249.toInt()) or ((highBits shr 1) or lowBits) or ((lowBits shl 1) and highBits)
        }

        /**
         * Runs block on receiver in the calling thread without a dispatcher. The result is the
         * block's value if it finishes without suspending. Otherwise it is COROUTINE_SUSPENDED,
         * and completion is resumed later.
         */
        @JvmStatic
        fun <R, T> startUninterceptedOrReturn(
            block: suspend R.() -> T,
            receiver: R,
            completion: Continuation<T>
        ): Any? {
            return block.startCoroutineUninterceptedOrReturn(receiver, completion)
        }

        /**
         * The raw IEEE bits of x fill the upper 32 bits and those of y the lower 32. The
         * 0xffffffff mask stops a negative y's sign extension from overwriting x. For example,
         * (1f, 2f) gives 0x3F80000040000000.
         */
        @JvmStatic
        fun packFloats(x: Float, y: Float): Long {
            val high = x.toRawBits().toLong()
            return (y.toRawBits().toLong() and 0xffffffffL) or (high shl 32)
        }

        /**
         * Pointer events in the Main pass are skipped when any change is consumed, was already
         * pressed before, or is a release. The first change of the first event whose changes are
         * all fresh presses is returned.
         */
        @JvmStatic
        suspend fun AwaitPointerEventScope.awaitFirstPress(): PointerInputChange {
            var event: PointerEvent
            // Wait for an event of a matching type whose changes are all new, unconsumed presses
            do {
                event = awaitPointerEvent(PointerEventPass.Main)
            } while (!event.changes.all { !it.isConsumed && !it.previousPressed && it.pressed })
            return event.changes[0]
        }

        /**
         * Horizontal mode scans each row, and otherwise each column. The matrix needs at least one
         * row, and every row must be as long as the first. Each run of five or more equal values
         * adds its length minus 2. So a run of 5 adds 3, and a row 1,1,1,1,1,1,0 adds 4.
         */
        @JvmStatic
        fun runLengthPenalty(matrix: Array<ByteArray>, isHorizontal: Boolean): Int {
            val outerLimit = if (isHorizontal) matrix.size else matrix[0].size
            val innerLimit = if (isHorizontal) matrix[0].size else matrix.size
            var penalty = 0
            for (outer in 0 until outerLimit) {
                var previous: Byte = -1
                var runLength = 0
                for (inner in 0 until innerLimit) {
                    val bytes = matrix
                    val current = if (isHorizontal) bytes[outer][inner] else bytes[inner][outer]
                    if (current == previous) {
                        runLength++
                    } else {
                        if (runLength >= 5) {
                            penalty += runLength - 2
                        }
                        runLength = 1
                        previous = current
                    }
                }
                // Scores a run that reaches the end of the row or column, since the inner loop
                // only scores a run when the value changes.
                if (runLength >= 5) {
                    penalty += runLength - 2
                }
            }
            return penalty
        }

        /**
         * The message is formatted only on failure, using String.format with the default locale.
         */
        @JvmStatic
        fun checkState(condition: Boolean, format: String, vararg args: Any?) {
            if (!condition) {
                throw IllegalStateException(String.format(format, *args))
            }
        }

        @JvmStatic
        fun closeWithCause(closeable: Closeable?, cause: Throwable?) {
            if (closeable == null) return
            // With no cause, a failure from close propagates to the caller. With a cause, the
            // close failure is attached to it as suppressed so it does not replace the original,
            // and the caller still has to throw cause.
            if (cause == null) {
                closeable.close()
            } else {
                try {
                    closeable.close()
                } catch (closeException: Throwable) {
                    cause.addSuppressed(closeException)
                }
            }
        }

        // createMatchEngine() built one of a library's own matcher classes (MatchEngine,
        // AnyMatchPredicate, FallbackPredicate), internals with no public API found; nothing calls it,
        // so it is kept here as written, out of the build.
        /*
        @JvmStatic
        fun createMatchEngine(): MatchEngine {
            // A new AnyMatchPredicate is returned only while AnyMatchPredicate.instance is null;
            // otherwise a FallbackPredicate.
            if (AnyMatchPredicate.instance == null) {
                return AnyMatchPredicate()
            }
            return FallbackPredicate()
        }
        */

        @JvmStatic
        fun <R, T> createUnintercepted(
            block: suspend R.() -> T,
            receiver: R,
            completion: Continuation<T>
        ): Continuation<*> {
            // Creates the coroutine without starting it, so nothing runs until the returned
            // continuation is resumed. That continuation is not wrapped by any dispatcher, so
            // interceptedOrSelf is needed to resume it on one.
            return block.createCoroutineUnintercepted(receiver, completion)
        }

        /**
         * Horizontal lists use x, and any other orientation uses y.
         */
        @JvmStatic
        fun mainAxisOffset(scrollInfo: LazyListLayoutInfo, offset: Offset): Float {
            return if (scrollInfo.orientation == Orientation.Horizontal) {
                offset.x
            } else {
                offset.y
            }
        }

        /**
         * Unpacks the layout made by packFloats, halves both floats and repacks them the same way;
         * for example, packFloats(2f, 4f) becomes packFloats(1f, 2f).
         */
        @JvmStatic
        fun halve(packed: Long): Long {
            val x = Float.fromBits((packed shr 32).toInt()) / 2.0f
            val y = Float.fromBits((packed and 0xffffffffL).toInt()) / 2.0f
            val high = x.toRawBits().toLong()
            return (y.toRawBits().toLong() and 0xffffffffL) or (high shl 32)
        }

        /**
         * Only SortedSet and SortedMultiset inputs can match, so lists and other iterables return
         * false even when sorted; the comparators are compared with equals, not by how they order.
         */
        @JvmStatic
        fun hasSameComparator(comparator: Comparator<*>, elements: Iterable<*>): Boolean {
            val otherComparator: Comparator<*>
            if (elements is SortedSet<*>) {
                // A SortedSet with a null comparator uses natural ordering, so it is compared as
                // Ordering.natural().
                otherComparator = elements.comparator() ?: Ordering.natural<Comparable<Any>>()
            } else if (elements is SortedMultiset<*>) {
                otherComparator = elements.comparator()
            } else {
                return false
            }
            return comparator == otherComparator
        }

        @JvmStatic
        fun interceptedOrSelf(continuation: Continuation<*>): Continuation<*> {
            // intercepted() wraps the continuation with the ContinuationInterceptor from its
            // context, such as a dispatcher, and returns it unchanged when there is none.
            return continuation.intercepted()
        }

        @JvmStatic
        fun hasMessagesColumn(database: SQLiteDatabase, columnName: String?): Boolean {
            Log.v("AppHelpers", "hasMessagesColumn(): checking for column $columnName")
            val cursor = database.rawQuery("PRAGMA table_info(MESSAGES)", null)
            val columns = ArrayList<String>()
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        val columnIndex = cursor.getColumnIndex("name")
                        if (columnIndex != -1) {
                            columns.add(cursor.getString(columnIndex))
                        }
                    } while (cursor.moveToNext())
                    return columns.contains(columnName)
                }
                Log.v("AppHelpers", "hasMessagesColumn(): no columns found")
                return false
            } catch (t: Throwable) {
                Log.e("AppHelpers", "hasMessagesColumn(): failed to read columns", t)
                // On a failure partway through the rows, the answer is based only on the columns
                // read before the failure.
                return columns.contains(columnName)
            } finally {
                cursor?.close()
            }
        }

        /**
         * value is -delta when deltaInverted is set; otherwise it is the main-axis part of offset,
         * and delta is ignored. The result is true when value is positive with a reversed layout,
         * or zero or negative with a normal one. For a normal layout, 5 gives false, while -3 or 0
         * gives true.
         */
        @JvmStatic
        fun isScrollForward(scrollInfo: LazyListLayoutInfo, offset: Offset, delta: Float, deltaInverted: Boolean): Boolean {
            val reversed = scrollInfo.reverseLayout
            val value = if (deltaInverted) -delta else mainAxisOffset(scrollInfo, offset)
            val positive = value > 0.0f
            return positive && reversed || !positive && !reversed
        }
    }
}
