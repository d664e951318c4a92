/*
 * Shows the privacy-policy and user-agreement consent screen before the app's main activity. The
 * message is built as one spannable string: two fixed text fragments surround the two bracketed,
 * blue-colored titles. Each title carries its own span object tied to this activity, and
 * LinkMovementMethod makes those spans respond to taps. The main activity class comes from the
 * "mainActivity" intent extra. Each time the screen resumes without cached ad parameters, it
 * requests them from the server.
 */
package com.norbelia.total.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import app.ads.loader.AdParamsConsumer
import app.ads.loader.NetParamsErrorHandler
import app.AppContext
import app.ad.AdConfig
import ui.binding.PolicyAgreementBinding
import app.net.NetWorkManager
import app.api.AppService
import app.reactive.ApiTransformer
import app.util.AppUtils
import com.norbelia.birthday.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class PolicyAgreementActivity :BaseActivity(){
    /**
     * Target screen read from the launching intent. It is public so the listeners created in
     * onCreate can reach it.
     */
    lateinit var mainActivityClass: Class<Activity>
    private lateinit var binding :PolicyAgreementBinding
     override fun onCreate(savedInstanceState: Bundle?) {
         super.onCreate(savedInstanceState)
         binding = PolicyAgreementBinding.inflate(layoutInflater)
         setContentView(binding.root)
         // Called directly so mainActivityClass is set before the click listeners that may need it
         // are attached.
         onNewIntent(intent)
         binding.appNameText.setText(AppUtils.getRealAppName(this))
         val builder = SpannableStringBuilder(resources.getString(R.string.read_private_str1))
         val privacyPolicy = SpannableString(
             "《" + resources.getString(R.string.privacy_policy) + "》"
         )
         // Each span covers the whole bracketed title, from index 0 to its length.
         // EXCLUSIVE_EXCLUSIVE keeps text appended next to it from inheriting the span.
         privacyPolicy.setSpan(AgreementSpan(this@PolicyAgreementActivity), 0, privacyPolicy.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
         privacyPolicy.setSpan(ForegroundColorSpan(Color.parseColor("#4A86E8")), 0, privacyPolicy.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
         builder.append(privacyPolicy)
         builder.append(resources.getString(R.string.read_private_str2))



         val userAgreement = SpannableString(
             "《" + resources.getString(R.string.user_agreement) + "》"
         )
         userAgreement.setSpan(PolicyLinkSpan(this@PolicyAgreementActivity), 0, userAgreement.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
         userAgreement.setSpan(ForegroundColorSpan(Color.parseColor("#4A86E8")), 0, userAgreement.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
         builder.append(userAgreement)
         builder.append(resources.getString(R.string.read_private_str3))



         // LinkMovementMethod is what routes taps on the text to the clickable spans. A
         // transparent highlight color hides the selection flash when a link is tapped.
         binding.infoText.movementMethod = LinkMovementMethod.getInstance()
         binding.infoText.text = builder
         binding.infoText.highlightColor = ContextCompat.getColor(applicationContext, android.R.color.transparent)
         binding.agreeAndEnterButton.setOnClickListener(StartMainClickListener(this))
         binding.unAgreeText.setOnClickListener(FinishClickListener(this))
     }

     override fun onNewIntent(intent: Intent) {
         super.onNewIntent(intent)
         // Reads from getIntent(), the activity's current intent, not from the intent parameter.
         // The cast assumes the extra holds an Activity class.
         mainActivityClass = getIntent().getSerializableExtra("mainActivity") as Class<Activity>
     }

     override fun onResume() {
         super.onResume()
         // Ad parameters are requested only while AdConfig has none. The result goes to the shared
         // AdParamsConsumer and failures to NetParamsErrorHandler.
         if (AdConfig.getAdParams() == null) {
             val mService = NetWorkManager.createService(AppService::class.java)
             val packageName = AppContext.getContext().packageName
             val disposable = mService.netWorkParams(packageName, "android")
                 .compose(ApiTransformer.INSTANCE)
                 .subscribeOn(Schedulers.io())
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(AdParamsConsumer.instance, NetParamsErrorHandler.instance)

             CompositeDisposable().add(disposable)
         }
     }

     /**
      * Back press is ignored, so the screen is left only through the agree or disagree controls.
      */
     override fun onBackPressed() {}
}
