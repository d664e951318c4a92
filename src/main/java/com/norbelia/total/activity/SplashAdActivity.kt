/*
 * Loads and shows a full-screen splash ad from the ByteDance open ad SDK, then moves on to the
 * main activity. The ad slot id ("postId") and the target class ("mainActivity") come from the
 * intent. With an empty id, or an ad config that is not ready, the screen skips straight to the
 * main activity. Every exit path ends in gotoMainActivity: load error, timeout, missing ad or
 * view, ad skip, countdown end, or returning after having been stopped. A companion object exposes
 * the private logger, container and navigation to Java callers.
 */
package com.norbelia.total.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.MainThread
import app.AppContext as App
import app.ad.AdConfig
import app.util.StatusBarUtils
import com.norbelia.birthday.R
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.bytedance.sdk.openadsdk.TTSplashAd

class SplashAdActivity : BaseActivity() {
    private var splashContainer: FrameLayout? = null
    private var mainActivityClass: Class<Activity>? = null
    private var stopped = false
    private var postId: String? = ""
    /**
     * Load timeout passed to loadSplashAd, in milliseconds.
     */
    private val timeoutMillis = 3000
    lateinit var ttAdNative: TTAdNative
    /**
     * Declared for deferred work but never read or written in the code here.
     */
    private val mPausedTasks: MutableList<Runnable> = ArrayList()
    private  val logTag:String = "SplashAdActivity"
    private fun logAd(msg:String) = Log.e(logTag,"AnguoAds:$msg")
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        StatusBarUtils.setContentFitsSystemWindows(this, true)
        StatusBarUtils.makeStatusBarTransparent(this)
        if (!StatusBarUtils.setDarkStatusBar(this, true)) {
            // Fallback status bar color, used only when the dark status bar style could not be
            // applied.
            window.statusBarColor = 0x55FFFFFF
        }
        setContentView(R.layout.activity_splash_chuanshanjia)
        // The `!!` requires the intent to carry extras. An empty or missing "postId" is handled
        // below by going straight to the main screen.
        postId = intent.extras!!.getString("postId")
        mainActivityClass = intent.getSerializableExtra("mainActivity") as Class<Activity>?
        splashContainer = findViewById<View>(R.id.splash_container) as FrameLayout
        if(TextUtils.isEmpty(postId)){
            gotoMainActivity()
            return
        }
        if(!AdConfig.isAdReady()){
            gotoMainActivity()
            return
        }
        ttAdNative = TTAdSdk.getAdManager().createAdNative(this)
        val builder = AdSlot.Builder()
        builder.setCodeId(postId)
        // Requests a creative sized to the full display, in pixels.
        builder.setImageAcceptedSize(App.getDisplayMetrics(this).widthPixels, App.getDisplayMetrics(this).heightPixels)
        val adSlot = builder.build()
        ttAdNative.loadSplashAd(adSlot, object : TTAdNative.SplashAdListener {
            override fun onError(code: Int, message: String) {
                Log.e("SplashAdActivity","OnAdError$code, message: $message")
                gotoMainActivity()
            }

            @MainThread
            override fun onTimeout() {
                // Navigation is posted to the UI thread because it starts an activity and finishes
                // this one.
                runOnUiThread { gotoMainActivity() }
            }

            @MainThread
            override fun onSplashAdLoad(ad: TTSplashAd?) {
                if (ad == null) {
                    gotoMainActivity()
                    return
                }
                // A loaded ad without a view cannot be shown, so the flow leaves instead of
                // showing an empty container.
                val view = ad.splashView
                if (view != null) {
                    // Clears any previous child so only the current ad view is in the container.
                    splashContainer!!.removeAllViews()
                    splashContainer!!.addView(view)
                } else {
                    gotoMainActivity()
                    return
                }

                ad.setSplashInteractionListener(object : TTSplashAd.AdInteractionListener {
                    override fun onAdClicked(view: View, type: Int) {
                        logAd("开屏广告点击")
                    }

                    override fun onAdShow(view: View, type: Int) {
                        logAd("开屏广告展示")
                    }

                    override fun onAdSkip() {
                        logAd("开屏广告跳过")
                        gotoMainActivity()
                    }

                    override fun onAdTimeOver() {
                        logAd("开屏广告倒计时结束")
                        gotoMainActivity()
                    }
                })
                // The download listener is attached only when App.isShowDownloadDialog allows it
                // for this activity. Its callbacks only log.
                if (App.isShowDownloadDialog(this@SplashAdActivity)) {
                    ad.setDownloadListener(object : TTAppDownloadListener {
                        // Makes the "downloading" message log once: the first active callback sets
                        // the flag. After that, idle and further active callbacks stay silent.
                        var isExist = false
                        override fun onIdle() {
                            if (!isExist) {
                                logAd("点击开始下载")
                            }
                        }

                        override fun onDownloadActive(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {
                            if (!isExist) {
                                logAd("下载中，点击下载区域暂停")
                                isExist = true
                            }
                        }

                        override fun onDownloadPaused(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {
                            logAd("下载暂停，点击下载区域继续")
                        }

                        override fun onDownloadFailed(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {
                            logAd("下载失败，点击下载区域重新下载")
                        }

                        override fun onDownloadFinished(totalBytes: Long, fileName: String, appName: String) {
                            logAd("下载完成，点击下载区域重新下载")
                        }

                        override fun onInstalled(fileName: String, appName: String) {
                            logAd("安装完成，点击下载区域打开")
                        }
                    })
                }
            }
        }, timeoutMillis)
    }

    /**
     * Shared exit for every path. It starts mainActivityClass and finishes this activity so it is
     * not left on the back stack.
     */
    private fun gotoMainActivity() {
        // 跳转主页面
        val intent = Intent(this@SplashAdActivity, mainActivityClass)
        startActivity(intent)
        finish()

    }

    override fun onDestroy() {
        super.onDestroy()
        if (splashContainer != null) {
            splashContainer!!.removeAllViews()
        }
    }

    override fun onResume() {
        // stopped is set in onStop, so this triggers when the user returns after the screen was
        // hidden, for example after an ad click opened another screen. The check runs before
        // super.onResume.
        if (stopped) {
            gotoMainActivity()
        }
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
        stopped = true
    }

    /** What the Java twins of this screen's listeners (SplashAdCallback and others) call. */
    companion object {
        @JvmStatic
        fun logAd(activity: SplashAdActivity, msg: String) = activity.logAd(msg)

        @JvmStatic
        fun getLogTag(activity: SplashAdActivity) = activity.logTag

        @JvmStatic
        fun getSplashContainer(activity: SplashAdActivity) = activity.splashContainer

        @JvmStatic
        @JvmName("access\$navigateToMain")
        fun navigateToMain(activity: SplashAdActivity) = activity.gotoMainActivity()
    }
}
