// Stand-in for PrivacySentry: see README.
package com.yl.lib.sentry.hook;

/** What the privacy watch is to do; each setter returns the builder. */
public class PrivacySentryBuilder {
    String resultFileName;
    boolean visitorModel;
    boolean fileResult;
    long watchTime;
    PrivacyResultCallBack resultCallBack;

    public PrivacySentryBuilder configResultFileName(String resultFileName) {
        this.resultFileName = resultFileName;
        return this;
    }

    public PrivacySentryBuilder configVisitorModel(boolean visitorModel) {
        this.visitorModel = visitorModel;
        return this;
    }

    public PrivacySentryBuilder enableFileResult(boolean fileResult) {
        this.fileResult = fileResult;
        return this;
    }

    public PrivacySentryBuilder configWatchTime(long watchTime) {
        this.watchTime = watchTime;
        return this;
    }

    public PrivacySentryBuilder configResultCallBack(PrivacyResultCallBack resultCallBack) {
        this.resultCallBack = resultCallBack;
        return this;
    }

    public boolean isVisitorModel() {
        return visitorModel;
    }
}
