// Stand-in for PrivacySentry: see README.
package com.yl.lib.sentry.hook.util;

import com.yl.lib.sentry.hook.PrivacySentry;

public class PrivacyProxyUtil {
    public static final class Util {
        public static final Util INSTANCE = new Util();

        private Util() {
        }

        /** Records one access with the privacy watch; the last flag is not used here. */
        public void doFilePrinter(String funName, String funAlias, String msg, boolean visitorModel, boolean flag) {
            PrivacySentry.Privacy.INSTANCE.record(funName + " | " + funAlias + " | " + msg + " | visitorModel=" + visitorModel);
        }
    }
}
