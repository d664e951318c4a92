/*
 * Decides whether ads may run for this build and fetches the ad parameters from the server.
 * checkVersionAndChannel reads the params held in AdConfig, so its answer depends on whether
 * requestNetParams has already delivered them; with none stored it returns true. requestNetParams
 * sends the package name with the platform "android". Its result goes to AdParamsConsumer, which
 * stores it in AdConfig, and failures go to NetParamsErrorHandler.
 */
package app.ads.loader;

import com.norbelia.total.bean.AnguoAdParams;
import com.umeng.analytics.AnalyticsConfig;

import app.AppContext;
import app.ad.AdConfig;
import app.net.NetWorkManager;
import app.api.AppService;
import app.reactive.ApiTransformer;

import com.xuexiang.xupdate.utils.UpdateUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.List;

public final class AdGateKt {
   // Passes unless the stored params describe this exact version; then only the listed channels pass
   public static final boolean checkVersionAndChannel() {
      boolean result;
      boolean nameMatches;
      versionCheck: {
         if (AdConfig.getAdParams() != null) {
            AnguoAdParams codeParams = AdConfig.getAdParams();
            Intrinsics.checkNotNull(codeParams);
            // The stored version code is a string, so the current numeric code is turned into text
            // before comparing; for example, stored "12" matches code 12.
            result = codeParams.getVersion_code().equals(String.valueOf(UpdateUtils.getVersionCode(AppContext.getContext())));
            AnguoAdParams nameParams = AdConfig.getAdParams();
            Intrinsics.checkNotNull(nameParams);
            nameMatches = nameParams.getVersion_name().equals(UpdateUtils.getVersionName(AppContext.getContext()));
            if (result && nameMatches) {
               result = true;
               break versionCheck;
            }
         }

         // Reached when params are missing or when either the code or the name differs; a false
         // result skips the channel check, so the gate returns true.
         result = false;
      }

      boolean channelAllowed = true;
      if (result) {
         channelAllowed = false;
         if (AdConfig.getAdParams() != null) {
            AnguoAdParams channelParams = AdConfig.getAdParams();
            Intrinsics.checkNotNull(channelParams);
            // The channel field is split on "|" and matched exactly: "a|b" gives [a, b], so
            // channel b passes, but "a| b" gives " b", which does not match b.
            List channels = StringsKt.split((CharSequence)channelParams.getChannel(), new String[]{"|"}, false, 0);
            if (channels.size() > 0) {
               channelAllowed = channels.contains(AnalyticsConfig.getChannel(AppContext.getContext()));
            } else {
               channelAllowed = false;
            }
         }
      }

      return channelAllowed;
   }

   public static final void requestNetParams() {
      String packageName = AppContext.getContext().getPackageName();
      // The request runs on the io scheduler and results arrive on the main thread, where
      // AdParamsConsumer may post the SDK init.
      Observable adRequest = NetWorkManager.createService(AppService.class)
              .netWorkParams(packageName, "android")
              .compose(ApiTransformer.INSTANCE)
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread());
      Disposable adDisposable = adRequest.subscribe(AdParamsConsumer.instance, NetParamsErrorHandler.instance, Functions.EMPTY_ACTION, Functions.emptyConsumer());
      new CompositeDisposable().add(adDisposable);
   }
}
