// Stand-in for PrivacySentry: see README.
package com.yl.lib.sentry.hook;

public interface PrivacyResultCallBack {
    void onResultCallBack(String result);
}
