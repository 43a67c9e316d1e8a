// Stand-in for PrivacySentry: see README.
package com.yl.lib.sentry.hook;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

public class PrivacySentry {
    /**
     * The privacy watch: from init until stop(), or until the builder's watch time has passed, it
     * records each access it is told of, then hands them to the builder's callback.
     */
    public static final class Privacy {
        public static final Privacy INSTANCE = new Privacy();

        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Runnable end = this::stop;
        private final List<String> lines = new ArrayList<>();
        private Application application;
        private PrivacySentryBuilder builder;
        private boolean watching;
        private boolean filePrintFinish;

        private Privacy() {
        }

        public void init(Application application, PrivacySentryBuilder builder) {
            this.application = application;
            this.builder = builder;
            lines.clear();
            filePrintFinish = false;
            watching = true;
            handler.removeCallbacks(end);
            handler.postDelayed(end, builder.watchTime);
        }

        public PrivacySentryBuilder getBuilder() {
            return builder;
        }

        public void record(String line) {
            if (watching) {
                lines.add(line);
            }
        }

        public void stop() {
            if (!watching) {
                return;
            }
            watching = false;
            handler.removeCallbacks(end);
            String result = String.join("\n", lines);
            if (builder.fileResult) {
                try (Writer writer = new FileWriter(new File(application.getFilesDir(), builder.resultFileName))) {
                    writer.write(result);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
            filePrintFinish = true;
            if (builder.resultCallBack != null) {
                builder.resultCallBack.onResultCallBack(result);
            }
        }

        public boolean isFilePrintFinish() {
            return filePrintFinish;
        }

        private SharedPreferences preferences() {
            return application.getSharedPreferences("privacy_sentry", Context.MODE_PRIVATE);
        }

        public void updatePrivacyShow() {
            preferences().edit().putBoolean("privacy_show", true).apply();
        }

        public boolean hasShowPrivacy() {
            return preferences().getBoolean("privacy_show", false);
        }

        public boolean inDangerousState() {
            return !hasShowPrivacy();
        }

        public void openVisitorModel() {
            builder.configVisitorModel(true);
        }

        public void closeVisitorModel() {
            builder.configVisitorModel(false);
        }

        public boolean isDebug() {
            return (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
    }
}
