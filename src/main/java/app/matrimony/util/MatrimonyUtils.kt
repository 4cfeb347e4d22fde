package app.matrimony.util

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ColorSpace
import android.os.Build
import android.preference.PreferenceManager
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import com.google.firebase.crashlytics.FirebaseCrashlytics
import core.AppContextHolder
import filters.FilterDataStore
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.Arrays
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile
import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.addCallback
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.autoSaver
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.ImageBitmapConfig
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.Insets
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.color.MaterialColors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.findPolymorphicSerializer as findPolymorphicStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.AbstractPolymorphicSerializer
import okhttp3.Dns
import lokal.feature.matrimony.feed.redirection.HomeRedirectionActivity

class MatrimonyUtils : Dns {

    companion object {

        @JvmField
        var shared: Dns? = null

        @JvmStatic
        fun getLocationSetting(context: Context?): String {
            // With a null context this logs a Crashlytics breadcrumb and carries on with no
            // preferences, so the caller gets the "-1" fallback instead of an exception.
            val preferences: SharedPreferences? = if (context == null) {
                FirebaseCrashlytics.getInstance()
                    .log("getDefaultSharedPrefs : context is null")
                null
            } else PreferenceManager.getDefaultSharedPreferences(context)
            // A missing key and missing preferences both become an empty set, so the copy below
            // never sees null.
            val preferredLocations =
                ArrayList(preferences?.getStringSet("location", null) ?: LinkedHashSet<String>())

            // Returns whichever element the stored set yields first, or "-1" when the set is empty
            // or absent.
            return preferredLocations.firstOrNull() ?: "-1"
        }

        @JvmStatic
        fun getLocationId(context: Context?): String? {
            var context = context
            // Unlike getLocationSetting and getSelectedLocationState, a null context falls back to
            // the application context from AppContextHolder; preferences stay null only when that
            // is also unset.
            if (context == null) context = AppContextHolder.application

            val preferences: SharedPreferences? = if (context == null) {
                FirebaseCrashlytics.getInstance()
                    .log("getDefaultSharedPrefs : context is null")
                null
            } else PreferenceManager.getDefaultSharedPreferences(context)
            val locationIds =
                ArrayList(preferences?.getStringSet("location_id", null) ?: LinkedHashSet<String>())
            // An empty or absent "location_id" set gives "-1"; otherwise the first element in the
            // set's iteration order is used.
            val locationId: String? = if (locationIds.size != 0) locationIds[0] else "-1"
            // A stored "null" string counts as no location
            return if (locationId == "null") "-1" else locationId
        }

        @JvmStatic
        fun getSelectedLocationState(context: Context?): String? {
            // Returns null both when the context is null and when "selected_location_state" was
            // never stored; this method does not fall back to the application context.
            return if (context == null) {
                FirebaseCrashlytics.getInstance()
                    .log("getDefaultSharedPrefs : context is null")
                null
            } else PreferenceManager.getDefaultSharedPreferences(context)
                .getString("selected_location_state", null)
        }

        /**
         * Builds an implicit intent that carries the profile and source, picks one of two listing
         * screens by stored variant and starts it from the given context.
         */
        @JvmStatic
        fun openPlanListing(context: Context?, profile: MatrimonySelfProfile?, source: String?) {
            val intent = Intent()
            intent.putExtra("matrimony_profile_extra", profile)
            intent.putExtra("matrimony_source_extra", source)
            val preferences: SharedPreferences? =
                if (context != null) PreferenceManager.getDefaultSharedPreferences(context) else null
            // Both a missing context and a missing "campaign_ui_variant_new" key give 3, so the
            // first action below is the default.
            val variant = preferences?.getInt("campaign_ui_variant_new", 3) ?: 3
            // Only the exact value 3 selects the plan listing action; every other stored value
            // opens the older package listing action.
            if (variant == 3) {
                intent.action = "get.lokal.hyderabadmatrimony.MatrimonyPlanListingActivity.action.VIEW"
            } else {
                intent.action = "get.lokal.hyderabadmatrimony.MatrimonyPackageListingActivityOld.action.VIEW"
            }
            // The context must be non-null by this point; the !! throws NullPointerException
            // otherwise. The preference read above tolerated null, but the launch does not.
            context!!.startActivity(intent)
        }

        @JvmStatic
        fun openProfileCreation(
            context: Context?,
            profileStatus: MatrimonySelfProfile?,
            source: String?,
        ) {
            // Implicit intent: only an action is set, so Android resolves it to whichever activity
            // declares that action in an intent filter.
            val intent = Intent()
            intent.action = "get.lokal.hyderabadmatrimony.MatrimonyProfileCreationActivityV2.action.CREATE"
            intent.putExtra("matrimony_partial_profile_status_extra", profileStatus)
            intent.putExtra("source", source)
            context!!.startActivity(intent)
        }

        /**
         * fm is a Context despite its name. It must be non-null, because the !! below throws
         * otherwise.
         */
        @JvmStatic
        fun openPhotoSelection(
            fm: Context?,
            profileId: Int,
            profilePicMandatory: Boolean,
            isHomeFragment: Boolean,
        ) {
            val intent = Intent()
            intent.action = "get.lokal.hyderabadmatrimony.MatrimonyProfilePhotoSelectionActivity.action.CREATE"
            intent.putExtra("extra_profile_pic_mandatory", profilePicMandatory)
            intent.putExtra("matrimony_profile_id_extra", profileId)
            // From the home screen the photo screen starts in a fresh task, and every activity
            // already in that task is cleared, so back does not return to home.
            if (isHomeFragment) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
            fm!!.startActivity(intent)
        }

        @JvmStatic
        fun openBlockedFemalePhotoUpload(
            context: Context?,
            buttonClickType: Int,
            matrimonySelfProfile: MatrimonySelfProfile?,
        ) {
            // The button click type is passed through as a raw Int extra; this method does not
            // interpret it.
            val intent = Intent()
            intent.putExtra("matrimony_profile_extra", matrimonySelfProfile)
            intent.putExtra("button_click_type", buttonClickType)
            intent.action =
                "get.lokal.hyderabadmatrimony.MatrimonyProfilePhotoSelectionActivity.action.BLOCKED_FEMALE_PHOTO_UPLOAD"
            context!!.startActivity(intent)
        }

        @JvmStatic
        fun openProfileCreationFlow(
            context: Context?,
            profileStatus: MatrimonySelfProfile?,
            source: String?,
            analyticsSource: String?,
        ) {
            // Same extras as openProfileCreation plus "analytics_source", but aimed at a different
            // action; the two flows are separate screens.
            val intent = Intent()
            intent.action =
                "get.lokal.hyderabadmatrimony.ProfileCreationFlowActivity.action.CREATE"
            intent.putExtra("matrimony_partial_profile_status_extra", profileStatus)
            intent.putExtra("source", source)
            intent.putExtra("analytics_source", analyticsSource)
            context!!.startActivity(intent)
        }

        @JvmStatic
        fun openHomeRedirect(context: Context?) {
            // Explicit intent: the component is fixed to HomeRedirectionActivity, and the action
            // is set as well, so the receiving activity can read it.
            val intent = Intent(context, HomeRedirectionActivity::class.java)
            intent.action = "get.lokal.hyderabadmatrimony.HomeRedirectionActivity.action.VIEW"
            context!!.startActivity(intent)
        }

        @JvmStatic
        fun restartHome(context: Context?) {
            // Clears the filter data cached in the shared FilterDataHolder before home is started
            // again, so the new home task does not reuse it.
            FilterDataStore.FilterDataHolder.instance.filterData = null
            val intent = Intent()
            // NEW_TASK with CLEAR_TASK removes the whole existing task, which restarts home from
            // any context, including a non-Activity one.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            intent.action = "get.lokal.hyderabadmatrimony.HomeRedirectionActivity.action.VIEW"
            context!!.startActivity(intent)
        }

        @JvmStatic
        fun openSelfProfile(context: Context?, currentProfileStatus: MatrimonySelfProfile?) {
            val intent = Intent()
            intent.action = "get.lokal.hyderabadmatrimony.HomeRedirectionActivity.action.VIEW"
            // CLEAR_TOP reuses a running home activity if one exists, finishing the activities
            // above it instead of stacking a second copy.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra("matrimony_self_profile_extra", currentProfileStatus)
            context!!.startActivity(intent)
        }

        /**
         * Only builds the intent and does not start it; the caller decides how to launch it, for
         * example for a result. position is stored as an Int extra.
         */
        @JvmStatic
        fun profileDetailsIntent(
            matrimonyProfile: MatrimonyProfile?,
            selfProfile: MatrimonySelfProfile?,
            position: Int,
            source: String?,
        ): Intent {
            val intent = Intent()
            intent.action = "get.lokal.hyderabadmatrimony.MatrimonyProfileDetailsActivityV2.action.VIEW"
            intent.putExtra("matrimony_profile_extra", matrimonyProfile)
            intent.putExtra("matrimony_self_profile_extra", selfProfile)
            intent.putExtra("position", position)
            intent.putExtra("matrimony_source_extra", source)
            return intent
        }

        @JvmStatic
        fun verificationIntent(profile: MatrimonySelfProfile?): Intent {
            // Like profileDetailsIntent, this returns the intent unstarted.
            val intent = Intent()
            intent.action = "get.lokal.hyderabadmatrimony.MatrimonyProfileVerificationActivity.action.VIEW"
            intent.putExtra("matrimony_profile_extra", profile)
            return intent
        }

        @JvmStatic
        fun getNativeStateId(context: Context?): Int {
            var context = context
            if (context == null) context = AppContextHolder.application

            val preferences: SharedPreferences? = if (context == null) {
                FirebaseCrashlytics.getInstance()
                    .log("getDefaultSharedPrefs : context is null")
                null
            } else PreferenceManager.getDefaultSharedPreferences(context)
            // -1 is returned when the key is missing or when no context and no application context
            // are available.
            return preferences?.getInt("native_state_id", -1) ?: -1
        }

        @JvmStatic
        fun spFromDouble(value: Double): Long {
            // The unit word 4294967296 is 1 shl 32, so the result holds 1 in the upper half and
            // the float bits in the lower half. Example: 16.0 has bits 0x41800000, which gives
            // 0x1_41800000.
            return packTextUnit(4294967296L, value.toFloat())
        }

        @JvmStatic
        fun spFromInt(value: Int): Long {
            // Same packing as spFromDouble; the Int goes through Float, so integers above 2^24
            // lose precision.
            return packTextUnit(4294967296L, value.toFloat())
        }

        @JvmStatic
        fun descriptorHashCode(descriptor: SerialDescriptor, typeParams: Array<SerialDescriptor>): Int {
            // Seeds the hash with the descriptor's serial name and the type-parameter descriptors;
            // Arrays.hashCode depends on the order of typeParams.
            val result = descriptor.serialName.hashCode() * 31 + Arrays.hashCode(typeParams)
            var remaining = descriptor.elementsCount
            var namesHash = 1
            while (remaining > 0) {
                // The index elementsCount - remaining walks elements 0, 1, 2 and so on in order,
                // so reordering elements changes the hash.
                val element = descriptor.getElementDescriptor(descriptor.elementsCount - remaining)
                remaining--
                val name = element.serialName
                // This uses the serialName of each element's descriptor, not the element's own
                // property name.
                namesHash = namesHash * 31 + name.hashCode()
            }
            remaining = descriptor.elementsCount
            var kindsHash = 1
            while (remaining > 0) {
                val kind = descriptor.getElementDescriptor(descriptor.elementsCount - remaining).kind
                remaining--
                kindsHash = kindsHash * 31 + kind.hashCode()
            }
            // Names and kinds are folded in separately after the seed, each by the usual times-31
            // scheme; two descriptors with the same inputs always hash the same.
            return (result * 31 + namesHash) * 31 + kindsHash
        }

        @JvmStatic
        fun indexSegment(index: Int, shift: Int): Int {
            // Shifts first and then masks, giving a value from 0 to 31. Example: index 100 with
            // shift 5 gives 100 shr 5 = 3, and 3 and 31 = 3.
            return index shr shift and 0x1f
        }


        // A color counts as light when its relative luminance (XYZ Y) is above 50%
        @JvmStatic
        fun isColorLight(color: Int): Boolean {
            // A color of exactly 0 returns false straight away; alpha is never read, so only the
            // RGB channels matter for other colors.
            if (color != 0) {
                val xyz = DoubleArray(3)
                val red = Color.red(color)
                val green = Color.green(color)
                val blue = Color.blue(color)
                if (xyz.size != 3) {
                    throw IllegalArgumentException("outXyz must have a length of 3.")
                }
                // Each channel is turned from 0-255 sRGB into linear light, using the sRGB
                // transfer curve with its linear segment below 0.04045.
                val sr = red / 255.0
                val r = if (sr < 0.04045) sr / 12.92 else Math.pow((sr + 0.055) / 1.055, 2.4)
                val sg = green / 255.0
                val g = if (sg < 0.04045) sg / 12.92 else Math.pow((sg + 0.055) / 1.055, 2.4)
                val sb = blue / 255.0
                val b = if (sb < 0.04045) sb / 12.92 else Math.pow((sb + 0.055) / 1.055, 2.4)
                xyz[0] = (0.1805 * b + (0.3576 * g + 0.4124 * r)) * 100.0
                xyz[1] = (0.0722 * b + (0.7152 * g + 0.2126 * r)) * 100.0
                val luminance = xyz[1]
                xyz[2] = (b * 0.9505 + (g * 0.1192 + r * 0.0193)) * 100.0
                // Only the Y component decides the result. Example: white gives Y = 100, which is
                // light, while mid gray 128 gives linear 0.216, so Y is about 21.6 and the color
                // counts as dark.
                if (luminance / 100.0 > 0.5) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun isEditable(editText: EditText): Boolean {
            // An input type of 0 is InputType.TYPE_NULL, the value for a field that takes no text
            // input.
            return editText.inputType != 0
        }

        // Draws the overlay color with the given alpha ratio on top of the background color
        @JvmStatic
        fun layer(overlayAlpha: Float, backgroundColor: Int, overlayColor: Int): Int {
            // The overlay's own alpha is scaled and rounded before compositing. Example: alpha 255
            // with overlayAlpha 0.5 becomes round(127.5) = 128.
            return ColorUtils.compositeColors(
                ColorUtils.setAlphaComponent(overlayColor, Math.round(Color.alpha(overlayColor) * overlayAlpha)),
                backgroundColor
            )
        }

        /**
         * Runs a stride-1 max window of poolSize rows down each column of a row-major rows by cols
         * array. Example: 5 rows with poolSize 2 give 4 output rows.
         */
        @JvmStatic
        fun maxPool(rows: Int, cols: Int, poolSize: Int, input: FloatArray): FloatArray {
            val outputRows = rows - poolSize + 1
            val output = FloatArray(outputRows * cols)
            for (col in 0 until cols) {
                for (row in 0 until outputRows) {
                    for (poolRow in row until row + poolSize) {
                        val index = row * cols + col
                        // Every output cell starts at 0f, so results are never below zero even
                        // when the whole window is negative.
                        output[index] = Math.max(output[index], input[poolRow * cols + col])
                    }
                }
            }
            return output
        }

        // Upper 32 bits hold the unit type, lower 32 bits the raw float value
        @JvmStatic
        fun packTextUnit(unitType: Long, value: Float): Long {
            // The mask is needed because toLong sign-extends negative float bits, which would
            // otherwise overwrite the unit in the upper 32 bits.
            return unitType or (value.toRawBits().toLong() and 0xffffffffL)
        }

        /**
         * Compares length characters of buffer from offset with other from index 0. A negative
         * offset or length, or either side too short, gives false; a length of 0 within bounds
         * gives true.
         */
        @JvmStatic
        fun regionMatchesImpl(
            offset: Int,
            length: Int,
            buffer: StringBuffer,
            other: String,
            ignoreCase: Boolean,
        ): Boolean {
            if ((buffer as Any) is String && other is String) {
                return ((buffer as Any) as String).regionMatches(offset, other, 0, length, ignoreCase)
            }
            // Characters left in buffer from offset; the region fits only if this is at least
            // length.
            val thisRemaining = buffer.length - offset
            val otherLength = other.length
            if (offset >= 0 && length >= 0 && thisRemaining >= length && otherLength >= length) {
                var thisIndex = offset
                var otherIndex = 0
                var remaining = length
                while (true) {
                    if (remaining <= 0) {
                        return true
                    }
                    remaining--
                    val thisChar = buffer[thisIndex++]
                    val otherChar = other[otherIndex++]
                    if (thisChar != otherChar) {
                        if (!ignoreCase) {
                            return false
                        }
                        // Case-insensitive matching compares the upper-case forms, then the lower
                        // case of those, which catches letters whose case mapping is not
                        // one-to-one.
                        val thisUpper = Character.toUpperCase(thisChar)
                        val otherUpper = Character.toUpperCase(otherChar)
                        if (thisUpper != otherUpper &&
                            Character.toLowerCase(thisUpper) != Character.toLowerCase(otherUpper)
                        ) {
                            return false
                        }
                    }
                }
            }
            return false
        }

        @JvmStatic
        fun relu(values: FloatArray, count: Int) {
            // Clamps negatives to zero in place, and only for the first count entries; later
            // entries are left as they are.
            for (index in 0 until count) {
                if (values[index] < 0.0f) {
                    values[index] = 0.0f
                }
            }
        }

        // Saves the value across recreation with the saver (the default one when none is given).
        @JvmStatic
        @Composable
        fun rememberSaveable(inputs: Array<Any?>, saver: Saver<Any, out Any>?, init: () -> Any): Any {
            // The inputs are spread as keys, so if any of them changes, the saved value is
            // discarded and init runs again.
            return androidx.compose.runtime.saveable.rememberSaveable(
                *inputs,
                saver = saver ?: autoSaver(),
                init = init,
            )
        }
        @JvmStatic
        fun resetRange(fromIndex: Int, toIndex: Int, array: Array<Any?>) {
            // The end index is exclusive: resetRange(2, 5, a) clears a[2], a[3] and a[4].
            for (index in fromIndex until toIndex) {
                array[index] = null
            }
        }

        // Spreads the bits of a hash code (Murmur3 mixing constants)
        @JvmStatic
        fun smear(hashCode: Int): Int {
            return Integer.rotateLeft(hashCode * -862048943, 15) * 461845907
        }

        @JvmStatic
        fun smearedHash(value: Any?): Int {
            // Null hashes as 0, and 0 smears to 0, so null and any value whose hashCode is 0 end
            // up with the same smeared hash.
            return smear(value?.hashCode() ?: 0)
        }

        @JvmStatic
        fun createImageBitmap(width: Int, height: Int, config: Int): ImageBitmap {
            // config is the ImageBitmapConfig value: 0 Argb8888, 1 Alpha8, 2 Rgb565, 3 F16, 4 Gpu.
            val bitmapConfig = when (config) {
                // Any number outside 1 to 4, including negatives, falls through to Argb8888.
                1 -> ImageBitmapConfig.Alpha8
                2 -> ImageBitmapConfig.Rgb565
                3 -> ImageBitmapConfig.F16
                4 -> ImageBitmapConfig.Gpu
                else -> ImageBitmapConfig.Argb8888
            }
            return ImageBitmap(width, height, bitmapConfig)
        }
        @JvmStatic
        fun throwIllegalArgumentException(message: String): Nothing {
            throw IllegalArgumentException(message)
        }

        @JvmStatic
        fun zeroInsets(): Insets {
            // A new Insets with all four sides 0 is requested on each call.
            return Insets.of(0, 0, 0, 0)
        }
        @JvmStatic
        fun throwIndexOutOfBoundsException(message: String): Nothing {
            throw IndexOutOfBoundsException(message)
        }

        // Smallest of the width and height ratios between the two packed float sizes
        @JvmStatic
        fun fitScale(srcSize: Long, dstSize: Long): Float {
            // The width is in the upper 32 bits and the height in the lower 32, each as float
            // bits. Example: source 200x100 and target 100x100 give min(0.5, 1.0) = 0.5. A zero
            // source side gives Infinity or NaN through float division.
            return Math.min(
                Float.fromBits((dstSize shr 32).toInt()) / Float.fromBits((srcSize shr 32).toInt()),
                Float.fromBits((dstSize and 0xffffffffL).toInt()) / Float.fromBits((srcSize and 0xffffffffL).toInt())
            )
        }

        @JvmStatic
        fun throwNoSuchElementException(message: String): Nothing {
            throw NoSuchElementException(message)
        }

        @JvmStatic
        fun createDefaultExecutor(isTaskExecutor: Boolean): ExecutorService {
            // Threads are named as WorkManager names its own.
            val threadCount = AtomicInteger(0)
            val factory = ThreadFactory { runnable ->
                Thread(runnable, (if (isTaskExecutor) "WM.task-" else "androidx.work-") + threadCount.incrementAndGet())
            }
            // The pool size is processors minus 1, clamped to between 2 and 4. Example: 8 cores
            // give min(7, 4) = 4, and 2 cores give max(2, 1) = 2.
            return Executors.newFixedThreadPool(
                Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4)),
                factory
            )
        }
        /**
         * Turns a row-major rows by cols array into cols by rows. Example: with rows 2 and cols 3,
         * input[5] (row 1, col 2) moves to output[2*2+1] = output[5].
         */
        @JvmStatic
        fun transpose(rows: Int, cols: Int, input: FloatArray): FloatArray {
            val output = FloatArray(rows * cols)
            for (row in 0 until rows) {
                for (col in 0 until cols) {
                    output[col * rows + row] = input[row * cols + col]
                }
            }
            return output
        }

        @JvmStatic
        fun subarrayContentEquals(array: Array<Any?>, offset: Int, length: Int, other: List<*>): Boolean {
            // A size mismatch gives false straight away; elements are then compared with equals,
            // reading array from offset to offset + length - 1.
            if (length == other.size) {
                for (index in 0 until length) {
                    if (array[offset + index] != other[index]) {
                        return false
                    }
                }
                return true
            }
            return false
        }

        /**
         * Reverses all three axes: the input is laid out [dim0][dim1][dim2], and the output is
         * [dim2][dim1][dim0], with first varying fastest.
         */
        @JvmStatic
        fun transpose3D(dim0: Int, dim1: Int, dim2: Int, input: FloatArray): FloatArray {
            val output = FloatArray(dim0 * dim1 * dim2)
            for (first in 0 until dim0) {
                for (second in 0 until dim1) {
                    for (third in 0 until dim2) {
                        output[second * dim0 + third * dim0 * dim1 + first] =
                            input[second * dim2 + first * dim1 * dim2 + third]
                    }
                }
            }
            return output
        }

        @JvmStatic
        fun subarrayContentToString(
            array: Array<Any?>,
            offset: Int,
            length: Int,
            thisCollection: Collection<*>,
        ): String {
            // The capacity is only a starting guess; the builder grows as needed. A length of 0
            // gives "[]".
            val builder = StringBuilder(length * 3 + 2)
            builder.append("[")
            for (index in 0 until length) {
                if (index > 0) {
                    builder.append(", ")
                }
                val element = array[offset + index]
                // Reference equality catches a collection that contains itself, printing a marker
                // instead of recursing into its own toString forever.
                if (element === thisCollection) {
                    builder.append("(this Collection)")
                } else {
                    builder.append(element)
                }
            }
            return builder.append("]").toString()
        }

        @JvmStatic
        fun addBias(values: FloatArray, bias: FloatArray, rows: Int, cols: Int) {
            // Adds bias[col] to every row in place, so bias must have at least cols entries.
            for (row in 0 until rows) {
                for (col in 0 until cols) {
                    values[row * cols + col] += bias[col]
                }
            }
        }

        @JvmStatic
        fun addBackCallback(
            dispatcher: OnBackPressedDispatcher,
            owner: LifecycleOwner?,
            onBackPressed: OnBackPressedCallback.() -> Unit,
        ) {
            // The callback starts enabled. With a non-null owner it is tied to that lifecycle, and
            // with null it stays registered until removed.
            dispatcher.addCallback(owner, true, onBackPressed)
        }
        @JvmStatic
        fun checkTextUnitSpecified(textUnit: Long) {
            // Bits 32 to 39 hold the unit; if they are all zero the value is treated as
            // unspecified and rejected. Values from spFromInt have bit 32 set, so they pass.
            if ((textUnit and 0xff00000000L) == 0L) {
                throwIllegalArgumentException("Cannot perform operation for Unspecified type.")
            }
        }
        @JvmStatic
        fun compositeWithAlpha(color: Int, alpha: Int): Int {
            // Scales the existing alpha by alpha/255 with integer division, which truncates.
            // Example: color alpha 128 with alpha 128 gives 16384/255 = 64.
            return ColorUtils.setAlphaComponent(color, Color.alpha(color) * alpha / 255)
        }

        @JvmStatic
        fun concat(first: FloatArray, second: FloatArray): FloatArray {
            // The result holds first and then second, so its length is the sum of both; neither
            // input is changed.
            val output = FloatArray(first.size + second.size)
            System.arraycopy(first, 0, output, 0, first.size)
            System.arraycopy(second, 0, output, first.size, second.size)
            return output
        }

        // 1D convolution over a 128 x 64 input
        @JvmStatic
        fun convolve(input: FloatArray, weights: FloatArray, kernelSize: Int, filters: Int): FloatArray {
            // This is a valid convolution with stride 1: 128 - kernelSize + 1 positions. Example:
            // kernelSize 3 gives 126 outputs per filter.
            val outputLength = 129 - kernelSize
            val output = FloatArray(outputLength * filters)
            for (filter in 0 until filters) {
                for (position in 0 until outputLength) {
                    var sum = 0.0f
                    for (kernelIndex in 0 until kernelSize) {
                        for (channel in 0 until 64) {
                            // The input is laid out [position][64 channels], the weights
                            // [kernel][channel][filter], and the output [position][filter].
                            sum += input[(kernelIndex + position) * 64 + channel] *
                                weights[(kernelIndex * 64 + channel) * filters + filter]
                        }
                    }
                    output[position * filters + filter] = sum
                }
            }
            return output
        }

        @JvmStatic
        fun dense(
            input: FloatArray,
            weights: FloatArray,
            bias: FloatArray,
            inputSize: Int,
            outputSize: Int,
        ): FloatArray {
            // Computes input x W + bias, with the weights laid out [inputSize][outputSize]; the
            // bias is added in a second pass after every dot product is complete.
            val output = FloatArray(outputSize)
            for (out in 0 until outputSize) {
                output[out] = 0.0f
                for (inIndex in 0 until inputSize) {
                    val current = output[out]
                    output[out] = input[inIndex] * weights[inIndex * outputSize + out] + current
                }
            }
            for (out in 0 until outputSize) {
                output[out] += bias[out]
            }
            return output
        }

        @JvmStatic
        fun <E : Enum<E>> enumEntries(entries: Array<E>): List<E> {
            // asList wraps the given array without copying, so later writes to entries show
            // through the returned list.
            return entries.asList()
        }
        @JvmStatic
        fun equalsImpl(value: Int, other: Int): Boolean {
            // Plain Int equality, giving the same result as value == other at the call site.
            return value == other
        }

        @OptIn(ExperimentalFoundationApi::class)
        @JvmStatic
        fun findIndexByKey(
            index: Int,
            itemProvider: LazyLayoutItemProvider,
            key: Any?,
        ): Int {
            // A null key or an empty provider keeps the last known index unchanged.
            if (key != null && itemProvider.itemCount != 0) {
                // Fast path: if the key is still at the same index, no lookup is needed. Otherwise
                // the item is followed to wherever its key now sits. Example: key "b" moving from
                // 1 to 3 returns 3, and a key no longer present returns the old index.
                if (index < itemProvider.itemCount && key == itemProvider.getKey(index)) {
                    return index
                }
                val foundIndex = itemProvider.getIndex(key)
                if (foundIndex != -1) {
                    return foundIndex
                }
            }
            return index
        }
        @OptIn(kotlinx.serialization.InternalSerializationApi::class)
        @JvmStatic
        fun findPolymorphicDeserializer(
            serializer: AbstractPolymorphicSerializer<Any>,
            decoder: CompositeDecoder,
            klassName: String?,
        ): DeserializationStrategy<Any> {
            // Chooses the concrete deserializer for the subtype named by klassName through
            // kotlinx.serialization's polymorphic lookup.
            return serializer.findPolymorphicStrategy(decoder, klassName)
        }
        @OptIn(kotlinx.serialization.InternalSerializationApi::class)
        @JvmStatic
        fun findPolymorphicSerializer(
            serializer: AbstractPolymorphicSerializer<Any>,
            encoder: Encoder,
            value: Any,
        ): SerializationStrategy<Any> {
            // Chooses the serializer from the runtime class of value through the same library
            // lookup.
            return serializer.findPolymorphicStrategy(encoder, value)
        }
        @JvmStatic
        fun cannotBeSavedMessage(value: Any?): String {
            // The value is placed into the message through its toString.
            return "$value cannot be saved using the current SaveableStateRegistry. The default implementation only supports types which can be stored inside the Bundle. Please consider implementing a custom Saver for this class and pass it to rememberSaveable()."
        }

        @JvmStatic
        fun resolveColor(context: Context, attr: Int, defaultValue: Int): Int {
            // defaultValue is returned when the theme does not define attr.
            return MaterialColors.getColor(context, attr, defaultValue)
        }
        @JvmStatic
        fun resolveViewColor(view: View, attr: Int): Int {
            // Unlike resolveColor, this overload has no default value to fall back on.
            return MaterialColors.getColor(view, attr)
        }
    }

    // Resolves all addresses of the host through the system resolver
    override fun lookup(hostname: String): List<InetAddress> {
        try {
            // All resolved addresses are returned in the order the system resolver gives them, so
            // OkHttp can try each one.
            val allByName = InetAddress.getAllByName(hostname)
            return allByName.toList()
        } catch (e: NullPointerException) {
            // A NullPointerException from the platform resolver is turned into
            // UnknownHostException, which is the exception the Dns contract lets callers expect,
            // and the original exception is kept as the cause.
            val unknownHost = UnknownHostException("Broken system behaviour for dns lookup of " + hostname)
            unknownHost.initCause(e)
            throw unknownHost
        }
    }
}
