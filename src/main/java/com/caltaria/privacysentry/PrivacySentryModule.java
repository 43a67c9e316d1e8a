/*
 * Exposes the PrivacySentry library to React Native JavaScript under the module name
 * PrivacySentry, and offers a static initializer for the Java side. Each bridge method calls the
 * single PrivacySentry.Privacy.INSTANCE object, so state such as visitor mode and the shown flag
 * is shared with every other user of that object. initPrivacy has no @ReactMethod annotation, so
 * it is callable only from Java code.
 */
package com.caltaria.privacysentry;

import android.app.Application;
import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.yl.lib.sentry.hook.PrivacyResultCallBack;
import com.yl.lib.sentry.hook.PrivacySentry;
import com.yl.lib.sentry.hook.PrivacySentryBuilder;

@ReactModule(name = PrivacySentryModule.NAME)
public class PrivacySentryModule extends ReactContextBaseJavaModule {
    public static final String NAME = "PrivacySentry";

    public PrivacySentryModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * Records that the privacy notice was shown, then leaves visitor mode, in that order;
     * JavaScript gets no result back.
     */
    @ReactMethod
    public void confirm() {
        PrivacySentry.Privacy.INSTANCE.updatePrivacyShow();
        PrivacySentry.Privacy.INSTANCE.closeVisitorModel();
    }

    @ReactMethod
    public void stop() {
        PrivacySentry.Privacy.INSTANCE.stop();
    }

    /**
     * Each query method resolves the promise with the singleton's current value and never rejects
     * it, so JavaScript receives the answer asynchronously.
     */
    @ReactMethod
    public void hasShowPrivacy(Promise promise) {
        promise.resolve(PrivacySentry.Privacy.INSTANCE.hasShowPrivacy());
    }

    @ReactMethod
    public void isDebug(Promise promise) {
        promise.resolve(PrivacySentry.Privacy.INSTANCE.isDebug());
    }

    @ReactMethod
    public void inDangerousState(Promise promise) {
        promise.resolve(PrivacySentry.Privacy.INSTANCE.inDangerousState());
    }
    @ReactMethod
    public void isFilePrintFinish(Promise promise) {
        promise.resolve(PrivacySentry.Privacy.INSTANCE.isFilePrintFinish());
    }
    @ReactMethod
    public void closeVisitorModel() {
        PrivacySentry.Privacy.INSTANCE.closeVisitorModel();
    }
    @ReactMethod
    public void openVisitorModel() {
        PrivacySentry.Privacy.INSTANCE.openVisitorModel();
    }

    /**
     * Builds the configuration with chained setters and hands it to the shared singleton that the
     * bridge methods above read from.
     */
    public static void initPrivacy(Application application) {
        PrivacySentryBuilder builder = new PrivacySentryBuilder()
                .configResultFileName("buyer_privacy") // 配置结果文件名
                .configVisitorModel(true)
                .enableFileResult(false)
                .configWatchTime(30 * 60 * 1000L) // 监控时长
                .configResultCallBack(new PrivacyResultCallBack() {
                    @Override
                    public void onResultCallBack(String result) {
                        // Each result string is written to Logcat at info level under this tag,
                        // and nothing else in this code consumes it.
                        Log.i("PrivacyResultCallBack:", result);
                    }
                });

        PrivacySentry.Privacy.INSTANCE.init(application, builder);
    }
}
