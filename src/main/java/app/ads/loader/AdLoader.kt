/*
 * Drives the app's start through the ad flow. showSplashAd sends a first run to the consent
 * screen; later runs go through the permission dialogs, whose callback has builder open the
 * splash-ad screen with the splash code id and the main activity class. initSdk starts the ad SDK
 * and sets AdConfig's ready flag only on success. show checks that flag, so it does nothing before
 * a successful init. A loaded ad view is laid over android.R.id.content and taken away again by
 * its own skip or countdown-end events.
 */
package app.ads.loader

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import app.AppContext
import app.ad.AdConfig
import app.dialog.listener.ClickCallback
import app.permission.callback.PermissionCallback
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTSplashAd
import com.norbelia.birthday.R
import com.norbelia.total.activity.PolicyAgreementActivity
import com.norbelia.total.activity.SplashAdActivity
import com.tencent.mmkv.MMKV
import kotlin.jvm.internal.Ref

/**
 * Entry of the ad flow: the consent screen on a first run, the permissions the ads ask for, the
 * splash-ad screen, the ad SDK start and the full-screen ad.
 */
class AdLoader {
    /** Opens the splash-ad screen, which then moves on to the main screen. */
    class Builder {
        /**
         * With no ad params the splash code id becomes an empty string, so the postId extra is
         * always present; finish takes the calling screen off the back stack, so Back from the
         * splash screen does not return to it.
         */
        fun openMainActivity(activity: Activity, mainClass: Class<out Activity>) {
            val intent = Intent(activity, SplashAdActivity::class.java)
            intent.putExtra("postId", AdConfig.getAdParams()?.splash_code_id ?: "")
            // A Class is Serializable, so it can travel as an extra, and the next screen reads
            // from it which activity to open.
            intent.putExtra("mainActivity", mainClass)
            activity.startActivity(intent)
            activity.finish()
        }
    }

    companion object {
        private const val TAG = "AdLoader"
        /**
         * The load timeout passed to loadSplashAd in show, in milliseconds: 3000 is three seconds.
         */
        private const val AD_TIMEOUT_MILLIS = 3000

        /** The permissions the ads ask for, in the order of R.array.ad_permission_desc. */
        private val AD_PERMISSIONS = arrayOf(
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )

        /**
         * JvmField exposes builder to Java as a plain static field; the permission callback in
         * showSplashAd also opens the splash screen through it.
         */
        @JvmField
        val builder = Builder()

        /**
         * First run (initFirst not stored true): the consent screen, which opens the main screen
         * through builder once agreed. Later runs: the ad permissions, then the splash-ad screen.
         */
        fun showSplashAd(activity: Activity, mainClass: Class<out Activity>) {
            // The flag is read with a default of false, so every start shows the consent screen
            // until something stores initFirst as true.
            if (!MMKV.defaultMMKV().decodeBool("initFirst", false)) {
                val intent = Intent(activity, PolicyAgreementActivity::class.java)
                intent.putExtra("mainActivity", mainClass)
                activity.startActivity(intent)
                activity.finish()
                return
            }
            // The splash screen opens from the permission callback, so it waits for the permission
            // walk rather than opening at once.
            requestPermissions(activity, PermissionCallback { builder.openMainActivity(activity, mainClass) })
        }

        /**
         * From position [from] on, a granted permission only takes the last-position check; the
         * first missing one gets an explanation dialog whose OK requests it and then goes on with
         * the next position. The callback runs after the last position.
         */
        private fun requestPermissions(activity: Activity, callback: PermissionCallback, from: Int = 0) {
            // Ref.ObjectRef is a mutable holder, so the same description list is passed by
            // reference to PermissionLastCheck and PermissionRequestTask.
            val desc = Ref.ObjectRef<List<String>>()
            // The array is read again on every call, recursive ones included; its entries must
            // match AD_PERMISSIONS index for index, because desc.element[i] is shown as the
            // message for permission i.
            desc.element = activity.resources.getStringArray(R.array.ad_permission_desc).toList()
            // Example: phone state granted and location missing. At i = 0 the last-position check
            // runs. At i = 1 the location dialog is shown and the loop returns. Its OK then
            // requests location and recurses with from = 2 for storage.
            for (i in from until AD_PERMISSIONS.size) {
                val permission = AD_PERMISSIONS[i]
                if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                    PermissionLastCheck(i, desc, callback).notifyIfLast()
                } else {
                    val request = PermissionRequestTask(activity, permission, i, desc, callback)
                    showExplanation(activity, desc.element[i], ClickCallback {
                        request.onClick()
                        requestPermissions(activity, callback, i + 1)
                    })
                    // Returning here keeps only one explanation dialog on screen at a time; the
                    // rest of the walk goes on from that dialog's OK.
                    return
                }
            }
        }

