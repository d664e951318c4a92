/*
 * Collects user feedback text and optional contact details, validates their lengths, and submits
 * them with app and device information to a remote feedback endpoint. When the screen is created,
 * it fills three bound views with the app version, the device model and the Android release. The
 * submit handler later reads those views back, so the displayed values are exactly what gets sent.
 * The network call runs on the IO scheduler and delivers its result on the main thread to separate
 * success and error listeners. Its subscription is kept in a composite that is disposed when the
 * activity is destroyed.
 */
package com.norbelia.total.activity

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import androidx.core.content.ContextCompat
import ui.binding.FeedBackBinding
import app.net.NetWorkManager
import app.api.AppService
import app.reactive.ApiTransformer
import app.util.AppUtils
import app.util.StatusBarUtils
import app.common.core.util.ToastUtils
import com.norbelia.birthday.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class FeedBackActivity : BaseActivity() {
    private lateinit var binding: FeedBackBinding

    /**
     * Click handler for the submit view, bound by name rather than through the binding. Both
     * inputs are trimmed before checking, so whitespace-only feedback counts as empty. The length
     * check runs before the empty check. Content of 1,000 characters or more is rejected, so 999
     * is the longest accepted. Contact may be empty but must stay under 100 characters.
     */
    fun feedback_click(view: View) {
        val contentEdittext: EditText =
            findViewById<View>(R.id.feedback_content_edit) as EditText
        val content: String = contentEdittext.getText().toString().trim()
        val contactEdittext: EditText =
            findViewById<View>(R.id.feedback_contact_edit) as EditText
        val contact: String = contactEdittext.getText().toString().trim()
        if (content.length >= 1_000) {
            ToastUtils.showShort(R.string.feed_word_more_1000)
            return
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort(getString(R.string.feed_text_not_allow_empty))
            return
        }
        if (contact.length >= 100) {
            ToastUtils.showShort(getString(R.string.contact_more_100))
            return
        }
        // Disables the clicked view so repeated taps cannot start duplicate requests while one is
        // in flight. The same view is handed to the error listener.
        view.isEnabled = false
        view.isClickable = false
        val intent: Intent = getIntent()
        var appName: String? = intent.getStringExtra("app_name")
        // A missing or empty "app_name" extra falls back to the real app name. The `!!` is reached
        // only when the extra is non-empty.
        appName = if (TextUtils.isEmpty(appName)) {
            AppUtils.getRealAppName(this)
        } else {
            appName!!
        }
        // These texts are whatever onCreate placed in the buttons, such as the version-not-found
        // string when the package lookup failed.
        val appVersion: String = binding.appVersionButton.getText().toString().trim()
        val appModel: String = binding.appModelButton.getText().toString().trim()
        val androidVersion: String = binding.androidVersionButton.getText().toString().trim()
        showLoading()

        val mService = NetWorkManager.createService(AppService::class.java)
        val packageName = packageName
        val disposable = mService.feedBack(
            packageName,
            content,
            contact,
            appName,
            appModel,
            appVersion,
            androidVersion
        )
            .compose(ApiTransformer.INSTANCE)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(FeedBackSuccessListener(this), FeedBackErrorListener(this,view))

        // Registers the request so onDestroy cancels it if the screen closes before the response
        // arrives.
        mDisposable.add(disposable)
    }

        override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FeedBackBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtils.setStatusBar(this, false, R.color.color_main)
        AppUtils.setupToolbarTitle(R.string.feed_back,binding.toolbar,this)
        binding.toolbar.setBackgroundColor(ContextCompat.getColor(this,R.color.color_main))
        // Must be assigned before any click can reach feedback_click, which adds to it, and before
        // onDestroy, which disposes it.
        mDisposable = CompositeDisposable()
        val packageManager = packageManager
        try {
            val info = packageManager.getPackageInfo(packageName, 0)
           binding.appVersionButton.setText(info.versionName)
        } catch (e: PackageManager.NameNotFoundException) {
            binding.appVersionButton.setText(R.string.version_not_fond)
            e.printStackTrace()
        }
        // If reading the model throws, a fixed fallback label is shown instead.
        binding.appModelButton.setText(
            try {
                Build.MODEL
            } catch (e: Exception) {
                "未知！"
            }
        )
        binding.androidVersionButton.setText(Build.VERSION.RELEASE)
    }

    lateinit var mDisposable: CompositeDisposable
    override fun onDestroy() {
        super.onDestroy()
        mDisposable.dispose()
    }
}
