/*
 * An RxJava source that starts the analytics SDK when subscribed and then completes without
 * emitting items, so the start-up runs on whatever scheduler the subscriber chose.
 */
package lib.common.base;

import android.content.Context;

import com.umeng.analytics.AnalyticsConfig;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Starts the analytics service (app key from the manifest, the build's channel, logging in debug
 * builds) on the thread it is subscribed on, then completes.
 */
public class AppConfigSource implements ObservableOnSubscribe<Object> {
    private final Context context;
    private final boolean debug;

    public AppConfigSource(Context context, boolean debug) {
        this.context = context;
        this.debug = debug;
    }

    @Override
    public void subscribe(ObservableEmitter<Object> emitter) {
        // Logging is switched before init, so in debug builds the SDK's own start-up is already
        // logged.
        UMConfigure.setLogEnabled(debug);
        UMConfigure.init(context, null, AnalyticsConfig.getChannel(context), UMConfigure.DEVICE_TYPE_PHONE, null);
        emitter.onComplete();
    }
}