        private fun showExplanation(activity: Activity, message: String, onOk: ClickCallback) {
            // setCancelable(false) leaves OK as the only way out, so Back or a tap outside cannot
            // stop the permission walk halfway.
            AlertDialog.Builder(activity)
                .setTitle(R.string.permission_request_title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.ok) { _, _ -> onOk.onClick() }
                .show()
        }

        /** Starts the ad SDK with the ad params' app id; ads count as ready once it succeeds. */
        fun initSdk() {
            // The app id comes from the ad params, so those must be available before initSdk runs.
            val config = TTAdConfig.Builder().appId(AdConfig.getAdParams().ad_app_id).build()
            // Initialization reports back asynchronously. Readiness is known only when success is
            // called; a failure is only logged, and ads stay off for this process.
            TTAdSdk.init(AppContext.getContext(), config, object : TTAdSdk.InitCallback {
                override fun success() {
                    AdConfig.setAdReady(true)
                }

                override fun fail(code: Int, message: String) {
                    Log.e(TAG, "ad sdk init failed: $code, $message")
                }
            })
        }

        /**
         * When the ads are ready, loads an ad for the splash code id and lays it over the whole
         * activity until it is skipped or its countdown ends.
         */
        fun show(activity: Activity) {
            // This guard relies on the flag that initSdk's success sets; without a successful init
            // there is no ad and no error.
            if (!AdConfig.isAdReady()) {
                return
            }
            val slot = AdSlot.Builder().setCodeId(AdConfig.getAdParams().splash_code_id).build()
            // The ad native is made for this activity, and a loaded ad is placed into this
            // activity's content.
            TTAdSdk.getAdManager().createAdNative(activity).loadSplashAd(slot, object : TTAdNative.SplashAdListener {
                // Load errors and timeouts are only logged; nothing has been added to the screen
                // yet, so there is nothing to undo.
                override fun onError(code: Int, message: String) {
                    Log.e(TAG, "full-screen ad: $code, $message")
                }

                override fun onTimeout() {
                    Log.e(TAG, "full-screen ad: timed out")
                }

                override fun onSplashAdLoad(ad: TTSplashAd) {
                    val content = activity.findViewById<ViewGroup>(android.R.id.content)
                    // A loaded ad that has no view is dropped without a log.
                    val adView = ad.splashView ?: return
                    // Added last to the content frame, filling it both ways, the ad is drawn above
                    // the activity's own layout.
                    content.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    // Skip and countdown end both remove exactly the view added above; clicks and
                    // shows only log and leave the ad in place.
                    ad.setSplashInteractionListener(object : TTSplashAd.AdInteractionListener {
                        override fun onAdClicked(view: View, type: Int) {
                            Log.i(TAG, "full-screen ad clicked")
                        }

                        override fun onAdShow(view: View, type: Int) {
                            Log.i(TAG, "full-screen ad shown")
                        }

                        override fun onAdSkip() {
                            content.removeView(adView)
                        }

                        override fun onAdTimeOver() {
                            content.removeView(adView)
                        }
                    })
                }
            }, AD_TIMEOUT_MILLIS)
        }
    }
}
