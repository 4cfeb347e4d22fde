package app.matrimony.util

import E.v_2
import Nc.w_2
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
import c.A_2
import c.C_2
import com.google.firebase.crashlytics.FirebaseCrashlytics
import common.AppContextHolder
import filter.FilterDataStore
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.Arrays
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.feed.redirection.HomeRedirectionActivity
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile
import app.callbacks.y_2
import app.callbacks.z_2
import app.matrimony.util.q_2

class MatrimonyUtils : hb.a_2, qg.n_2 {

    companion object {

        @JvmField
        var shared: q_2? = null

        @JvmStatic
        fun getLocationSetting(context: Context?): String {
            val preferences: SharedPreferences? = if (context == null) {
                FirebaseCrashlytics.getInstance()
                    .log("getDefaultSharedPrefs : context is null")
                null
            } else PreferenceManager.getDefaultSharedPreferences(context)
            // The stored value is a string set, so with several entries the one returned depends
            // on the set's iteration order. A missing set or a null context gives "-1".
            val preferredLocations =
                ArrayList(preferences?.getStringSet("location", null) ?: LinkedHashSet<String>())

            return preferredLocations.firstOrNull() ?: "-1"
        }

        @JvmStatic
        fun getLocationId(context: Context?): String? {
            var context = context
            // With no caller context, the application context is used so preferences can still be
            // read.
            if (context == null) context = AppContextHolder.application

            val preferences: SharedPreferences? = if (context == null) {
                FirebaseCrashlytics.getInstance()
                    .log("getDefaultSharedPrefs : context is null")
                null
            } else PreferenceManager.getDefaultSharedPreferences(context)
            val locationIds =
                ArrayList(preferences?.getStringSet("location_id", null) ?: LinkedHashSet<String>())
            // An empty set yields "-1", the same marker getLocationSetting returns.
            val locationId: String? = if (locationIds.size != 0) locationIds[0] else "-1"
            // A stored "null" string counts as no location
            return if (locationId == "null") "-1" else locationId
        }

        @JvmStatic
        fun getSelectedLocationState(context: Context?): String? {
            // Unlike getLocationId, this has no fallback to the application context, so a null
            // context gives null.
            return if (context == null) {
                FirebaseCrashlytics.getInstance()
                    .log("getDefaultSharedPrefs : context is null")
                null
            } else PreferenceManager.getDefaultSharedPreferences(context)
                .getString("selected_location_state", null)
        }

        @JvmStatic
        fun openPlanListing(context: Context?, profile: MatrimonySelfProfile?, source: String?) {
            val intent = Intent()
            intent.putExtra("matrimony_profile_extra", profile)
            intent.putExtra("matrimony_source_extra", source)
            val preferences: SharedPreferences? =
                if (context != null) PreferenceManager.getDefaultSharedPreferences(context) else null
            // Variant 3 is used when the preference or the context is missing. Only a stored value
            // other than 3 opens the old listing.
            val variant = preferences?.getInt("campaign_ui_variant_new", 3) ?: 3
            if (variant == 3) {
                intent.action = "get.lokal.hyderabadmatrimony.MatrimonyPlanListingActivity.action.VIEW"
            } else {
                intent.action = "get.lokal.hyderabadmatrimony.MatrimonyPackageListingActivityOld.action.VIEW"
            }
            // A null context gets past the preference lookup but throws here, after the intent is
            // built.
            context!!.startActivity(intent)
        }

        @JvmStatic
        fun openProfileCreation(
            context: Context?,
            profileStatus: MatrimonySelfProfile?,
            source: String?,
        ) {
            val intent = Intent()
            intent.action = "get.lokal.hyderabadmatrimony.MatrimonyProfileCreationActivityV2.action.CREATE"
            intent.putExtra("matrimony_partial_profile_status_extra", profileStatus)
            intent.putExtra("source", source)
            context!!.startActivity(intent)
        }

        @JvmStatic
        fun openPhotoSelection(
            fm: androidx.fragment.app.q_2?,
            profileId: Int,
            profilePicMandatory: Boolean,
            isHomeFragment: Boolean,
        ) {
            val intent = Intent()
            intent.action = "get.lokal.hyderabadmatrimony.MatrimonyProfilePhotoSelectionActivity.action.CREATE"
            intent.putExtra("extra_profile_pic_mandatory", profilePicMandatory)
            intent.putExtra("matrimony_profile_id_extra", profileId)
            if (isHomeFragment) {
                // When called from the home fragment, the target starts a new task and the
                // existing task is cleared.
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
            // This launcher names its component explicitly as well as the action, while the others
            // resolve by action alone.
            val intent = Intent(context, HomeRedirectionActivity::class.java)
            intent.action = "get.lokal.hyderabadmatrimony.HomeRedirectionActivity.action.VIEW"
            context!!.startActivity(intent)
        }

        @JvmStatic
        fun restartHome(context: Context?) {
            // The cached filter list is cleared before the launch.
            FilterDataStore.Holder.instance.filterList = null
            val intent = Intent()
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
            intent.action = "get.lokal.hyderabadmatrimony.HomeRedirectionActivity.action.VIEW"
            context!!.startActivity(intent)
        }

        @JvmStatic
        fun openSelfProfile(context: Context?, currentProfileStatus: MatrimonySelfProfile?) {
            val intent = Intent()
            intent.action = "get.lokal.hyderabadmatrimony.HomeRedirectionActivity.action.VIEW"
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra("matrimony_self_profile_extra", currentProfileStatus)
            context!!.startActivity(intent)
        }

        @JvmStatic
        fun profileDetailsIntent(
            matrimonyProfile: MatrimonyProfile?,
            selfProfile: MatrimonySelfProfile?,
            position: Int,
            source: String?,
        ): Intent {
            // The intent is returned without being started, and the caller launches it.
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
            // -1 means no native state is stored or no context was available.
            return preferences?.getInt("native_state_id", -1) ?: -1
        }

        @JvmStatic
        fun spFromDouble(value: Double): Long {
            // 4294967296L is 1 shl 32, so unit tag 1 goes in the upper word. The Double is
            // narrowed to Float first, keeping only about 7 significant digits.
            return packTextUnit(4294967296L, value.toFloat())
        }

        @JvmStatic
        fun spFromInt(value: Int): Long {
            // Example: 16 becomes 16f, with raw bits 0x41800000, and packs to 0x0000000141800000.
            return packTextUnit(4294967296L, value.toFloat())
        }

        @JvmStatic
        fun descriptorHashCode(descriptor: Uc.e_2, typeParams: Array<Uc.e_2>): Int {
            val result = descriptor.h().hashCode() * 31 + Arrays.hashCode(typeParams)
            var remaining = descriptor.d()
            var namesHash = 1
            // remaining counts down, so elements are visited in index order from 0 to d() - 1. A
            // null name or kind adds 0.
            while (remaining > 0) {
                val element = descriptor.g(descriptor.d() - remaining)
                remaining--
                val name = element.h()
                namesHash = namesHash * 31 + (name?.hashCode() ?: 0)
            }
            remaining = descriptor.d()
            var kindsHash = 1
            while (remaining > 0) {
                val kind = descriptor.g(descriptor.d() - remaining).kind
                remaining--
                kindsHash = kindsHash * 31 + (kind?.hashCode() ?: 0)
            }
            // Parts combine in a fixed order: name and type parameters, then element names, then
            // element kinds. Changing that order changes every hash.
            return (result * 31 + namesHash) * 31 + kindsHash
        }

        @JvmStatic
        fun indexSegment(index: Int, shift: Int): Int {
            // This takes the 5-bit slice that starts at shift, so the result is always 0..31.
            // Index 70 gives 6 at shift 0 and 2 at shift 5.
            return index shr shift and 0x1f
        }

        @JvmStatic
        fun isClosed(value: Any?): Boolean {
            return value === Nc.a_2.a
        }

        // A color counts as light when its relative luminance (XYZ Y) is above 50%
        @JvmStatic
        fun isColorLight(color: Int): Boolean {
            // Color 0 returns false at once. For every other color, alpha is ignored and only red,
            // green and blue count.
            if (color != 0) {
                val tempArray = G1.d_2.a
                var xyz: DoubleArray? = tempArray.get()
                if (xyz == null) {
                    xyz = DoubleArray(3)
                    tempArray.set(xyz)
                }
                val red = Color.red(color)
                val green = Color.green(color)
                val blue = Color.blue(color)
                if (xyz.size != 3) {
                    throw IllegalArgumentException("outXyz must have a length of 3.")
                }
                // Each channel is linearised with the sRGB curve before weighting. For 0x808080,
                // 128/255 = 0.502 becomes linear 0.216, so Y is about 21.6 and the color is not
                // light. White gives Y = 100.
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
                if (luminance / 100.0 > 0.5) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun isEditable(editText: EditText): Boolean {
            // inputType 0, which is InputType.TYPE_NULL, marks a field that takes no keyboard
            // input.
            return editText.inputType != 0
        }

        // Draws the overlay color with the given alpha ratio on top of the background color
        @JvmStatic
        fun layer(overlayAlpha: Float, backgroundColor: Int, overlayColor: Int): Int {
            // The overlay's alpha is scaled by overlayAlpha and rounded, so 255 at 0.5 gives 128.
            return G1.d_2.b(
                G1.d_2.d(overlayColor, Math.round(Color.alpha(overlayColor) * overlayAlpha)),
                backgroundColor
            )
        }

        @JvmStatic
        fun maxPool(rows: Int, cols: Int, poolSize: Int, input: FloatArray): FloatArray {
            val outputRows = rows - poolSize + 1
            // The output keeps the same columns and has rows - poolSize + 1 rows, with stride 1.
            // If poolSize equals rows + 1 the output is empty, and a larger poolSize throws
            // because the array size is negative.
            val output = FloatArray(outputRows * cols)
            for (col in 0 until cols) {
                for (row in 0 until outputRows) {
                    for (poolRow in row until row + poolSize) {
                        val index = row * cols + col
                        // The output starts at 0, so a pooled value is never below 0. A window
                        // holding only negatives yields 0, not its maximum.
                        output[index] = Math.max(output[index], input[poolRow * cols + col])
                    }
                }
            }
            return output
        }

        // Upper 32 bits hold the unit type, lower 32 bits the raw float value
        @JvmStatic
        fun packTextUnit(unitType: Long, value: Float): Long {
            // The mask stops a negative float's sign extension from reaching the unit bits. -1f
            // has raw bits 0xBF800000, toLong() widens them to 0xFFFFFFFFBF800000, and the mask
            // cuts that back to 0x00000000BF800000.
            return unitType or (value.toRawBits().toLong() and 0xffffffffL)
        }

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
            val thisRemaining = buffer.length - offset
            val otherLength = other.length
            // A negative offset or length, or too few characters on either side, returns false
            // instead of throwing. other is always compared from its index 0.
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
                        // Characters that differ are compared again after uppercasing, then after
                        // lowercasing those uppercase forms. This matches pairs whose uppercase
                        // forms differ but whose lowercase forms agree.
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
            // Only the first count entries are clamped, in place, and the rest are left as they
            // are.
            for (index in 0 until count) {
                if (values[index] < 0.0f) {
                    values[index] = 0.0f
                }
            }
        }

        @JvmStatic
        fun rememberSaveable(
            inputs: Array<Any?>,
            saver: j0.m_2<*, *>?,
            init: xc.a_2<Any?>,
            composer: androidx.compose.runtime.a_2,
            changed: Int,
            defaults: Int,
        ): Any? {
            var currentSaver = saver
            // Bit 2 of defaults marks the saver as not supplied, so the default saver replaces
            // whatever was passed.
            if ((defaults and 2) != 0) {
                currentSaver = j0.l_2.a_5
            }
            val compositeKey = composer.G()
            // The registry key is compositeKey written in base 36, so 1295 becomes "zz". A
            // negative key keeps its minus sign.
            val finalKey = compositeKey.toString(36)
            @Suppress("UNCHECKED_CAST")
            val typedSaver = currentSaver as j0.m_2<Any?, Any>
            val registry = composer.g(j0.j.a_5) as j0.h_2?
            var remembered = composer.w()
            val empty = androidx.compose.runtime.a_2.a_3.a
            var value: Any? = null
            // A registry entry is looked up only when nothing is remembered yet. An entry under
            // finalKey, once passed through the saver, wins over init. init runs only when there
            // is no entry or the saver gives null.
            if (remembered === empty) {
                val restored = registry?.f(finalKey)
                val fromSaver = if (restored != null) typedSaver.b.invoke(restored) else null
                val initial = fromSaver ?: init.invoke()
                remembered = j0.c_2(typedSaver, registry, finalKey, initial, inputs)
                composer.q(remembered)
            }
            val holder = remembered as j0.c_2<*>
            // The held value is reused only while inputs are element-wise equal to the ones stored
            // with it. Otherwise init runs again, and a null held value also counts as absent.
            if (Arrays.equals(inputs, holder.f)) {
                value = holder.e
            }
            if (value == null) {
                value = init.invoke()
            }
            val inputsChanged = composer.y(holder) or composer.y(typedSaver) or composer.y(registry) or
                composer.K(finalKey) or composer.y(value) or composer.y(inputs)
            var effect = composer.w()
            // The effect is rebuilt when any of the six tracked values changed or none is
            // remembered yet.
            if (inputsChanged || effect === empty) {
                effect = j0.b_2(holder, typedSaver, registry, finalKey, value, inputs)
                composer.q(effect)
            }
            composer.L(effect as xc.a_2<*>)
            return value
        }

        @JvmStatic
        fun resetRange(fromIndex: Int, toIndex: Int, array: Array<Any?>) {
            for (index in fromIndex until toIndex) {
                // This clears from fromIndex inclusive to toIndex exclusive, and an empty range
                // changes nothing.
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
            // null hashes as 0, and smear maps 0 to 0.
            return smear(value?.hashCode() ?: 0)
        }

        @JvmStatic
        fun createImageBitmap(width: Int, height: Int, config: Int): t0.e_2 {
            val colorSpace: Any = u0.f_2.e
            val bitmapConfig = t0.f_2.b(config)
            val sdkInt = Build.VERSION.SDK_INT
            var transferParameters: ColorSpace.Rgb.TransferParameters? = null
            val bitmap: Bitmap
            // Bitmaps with a color space need API 26. Older devices get a plain bitmap with alpha
            // forced on.
            if (sdkInt >= 26) {
                val targetConfig = t0.f_2.b(config)
                var space: ColorSpace?
                if (colorSpace == colorSpace) {
                    space = ColorSpace.get(ColorSpace.Named.SRGB)
                } else if (colorSpace == u0.f_2.q) {
                    space = ColorSpace.get(ColorSpace.Named.ACES)
                } else if (colorSpace == u0.f_2.r) {
                    space = ColorSpace.get(ColorSpace.Named.ACESCG)
                } else if (colorSpace == u0.f_2.o) {
                    space = ColorSpace.get(ColorSpace.Named.ADOBE_RGB)
                } else if (colorSpace == u0.f_2.j) {
                    space = ColorSpace.get(ColorSpace.Named.BT2020)
                } else if (colorSpace == u0.f_2.i) {
                    space = ColorSpace.get(ColorSpace.Named.BT709)
                } else if (colorSpace == u0.f_2.t) {
                    space = ColorSpace.get(ColorSpace.Named.CIE_LAB)
                } else if (colorSpace == u0.f_2.s) {
                    space = ColorSpace.get(ColorSpace.Named.CIE_XYZ)
                } else if (colorSpace == u0.f_2.k) {
                    space = ColorSpace.get(ColorSpace.Named.DCI_P3)
                } else if (colorSpace == u0.f_2.l) {
                    space = ColorSpace.get(ColorSpace.Named.DISPLAY_P3)
                } else if (colorSpace == u0.f_2.g) {
                    space = ColorSpace.get(ColorSpace.Named.EXTENDED_SRGB)
                } else if (colorSpace == u0.f_2.h) {
                    space = ColorSpace.get(ColorSpace.Named.LINEAR_EXTENDED_SRGB)
                } else if (colorSpace == u0.f_2.f) {
                    space = ColorSpace.get(ColorSpace.Named.LINEAR_SRGB)
                } else if (colorSpace == u0.f_2.m) {
                    space = ColorSpace.get(ColorSpace.Named.NTSC_1953)
                } else if (colorSpace == u0.f_2.p) {
                    space = ColorSpace.get(ColorSpace.Named.PRO_PHOTO_RGB)
                } else if (colorSpace == u0.f_2.n) {
                    space = ColorSpace.get(ColorSpace.Named.SMPTE_C)
                } else {
                    space = null
                    // The BT2020_HLG and BT2020_PQ named spaces exist only from API 34.
                    if (sdkInt >= 34) {
                        space = if (colorSpace == u0.f_2.v) {
                            ColorSpace.get(ColorSpace.Named.BT2020_HLG)
                        } else if (colorSpace == u0.f_2.w) {
                            ColorSpace.get(ColorSpace.Named.BT2020_PQ)
                        } else {
                            null
                        }
                    }
                    if (space == null) {
                        if (colorSpace is y_2) {
                            val whitePoint = colorSpace.d.a()
                            val params: z_2? = colorSpace.g
                            if (params != null) {
                                D2.k_2.h()
                                transferParameters = D2.g_2.d(
                                    params.b, params.c, params.d, params.e, params.f, params.g, params.a
                                )
                            }
                            val rgb: ColorSpace.Rgb
                            if (transferParameters != null) {
                                M0.K_2.c()
                                rgb = D2.h_2.c(colorSpace.a, colorSpace.h, whitePoint, transferParameters)
                            } else {
                                M0.K_2.c()
                                val name = colorSpace.a
                                val oetf = t0.y_2(colorSpace.l)
                                val eotf = t0.z_2(colorSpace.o)
                                rgb = D2.j.b(name, colorSpace.h, whitePoint, oetf, eotf, colorSpace.e, colorSpace.f)
                            }
                            space = rgb
                        } else {
                            space = ColorSpace.get(ColorSpace.Named.SRGB)
                        }
                    }
                }
                bitmap = M0.K_2.b(width, height, targetConfig, true, space)
            } else {
                bitmap = Bitmap.createBitmap(null as DisplayMetrics?, width, height, bitmapConfig)
                bitmap.setHasAlpha(true)
            }
            return t0.e_2(bitmap)
        }

        @JvmStatic
        fun throwIllegalArgumentException(message: String): Nothing {
            throw IllegalArgumentException(message)
        }

        @JvmStatic
        fun zeroInsets(): v_2 {
            return v_2(0, 0, 0, 0)
        }

        @JvmStatic
        fun throwIndexOutOfBoundsException(message: String): Nothing {
            throw IndexOutOfBoundsException(message)
        }

        // Smallest of the width and height ratios between the two packed float sizes
        @JvmStatic
        fun fitScale(srcSize: Long, dstSize: Long): Float {
            // Example: a source of 200 by 100 into a target of 100 by 100 gives min(0.5, 1.0) =
            // 0.5. A zero source dimension gives an infinite or NaN ratio instead of an exception.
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
            val factory = androidx.work.d_2(isTaskExecutor)
            // The pool size is cores - 1, clamped to 2..4. So 8 cores give 4 threads, 4 cores give
            // 3, and 2 cores or fewer give 2.
            return Executors.newFixedThreadPool(
                Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4)),
                factory
            )
        }

        @JvmStatic
        fun transpose(rows: Int, cols: Int, input: FloatArray): FloatArray {
            val output = FloatArray(rows * cols)
            for (row in 0 until rows) {
                for (col in 0 until cols) {
                    // Row-major rows by cols becomes cols by rows. In a 2 by 3 input, element
                    // (0,2) at index 2 moves to index 2*2 + 0 = 4.
                    output[col * rows + row] = input[row * cols + col]
                }
            }
            return output
        }

        @JvmStatic
        fun subarrayContentEquals(array: Array<Any?>, offset: Int, length: Int, other: List<*>): Boolean {
            // The sizes must match exactly and elements are compared with equals. offset + length
            // must stay inside array.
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

        @JvmStatic
        fun transpose3D(dim0: Int, dim1: Int, dim2: Int, input: FloatArray): FloatArray {
            val output = FloatArray(dim0 * dim1 * dim2)
            for (first in 0 until dim0) {
                for (second in 0 until dim1) {
                    for (third in 0 until dim2) {
                        // All three axes are reversed: [dim0][dim1][dim2] becomes
                        // [dim2][dim1][dim0]. With dims 2, 3, 4, element (0,1,3) moves from input
                        // index 7 to output index 1*2 + 3*6 = 20.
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
            val builder = StringBuilder(length * 3 + 2)
            builder.append("[")
            for (index in 0 until length) {
                if (index > 0) {
                    builder.append(", ")
                }
                val element = array[offset + index]
                // A collection that contains itself prints a placeholder, so toString never
                // recurses into itself.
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
            for (row in 0 until rows) {
                for (col in 0 until cols) {
                    // This works in place. bias[col] is added to every row, so bias needs at least
                    // cols entries.
                    values[row * cols + col] += bias[col]
                }
            }
        }

        @JvmStatic
        fun addBackCallback(dispatcher: A_2, owner: androidx.lifecycle.y_2?, onBackPressed: xc.l_2<*, *>) {
            val callback = C_2(onBackPressed, true)
            if (owner != null) {
                dispatcher.a(owner, callback)
            } else {
                dispatcher.b(callback)
            }
        }

        @JvmStatic
        fun checkTextUnitSpecified(textUnit: Long) {
            // Only bits 32 to 39 are checked. A value packed with unit tag 0 there is rejected,
            // while values from spFromInt or spFromDouble carry tag 1 and pass.
            if ((textUnit and 0xff00000000L) == 0L) {
                i1.j.a("Cannot perform operation for Unspecified type.")
            }
        }

        @JvmStatic
        fun compositeWithAlpha(color: Int, alpha: Int): Int {
            // The new alpha scales the color's own alpha and is truncated. An alpha of 200 with
            // 128 gives 200*128/255 = 100.
            return G1.d_2.d(color, Color.alpha(color) * alpha / 255)
        }

        @JvmStatic
        fun concat(first: FloatArray, second: FloatArray): FloatArray {
            val output = FloatArray(first.size + second.size)
            System.arraycopy(first, 0, output, 0, first.size)
            System.arraycopy(second, 0, output, first.size, second.size)
            return output
        }

        // 1D convolution over a 128 x 64 input
        @JvmStatic
        fun convolve(input: FloatArray, weights: FloatArray, kernelSize: Int, filters: Int): FloatArray {
            // The input is 128 positions by 64 channels in row-major order. There are 128 -
            // kernelSize + 1 valid positions, so kernelSize 3 gives 126. Weights are laid out
            // [kernel][channel][filter] and the output [position][filter]. No bias is added.
            val outputLength = 129 - kernelSize
            val output = FloatArray(outputLength * filters)
            for (filter in 0 until filters) {
                for (position in 0 until outputLength) {
                    var sum = 0.0f
                    for (kernelIndex in 0 until kernelSize) {
                        for (channel in 0 until 64) {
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
            val output = FloatArray(outputSize)
            for (out in 0 until outputSize) {
                output[out] = 0.0f
                for (inIndex in 0 until inputSize) {
                    val current = output[out]
                    // Weights are laid out [input][output]. After the products are summed, bias is
                    // added per output, so bias needs outputSize entries.
                    output[out] = input[inIndex] * weights[inIndex * outputSize + out] + current
                }
            }
            for (out in 0 until outputSize) {
                output[out] += bias[out]
            }
            return output
        }

        @JvmStatic
        fun <E : Enum<E>> enumEntries(entries: Array<E>): rc.b_2<E> {
            return rc.b_2(entries)
        }

        @JvmStatic
        fun equalsImpl(value: Int, other: Int): Boolean {
            return value == other
        }

        @JvmStatic
        fun findIndexByKey(
            index: Int,
            itemProvider: androidx.compose.foundation.lazy.layout.c_2,
            key: Any?,
        ): Int {
            // A null key or an empty provider keeps the given index. Otherwise the key at that
            // same index is checked first, then found by lookup, and -1 from the lookup keeps the
            // old index.
            if (key != null && itemProvider.a() != 0) {
                if (index < itemProvider.a() && key == itemProvider.getKey(index)) {
                    return index
                }
                val foundIndex = itemProvider.c(key)
                if (foundIndex != -1) {
                    return foundIndex
                }
            }
            return index
        }

        @JvmStatic
        fun findPolymorphicDeserializer(
            serializer: Wc.b_2<Any>,
            decoder: Vc.a_2,
            klassName: String?,
        ): Sc.a_2<Any> {
            return serializer.e(decoder, klassName) ?: D0.d_2.I(klassName, serializer.g())
        }

        @JvmStatic
        fun findPolymorphicSerializer(serializer: Wc.b_2<Any>, encoder: Vc.d_2, value: Any): Sc.l_2<Any> {
            val strategy = serializer.f(encoder, value)
            if (strategy == null) {
                val subClass = value::class
                val baseClass = serializer.g()
                D0.d_2.I(subClass.simpleName ?: subClass.toString(), baseClass)
            }
            return strategy
        }

        @JvmStatic
        fun cannotBeSavedMessage(value: Any?): String {
            return "$value cannot be saved using the current SaveableStateRegistry. The default implementation only supports types which can be stored inside the Bundle. Please consider implementing a custom Saver for this class and pass it to rememberSaveable()."
        }

        @JvmStatic
        fun resolveColor(context: Context, attr: Int, defaultValue: Int): Int {
            val value: TypedValue? = n7.b_2.a(attr, context)
            val color: Int? = if (value != null) {
                val resourceId = value.resourceId
                // A color resource reference is resolved through the context. Otherwise the
                // attribute's raw data is taken as the color. A missing attribute gives
                // defaultValue.
                if (resourceId != 0) D1.b_2.getColor(context, resourceId) else value.data
            } else {
                null
            }
            return color ?: defaultValue
        }

        @JvmStatic
        fun resolveViewColor(view: View, attr: Int): Int {
            val context = view.context
            val value: TypedValue = n7.b_2.c(view.context, attr, view.javaClass.canonicalName)
            val resourceId = value.resourceId
            return if (resourceId != 0) D1.b_2.getColor(context, resourceId) else value.data
        }

        @JvmStatic
        fun getSegment(value: Any?): w_2<*> {
            // The value that isClosed tests for carries no segment. Anything else is cast.
            if (value === Nc.a_2.a) {
                throw IllegalStateException("Does not contain segment")
            }
            return value as w_2<*>
        }
    }

    // Resolves all addresses of the host through the system resolver
    override fun a(hostname: String): List<InetAddress> {
        // A NullPointerException from the resolver is rethrown as UnknownHostException, with the
        // original kept as its cause. Callers then need to handle only the lookup failure type.
        try {
            val allByName = InetAddress.getAllByName(hostname)
            return allByName.toList()
        } catch (e: NullPointerException) {
            val unknownHost = UnknownHostException("Broken system behaviour for dns lookup of " + hostname)
            unknownHost.initCause(e)
            throw unknownHost
        }
    }
}
