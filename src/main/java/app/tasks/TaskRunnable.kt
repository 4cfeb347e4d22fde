/*
 * Packs thirteen unrelated deferred actions into one Runnable. run() casts target to the type that
 * kind needs, so a mismatched pair throws ClassCastException. Kinds 0, 1 and 5 act only when a
 * check on the target passes; otherwise they end with no effect. Kind 1 does the most work: it
 * compares the previous map m against the map from e(), emits disappear events, reports changed
 * T0.v_2.A values through i, then copies the current entries into m as the next pass's previous
 * state. Any kind outside 0 to 11 steps the cursor alpha of an OtpEditTextV2.
 */
package app.tasks

import Eb.b1_2
import G9.k_2
import M0.E1_2
import M0.F1_2
import android.content.Context
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.work.CoroutineWorker
import com.google.firebase.firestore.core.FirestoreClient
import com.google.firebase.messaging.FirebaseMessaging
import java.util.ArrayList
import lokal.libraries.common.ui.views.OtpEditTextV2

/** Runs one of several deferred actions on [target], chosen by [kind]. */
class TaskRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        // Kotlin's when does not fall through, so a branch whose check fails simply ends run.
        when (kind) {
            0 -> {
                val toolbar = target as Toolbar
                val menu = toolbar.N
                val item = if (menu != null) menu.c else null
                // collapseActionView is called only when both N on the toolbar and c on it are
                // non-null; otherwise kind 0 does nothing.
                if (item != null) {
                    item.collapseActionView()
                    return
                }
            }
            1 -> {
                val captureManager = target as o0.a_2
                // When f() is false, the whole comparison is skipped and n and o keep their
                // values.
                if (captureManager.f()) {
                    val currentRoot = captureManager.a
                    currentRoot.a(true)

                    // m holds the previous pass's entries keyed by id. Both scans below read it in
                    // full before it is refilled.
                    val oldMap = captureManager.m

                    // Nodes no longer present get a disappear event
                    val oldKeys = oldMap.b
                    val oldMetadata = oldMap.a
                    // Each metadata long packs eight one-byte slot markers. A byte below 128 marks
                    // a used slot whose key is at index word × 8 + byte position. The scan stops
                    // at word size − 2: with 3 words the capacity index is 1, so only words 0 and
                    // 1 are read.
                    val oldCapacity = oldMetadata.size - 2
                    // A negative capacity means fewer than two metadata words, so the scan is
                    // skipped entirely.
                    if (oldCapacity >= 0) {
                        var i = 0
                        while (true) {
                            var metaWord = oldMetadata[i]
                            // (~w << 7) & w & 0x8080808080808080 equals that constant only when
                            // every byte has its top bit set and its lowest bit clear. Such a word
                            // holds no used slot and is skipped whole.
                            if ((metaWord.inv() shl 7 and metaWord and -0x7f7f7f7f7f7f7f80) != -9187201950435737472) {
                                // (i − capacity).inv() is negative only when i equals capacity. So
                                // steps is 7 on the last word and 8 on earlier ones; for example,
                                // capacity 1 gives 8 slots at i = 0 and 7 at i = 1.
                                val steps = 8 - (i - oldCapacity).inv().ushr(31)
                                for (j in 0 until steps) {
                                    // The current marker is always in the low byte, because each
                                    // step shifts the word right by 8.
                                    if ((metaWord and 0xFF) < 128) {
                                        val nodeId = oldKeys[(i shl 3) + j]
                                        // Keys that e().a accepts produce nothing. For any other
                                        // key, an event tagged with l goes into the list field e,
                                        // which is separate from the map e() returns, and
                                        // i.g(Unit) is called once per event.
                                        if (!captureManager.e().a(nodeId)) {
                                            captureManager.e.add(
                                                o0.c_2(
                                                    nodeId,
                                                    captureManager.l,
                                                    o0.d_2.VIEW_DISAPPEAR,
                                                    null
                                                )
                                            )
                                            captureManager.i.g(Unit)
                                        }
                                    }
                                    metaWord = metaWord shr 8
                                }
                                // A partial final word ends the scan. A final word with no used
                                // slot is caught by the i == capacity check instead.
                                if (steps != 8) break
                            }
                            if (i == oldCapacity) break
                            i++
                        }
                    }

                    // This call runs after disappear events are collected and before e() is read
                    // for the comparison. It receives the root from semanticsOwner.a() and the
                    // previous n.
                    captureManager.h(
                        currentRoot.semanticsOwner.a(),
                        captureManager.n
                    )

                    // Report text changes of current nodes against their previous state
                    val changedMap = captureManager.e()
                    val newKeys = changedMap.b
                    val newMetadata = changedMap.a
                    val newCapacity = newMetadata.size - 2
                    if (newCapacity >= 0) {
                        var i = 0
                        while (true) {
                            var metaWord = newMetadata[i]
                            if ((metaWord.inv() shl 7 and metaWord and -0x7f7f7f7f7f7f7f80) != -9187201950435737472) {
                                val steps = 8 - (i - newCapacity).inv().ushr(31)
                                for (j in 0 until steps) {
                                    if ((metaWord and 0xFF) < 128) {
                                        val nodeId = newKeys[(i shl 3) + j]
                                        // prevInfo is null for ids absent from the previous pass.
                                        // A missing current entry for a key the scan just found
                                        // throws instead.
                                        val prevInfo = oldMap.b(nodeId) as E1_2?
                                        val newInfo = changedMap.b(nodeId) as F1_2?
                                        val newNode = newInfo?.a
                                            ?: throw E2.u_2.e("no value for specified key")
                                        val num = newNode.g
                                        val nodeState = newNode.d
                                        val props = nodeState.a
                                        val propKeys = props.b
                                        val propMetadata = props.a
                                        val propCapacity = propMetadata.size - 2

                                        // A node with no previous entry reports its T0.v_2.A value
                                        // unconditionally. A null value is sent as the text
                                        // "null", because toString on a null reference yields that
                                        // string.
                                        if (prevInfo == null) {
                                            if (propCapacity >= 0) {
                                                var k = 0
                                                while (true) {
                                                    var metaWord2 = propMetadata[k]
                                                    if ((metaWord2.inv() shl 7 and metaWord2 and -0x7f7f7f7f7f7f7f80) != -9187201950435737472) {
                                                        val propSteps = 8 - (k - propCapacity).inv().ushr(31)
                                                        for (l in 0 until propSteps) {
                                                            if ((metaWord2 and 0xFF) < 128) {
                                                                val propKey = propKeys[(k shl 3) + l]
                                                                if (propKey == T0.v_2.A) {
                                                                    // When T0.m_2.a returns null, lc.x_2.H0 is skipped
                                                                    // and argValue stays null.
                                                                    val argValue = T0.m_2.a(nodeState, T0.v_2.A)?.let { lc.x_2.H0(it) } as W0.b_2?
                                                                    captureManager.i(num, argValue.toString())
                                                                }
                                                            }
                                                            metaWord2 = metaWord2 shr 8
                                                        }
                                                        if (propSteps != 8) break
                                                    }
                                                    if (k == propCapacity) break
                                                    k++
                                                }
                                            }
                                        } else {
                                            if (propCapacity >= 0) {
                                                var k = 0
                                                while (true) {
                                                    var metaWord2 = propMetadata[k]
                                                    if ((metaWord2.inv() shl 7 and metaWord2 and -0x7f7f7f7f7f7f7f80) != -9187201950435737472) {
                                                        val propSteps = 8 - (k - propCapacity).inv().ushr(31)
                                                        for (l in 0 until propSteps) {
                                                            if ((metaWord2 and 0xFF) < 128) {
                                                                val propKey = propKeys[(k shl 3) + l]
                                                                if (propKey == T0.v_2.A) {
                                                                    // The old value comes from prevInfo.a and the new
                                                                    // one from the current node state. i is called only
                                                                    // when they differ by equals, so an unchanged value
                                                                    // sends nothing.
                                                                    val oldVal = T0.m_2.a(prevInfo.a, T0.v_2.A)?.let { lc.x_2.H0(it) } as W0.b_2?
                                                                    val newVal = T0.m_2.a(nodeState, T0.v_2.A)?.let { lc.x_2.H0(it) } as W0.b_2?
                                                                    if (oldVal != newVal) {
                                                                        captureManager.i(num, newVal.toString())
                                                                    }
                                                                }
                                                            }
                                                            metaWord2 = metaWord2 shr 8
                                                        }
                                                        if (propSteps != 8) break
                                                    }
                                                    if (k == propCapacity) break
                                                    k++
                                                }
                                            }
                                        }
                                    }
                                    metaWord = metaWord shr 8
                                }
                                if (steps != 8) break
                            }
                            if (i == newCapacity) break
                            i++
                        }
                    }

                    // c() on oldMap runs only after both scans have finished reading it and before
                    // the loop below writes into it.
                    oldMap.c()

                    // Remember the current nodes as the previous state for the next pass
                    val swapMap = captureManager.e()
                    val swapKeys = swapMap.b
                    // Values sit in array c at the same index as their keys in b.
                    val swapValues = swapMap.c
                    val swapMetadata = swapMap.a
                    val swapCapacity = swapMetadata.size - 2

                    if (swapCapacity >= 0) {
                        var i = 0
                        while (true) {
                            var metaWord = swapMetadata[i]
                            if ((metaWord.inv() shl 7 and metaWord and -0x7f7f7f7f7f7f7f80) != -9187201950435737472) {
                                val steps = 8 - (i - swapCapacity).inv().ushr(31)
                                for (j in 0 until steps) {
                                    if ((metaWord and 0xFF) < 128) {
                                        val srcIdx = (i shl 3) + j
                                        val nodeIdKey = swapKeys[srcIdx]
                                        val info = swapValues[srcIdx] as F1_2
                                        // Each entry is rewrapped as an E1_2 that pairs the F1_2's
                                        // a with the current e() map, under its original key.
                                        val swappedNode = E1_2(info.a, captureManager.e())
                                        oldMap.h(nodeIdKey, swappedNode)
                                    }
                                    metaWord = metaWord shr 8
                                }
                                if (steps != 8) break
                            }
                            if (i == swapCapacity) break
                            i++
                        }
                    }
                    // n, which h receives on the next pass, now pairs the current root with e(). o
                    // is reset to false only after a completed pass.
                    captureManager.n = E1_2(currentRoot.semanticsOwner.a(), captureManager.e())
                    captureManager.o = false
                    return
                }
            }
            2 -> {
                (target as androidx.emoji2.text.g_2.b_2).c()
                return
            }
            3 -> {
                val transitioningViews = target as ArrayList<View>
                androidx.fragment.app.K_2.c(4, transitioningViews)
                return
            }
            4 -> {
                val splitTextureRenderer = target as T2.j
                val oldSurface = splitTextureRenderer.i
                // Effects in a receive x() only when i exists, and that happens before either
                // surface is released.
                if (oldSurface != null) {
                    val iterator = splitTextureRenderer.a.iterator()
                    while (iterator.hasNext()) {
                        val effect = iterator.next()
                        effect.x()
                    }
                }
                val surfaceTexture = splitTextureRenderer.h
                surfaceTexture?.release()
                oldSurface?.release()
                // Both fields are cleared, so a repeated run finds nothing to release.
                splitTextureRenderer.h = null
                splitTextureRenderer.i = null
                return
            }
            5 -> {
                val coroutineWorker = target as CoroutineWorker
                // c.d(null) is called only when d.a is an r4.a_2.b_2; any other state leaves the
                // worker untouched.
                if (coroutineWorker.d.a is r4.a_2.b_2) {
                    coroutineWorker.c.d(null)
                    return
                }
            }
            6 -> {
                androidx.work.impl.background.systemalarm.c_2.b(target as androidx.work.impl.background.systemalarm.c_2)
                return
            }
            7 -> {
                FirestoreClient.p(target as FirestoreClient)
                return
            }
            8 -> {
                FirebaseMessaging.i(target as FirebaseMessaging)
                return
            }
            // Passes a K8.b_2 built from a fixed name, true and c.o_2(target, 10) to b.e.b on the
            // target.
            9 -> {
                (target as A8.a_2).b.e.b(
                    K8.b_2(
                        "DEVICE_NETWORK_AUTHORIZATION",
                        true,
                        c.o_2(target, 10)
                    )
                )
                return
            }
            10 -> {
                val context = target as Context
                // This call comes first; k_2.b then runs with the target as its Context.
                T8.g_2.a_2.a(
                    0,
                    null,
                    null,
                    k_2.e.h,
                    7
                )
                k_2.b(context)
                return
            }
            11 -> {
                // this$0 is the outer instance of the b1_2.c_2 target. Its b field, cast to
                // Eb.l_2, receives that owner's a_2() result.
                val owner = (target as b1_2.c_2).`this$0`
                (owner.b as Eb.l_2).a(
                    owner.a_2()
                )
                return
            }
            else -> {
                // Pulses the paint alpha between 64 and 255, reversing at each bound
                val view = target as OtpEditTextV2
                // Each run moves alpha by 15 in blinkDirection, for example 64 → 79 → 94, and
                // passes the sum to Dc.j.M with bounds 64 and 255. The direction flips only when
                // alpha equals exactly 64 or 255.
                val alpha = view.cursorPaint.alpha
                if (alpha == 64) {
                    view.blinkDirection = 1
                } else if (alpha == 255) {
                    view.blinkDirection = -1
                }
                view.cursorPaint.alpha = Dc.j.M(view.blinkDirection * 15 + alpha, 64, 255)
                // invalidate() requests a redraw, so the changed alpha appears on screen.
                view.invalidate()
            }
        }
    }
}
