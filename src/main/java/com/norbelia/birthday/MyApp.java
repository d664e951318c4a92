package com.norbelia.birthday;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.tencent.mmkv.MMKV;

import d.h.a.e_2;

import g.B;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;

import app.ads.loader.AdParamsConsumer;
import app.ads.loader.NetParamsErrorHandler;
import lib.common.base.AppConfigSource;
import lib.common.base.AppConstants;
import lib.common.base.AppContext;
import lib.common.base.ContextHolder;
import app.net.NetWorkManager;
import app.net.NetworkInit;
import lib.common.base.net.api.service.AGApiService;
import lib.common.base.net.api.transform.ResponseTransformer;
import app.net.impl.HttpApiImpl;
import lib.common.base.utils.AppUtils;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class MyApp extends MultiDexApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        Intrinsics.checkNotNullParameter(this, "context");
        Intrinsics.checkNotNullParameter(this, "<set-?>");
        // Assigned before any other setup, so it is in place for all of it.
        AppContext.application = this;
        MultiDex.install(this);
        AppUtils.init(this);
        MMKV.initialize(this);
        B.b_2 builder = new B.b_2();
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // Both values are 20000 ms, i.e. 20 seconds.
        builder.e(20000L, unit);
        builder.j(20000L, unit);
        d.i.a.a.a_2.f(builder.c());
        e_2 updater = e_2.a();
        Objects.requireNonNull(updater);
        d.h.a.h.a_2.b("[XUpdate]");
        updater.f(true);
        updater.e(true);
        updater.d(false);
        updater.h("versionCode", com.xuexiang.xupdate.utils.b_2.o(this));
        updater.h("appKey", getPackageName());
        updater.j(AppConstants.UPDATE_URL);
        com.xuexiang.xupdate.utils.a_2.e(true);
        updater.i(new HttpApiImpl());
        updater.c(this);
        NetworkInit.init(this, false);
        // Config loading runs on the io scheduler; its items and completion are ignored.
        Observable.create(new AppConfigSource(this, false)).subscribeOn(Schedulers.io()).subscribe(Functions.emptyConsumer(), Functions.d, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        // Read through ContextHolder, not this, so ContextHolder must already hold a context here
        // or this call fails.
        String packageName = ContextHolder.getContext().getPackageName();
        Intrinsics.checkNotNullExpressionValue(packageName, "getContext().packageName");
        Intrinsics.checkNotNullParameter(packageName, "package_name");
        // Requested on the io scheduler; AdParamsConsumer and NetParamsErrorHandler then run on
        // the main thread.
        Disposable mDisposable = NetWorkManager.getRequest(AGApiService.class).netWorkParams(packageName, "android").compose(ResponseTransformer.INSTANCE).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(AdParamsConsumer.instance, NetParamsErrorHandler.INSTANCE, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        CompositeDisposable mCompositeDisposable = new CompositeDisposable();
        mCompositeDisposable.d(mDisposable);
    }
}
