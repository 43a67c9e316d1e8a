/*
 * Holds the app's custom permission names as string constants in a nested class, so code can use a
 * field instead of repeating the literal permission string.
 */
package com.pelritia.mainApp;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.pelritia.mainApp.permission.JPUSH_MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.pelritia.mainApp.permission.MIPUSH_RECEIVE";
        public static final String PROCESS_PUSH_MSG = "com.pelritia.mainApp.permission.PROCESS_PUSH_MSG";
        public static final String PUSH_PROVIDER = "com.pelritia.mainApp.permission.PUSH_PROVIDER";
        public static final String PUSH_WRITE_PROVIDER = "com.pelritia.mainApp.permission.PUSH_WRITE_PROVIDER";
    }
}
