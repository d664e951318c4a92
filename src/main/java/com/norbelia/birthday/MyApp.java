/*
 * Application entry point that sets up process-wide libraries in onCreate, in order: the
 * AppContext reference, MultiDex, AppUtils, MMKV storage, an OkHttp client for OkHttpUtils, the
 * XUpdate updater and NetworkInit. Two background RxJava jobs follow: one runs AppConfigSource and
 * drops its output, the other fetches network parameters for this package and hands them to the ad
 * loader classes.
 */
package com.norbelia.birthday;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.tencent.mmkv.MMKV;

import com.xuexiang.xupdate.XUpdate;

import okhttp3.OkHttpClient;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import app.ads.loader.AdParamsConsumer;
import app.ads.loader.NetParamsErrorHandler;
import lib.common.base.AppConfigSource;
import lib.common.base.AppConstants;
import app.AppContext;
import app.net.NetWorkManager;
import app.net.NetworkInit;
import app.api.AppService;
import app.reactive.ApiTransformer;
import app.net.impl.HttpApiImpl;
import app.util.AppUtils;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class MyApp extends MultiDexApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, because the read through AppContext further down depends on it.
        AppContext.application = this;
        MultiDex.install(this);
        AppUtils.init(this);
        MMKV.initialize(this);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // Both timeouts are 20000 ms, which is 20 seconds for connecting and for each read.
        builder.connectTimeout(20000L, unit);
        builder.readTimeout(20000L, unit);
        com.zhy.http.okhttp.OkHttpUtils.initClient(builder.build());
        XUpdate updater = XUpdate.get();
        Objects.requireNonNull(updater);
        com.xuexiang.xupdate.logs.UpdateLog.debug("[XUpdate]");
        // Updates are checked only on Wi-Fi, requested with GET, and not run in automatic mode.
        updater.isWifiOnly(true);
        updater.isGet(true);
        updater.isAutoMode(false);
        updater.param("versionCode", com.xuexiang.xupdate.utils.UpdateUtils.getVersionCode(this));
        updater.param("appKey", getPackageName());
        updater.setApkCacheDir(AppConstants.UPDATE_URL);
        com.xuexiang.xupdate.utils.ApkInstallUtils.setSupportSilentInstall(true);
        updater.setIUpdateHttpService(new HttpApiImpl());
        updater.init(this);
        NetworkInit.init(this, false);
        // Only the side effects of AppConfigSource matter here: emitted values are ignored, and an
        // error goes to Functions.ON_ERROR_MISSING, which passes it to RxJavaPlugins.onError.
        Observable.create(new AppConfigSource(this, false)).subscribeOn(Schedulers.io()).subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        // Read through AppContext, not this, so AppContext must already hold a context here
        // or this call fails.
        String packageName = AppContext.getContext().getPackageName();
        // ApiTransformer is applied to the response and the call runs on io. The result reaches
        // AdParamsConsumer, or the error reaches NetParamsErrorHandler, on the main thread.
        Disposable mDisposable = NetWorkManager.createService(AppService.class).netWorkParams(packageName, "android").compose(ApiTransformer.INSTANCE).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(AdParamsConsumer.instance, NetParamsErrorHandler.instance, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        CompositeDisposable mCompositeDisposable = new CompositeDisposable();
        mCompositeDisposable.add(mDisposable);
    }
}
