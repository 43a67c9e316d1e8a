/*
 * Robolectric tests of the React side. Native modules are found by name through the application's
 * host, as JavaScript would find them, and query reads their Promise results back synchronously.
 * The privacy watch is observed through what the app's result callback logs under the tag
 * PrivacyResultCallBack:, and file accesses come from opening PrivacyFileReader on a file in the
 * app's files directory. Two further checks cover the splash dialog MainActivity shows and the
 * requirement that every constant in the app's Manifest.permission is declared by this app.
 */
package com.pelritia.mainApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.view.ContextThemeWrapper;
import android.view.ViewGroup;

import com.caltaria.privacysentry.PrivacySentryModule;
import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.yl.lib.privacy_replace.PrivacyFileReader;

import org.devio.rn.splashscreen.SplashScreenModule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class ReactHostTest {
    /** Finds a native module by name among the host's, as JavaScript does. */
    private static NativeModule module(String name) {
        ReactApplication app = (ReactApplication) RuntimeEnvironment.getApplication();
        // getCurrentReactContext must already be set, or this throws NullPointerException; the
        // first module with a matching name wins.
        for (NativeModule module : app.getReactNativeHost().getReactInstanceManager().getCurrentReactContext().getNativeModules()) {
            if (module.getName().equals(name)) {
                return module;
            }
        }
        throw new AssertionError("no native module " + name);
    }

    private static PrivacySentryModule sentry() {
        return (PrivacySentryModule) module("PrivacySentry");
    }

    /** The line the privacy watch records for reading this file. */
    private static String access(File file, boolean visitorModel) {
        // Results are compared as whole strings joined by newlines, so this must match a recorded
        // line character for character.
        return "FileReader | 访问文件 | path is " + file.getAbsolutePath() + " | visitorModel=" + visitorModel;
    }

    /**
     * The lambda stands in for the promise and keeps the last resolved value, which is returned
     * right after the call; a method that resolves later, or never, gives null.
     */
    private static Object query(Consumer<Promise> method) {
        Object[] resolved = new Object[1];
        method.accept(value -> resolved[0] = value);
        return resolved[0];
    }

    /** What the app's callback logged for the privacy watch, or null. */
    private static String privacyResult() {
        // Only the newest message under the tag counts; null means the callback has logged nothing
        // yet, and an empty string means it logged a result with no accesses.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("PrivacyResultCallBack:");
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }

    private static File file(String text) throws Exception {
        // The name is always the same, so each call overwrites one file with the new text.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "read.txt");
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(text);
        }
        return file;
    }

    @Test
    public void mainActivityShowsSplashUntilJavaScriptHidesIt() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog splash = ShadowDialog.getLatestDialog();
        assertTrue(splash.isShowing());
        assertEquals(R.style.SplashScreenTheme, ((ContextThemeWrapper) splash.getContext()).getThemeResId());
        ViewGroup splashContent = splash.findViewById(android.R.id.content);
        assertEquals(0xFF358CFF, ((ColorDrawable) splashContent.getChildAt(0).getBackground()).getColor());
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The main component's name is set as the tag of the content's first child.
        assertEquals("zbtApp", content.getChildAt(0).getTag());

        ((SplashScreenModule) module("SplashScreen")).hide();
        // Runs any work hide() queued on the main thread before the dialog is checked.
        ShadowLooper.idleMainLooper();
        assertFalse(splash.isShowing());
    }

    @Test
    public void privacySentryModuleAnswersJavaScript() throws Exception {
        PrivacySentryModule sentry = sentry();
        // Before confirm, the module reports not yet shown and in a dangerous state.
        assertEquals(false, query(sentry::hasShowPrivacy));
        assertEquals(true, query(sentry::inDangerousState));
        assertEquals(false, query(sentry::isDebug));
        File file = file("x");
        // One read with visitor mode closed, then one with it open, so the result must list
        // visitorModel=false, then true, in that order.
        sentry.closeVisitorModel();
        new PrivacyFileReader(file).close();
        sentry.openVisitorModel();
        new PrivacyFileReader(file).close();
        // confirm sets the shown flag and ends the dangerous state, but the watch goes on: nothing
        // is logged and isFilePrintFinish stays false until stop.
        sentry.confirm();
        assertEquals(true, query(sentry::hasShowPrivacy));
        assertEquals(false, query(sentry::inDangerousState));
        assertEquals(false, query(sentry::isFilePrintFinish));
        assertEquals(null, privacyResult());
        sentry.stop();
        assertEquals(true, query(sentry::isFilePrintFinish));
        assertEquals(access(file, false) + "\n" + access(file, true), privacyResult());
    }

    @Test
    public void privacyWatchEndsByItselfAfterThirtyMinutes() {
        // After 29 minutes nothing is logged; the 30th minute ends the watch by itself with no
        // accesses, so the callback logs an empty string rather than nothing.
        ShadowLooper.idleMainLooper(29, TimeUnit.MINUTES);
        assertEquals(null, privacyResult());
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
        assertEquals("", privacyResult());
        assertEquals(true, query(sentry()::isFilePrintFinish));
    }

    @Test
    public void privacyFileReaderReadsTheFileAndRecordsTheAccess() throws Exception {
        File file = file("隐私\nsecond line");
        StringWriter text = new StringWriter();
        // Uses the String path constructor; the other tests open the file by File.
        try (Reader reader = new PrivacyFileReader(file.getPath())) {
            reader.transferTo(text);
        }
        // Multi-byte text and the newline come back unchanged.
        assertEquals("隐私\nsecond line", text.toString());
        sentry().stop();
        assertEquals(access(file, true), privacyResult());
    }

    @Test
    public void everyOpeningIsRecordedAndAMissingFileIsNot() throws Exception {
        File file = file("x");
        // The (File, int) constructor records as well, while the missing file throws
        // FileNotFoundException and adds no line, so the result holds exactly one access.
        new PrivacyFileReader(file, 0).close();
        assertThrows(FileNotFoundException.class, () -> new PrivacyFileReader(new File(file.getParentFile(), "none")));
        sentry().stop();
        assertEquals(access(file, true), privacyResult());
    }

    @Test
    public void everyPermissionConstantIsDeclaredByTheApp() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // Each public field is a permission name; getPermissionInfo throws NameNotFoundException
        // for an undeclared one, and the package check requires this app to declare it itself.
        for (Field field : Manifest.permission.class.getFields()) {
            String name = (String) field.get(null);
            assertEquals("com.pelritia.mainApp", pm.getPermissionInfo(name, 0).packageName);
        }
    }
}
