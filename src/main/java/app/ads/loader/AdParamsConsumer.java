/*
 * Receives the ad params from the network request and stores them in AdConfig, which later gate
 * checks read. It starts the ad SDK only when the persisted "initFirst" flag is set.
 */
package app.ads.loader;

import android.os.Handler;
import android.os.Looper;

import app.ad.AdConfig;

import com.norbelia.total.bean.AnguoAdParams;
import com.tencent.mmkv.MMKV;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class AdParamsConsumer implements Consumer {
   public static final AdParamsConsumer instance;

   @Override
   public final void accept(Object data) {
      AnguoAdParams params = (AnguoAdParams)data;
      Intrinsics.checkNotNullParameter(params, "data");
      AdConfig.setAdParams(params);
      // A missing flag reads as false, so no init happens here; when the flag is set, initSdk runs
      // on a later main-loop turn rather than inside this callback.
      if (MMKV.defaultMMKV().decodeBool("initFirst", false)) {
         (new Handler(Looper.getMainLooper())).post(SdkInitTask.instance);
      }

   }

   private AdParamsConsumer() {
   }

   static {
      instance = new AdParamsConsumer();
   }
}
