/*
 * Robolectric tests of the consent flow that TempActivity runs when launched. They cover the first
 * dialog with its styled message and two links, and agreeing, which stores ifAgreePrivacy and
 * moves on to MainActivity. They also cover refusing, which brings up a second dialog that can
 * open the policy or quit, and CommonDialog's label defaults. Each test launches a fresh activity
 * and reaches its dialogs through ShadowDialog, so clicks and spans run through real views. Every
 * test starts with nothing stored, and the second launch inside one test shows that a stored flag
 * carries over to a new instance.
 */
package com.pelritia.mainApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ConsentFlowTest {
    /**
     * The policy page; both the second dialog's first button and the second message link must open
     * it in WebViewActivity.
     */
    private static final String PRIVACY_URL = "http://www.app-site.example:8096/privacy_policy.html";

    /**
     * setup() runs create, start and resume, so any consent dialog is already showing when this
     * returns.
     */
    private static TempActivity launch() {
        return Robolectric.buildActivity(TempActivity.class).setup().get();
    }

    private static CharSequence text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText();
    }

    /**
     * Checks that the dialog is up and that its title, yes and no views read the labels in that
     * order; fewer than three labels makes the loop throw ArrayIndexOutOfBoundsException.
     */
    private static void assertLabels(Dialog dialog, String... labels) {
        assertTrue(dialog.isShowing());
        int[] ids = {R.id.title, R.id.yes, R.id.no};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(labels[i], text(dialog, ids[i]).toString());
        }
    }

    /**
     * Returns the first span of the type over the whole text; with none, getSpans gives an empty
     * array and indexing it throws, so this suits only spans known to be present.
     */
    private static <T> T span(Spanned message, Class<T> type) {
        return message.getSpans(0, message.length(), type)[0];
    }

    /**
     * The text between a span's start and end, e.g. a span from 5 to 11 gives the six characters
     * in between.
     */
    private static String covered(Spanned message, Object span) {
        return message.subSequence(message.getSpanStart(span), message.getSpanEnd(span)).toString();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees the next started
     * activity; with none it gives null and this throws NullPointerException.
     */
    private static String startedActivity(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Reads the activity's own preferences file; a missing key counts as not agreed.
     */
    private static boolean consentStored(TempActivity activity) {
        return activity.getPreferences(Activity.MODE_PRIVATE).getBoolean("ifAgreePrivacy", false);
    }

    @Test
    public void firstLaunchShowsConsentDialog() {
        launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertLabels(dialog, "温馨提示", "同意", "不同意");
        // Touching outside the dialog must not dismiss it.
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
        assertEquals(R.drawable.dialog_shape, shadowOf(shadowOf(dialog.getWindow()).getBackgroundDrawable()).getCreatedFromResId());
        Spanned message = (Spanned) text(dialog, R.id.message);
        assertTrue(message.toString().startsWith("欢迎使用\"zbtApp\""));
        // links[i] is checked against linked[i], so getSpans must return the user agreement link
        // before the privacy policy link.
        ClickableSpan[] links = message.getSpans(0, message.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String[] linked = {"《用户协议》", "《隐私政策》"};
        for (int i = 0; i < links.length; i++) {
            assertEquals(linked[i], covered(message, links[i]));
            // A fresh TextPaint shows only the colour the span's updateDrawState sets.
            TextPaint paint = new TextPaint();
            links[i].updateDrawState(paint);
            assertEquals(Color.parseColor("#358CFF"), paint.getColor());
        }
        ForegroundColorSpan grey = span(message, ForegroundColorSpan.class);
        AbsoluteSizeSpan size = span(message, AbsoluteSizeSpan.class);
        // The closing sentence is grey, 12 in dip rather than pixels, and both spans must cover
        // exactly the same text.
        assertEquals(0xFF999999, grey.getForegroundColor());
        assertEquals(12, size.getSize());
        assertTrue(size.getDip());
        assertEquals("如您同意此政策，请点击“同意”并开始使用我们的服务，我们尽全力保护您的个人信息安全", covered(message, grey));
        assertEquals(covered(message, grey), covered(message, size));
    }

    @Test
    public void agreeStoresConsentAndLaterLaunchesSkipTheDialog() {
        TempActivity first = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // One click must store consent, close the dialog, start MainActivity and finish this
        // activity.
        dialog.findViewById(R.id.yes).performClick();
        assertTrue(consentStored(first));
        assertFalse(dialog.isShowing());
        assertEquals(MainActivity.class.getName(), startedActivity(first));
        assertTrue(first.isFinishing());

        // Counts the dialogs shown so far, so the second launch can be checked to add none.
        int dialogs = ShadowDialog.getShownDialogs().size();
        // Same test, so the flag stored above is still there and this launch goes straight on.
        TempActivity later = launch();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals(MainActivity.class.getName(), startedActivity(later));
        assertTrue(later.isFinishing());
    }

    @Test
    public void disagreeShowsSecondDialogWhichOpensPolicyAndAsksAgain() {
        TempActivity activity = launch();
        Dialog consent = ShadowDialog.getLatestDialog();
        // Refusing closes the consent dialog and shows a second one, which getLatestDialog now
        // returns.
        consent.findViewById(R.id.no).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        assertFalse(consent.isShowing());
        assertLabels(second, "您需要同意本隐私政策才能继续使用APP", "查看隐私政策", "退出应用");
        Spanned message = (Spanned) text(second, R.id.message);
        ForegroundColorSpan grey = span(message, ForegroundColorSpan.class);
        assertEquals(0xFF999999, grey.getForegroundColor());
        // Here the grey span covers the whole message.
        assertEquals(message.toString(), covered(message, grey));

        // Viewing the policy opens it and brings the first dialog back, so the user is asked again
        // on return.
        second.findViewById(R.id.yes).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(PRIVACY_URL, web.getStringExtra("url"));
        assertFalse(second.isShowing());
        assertTrue(consent.isShowing());
    }

    @Test
    public void exitStoresNothingSoTheNextLaunchAsksAgain() {
        TempActivity activity = launch();
        // The first no opens the second dialog; its no quits the app.
        ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(consentStored(activity));

        // Nothing was stored, so a new launch shows the first dialog again.
        launch();
        assertLabels(ShadowDialog.getLatestDialog(), "温馨提示", "同意", "不同意");
    }

    @Test
    public void policyLinksOpenTheirPagesInWebView() {
        TempActivity activity = launch();
        TextView messageView = ShadowDialog.getLatestDialog().findViewById(R.id.message);
        Spanned message = (Spanned) messageView.getText();
        String[] urls = {"http://www.app-site.example:8096/user_protocol.html", PRIVACY_URL};
        ClickableSpan[] links = message.getSpans(0, message.length(), ClickableSpan.class);
        // Clicks each link, then starts WebViewActivity from the very intent the click sent, so
        // the check covers the URL handed over as well as the page loaded.
        for (int i = 0; i < links.length; i++) {
            links[i].onClick(messageView);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
            WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
            // setContentView put the WebView as the content frame's only child.
            ViewGroup content = page.findViewById(android.R.id.content);
            assertEquals(urls[i], shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
        }
    }

    @Test
    public void missingTextGetsNoSpanAndNullLabelKeepsTheLayoutsText() {
        // A TempActivity made with new, never created, is enough here; these two strings give an
        // empty array.
        assertEquals(0, new TempActivity().getStartEnd("《用户协议》", "《隐私政策》").length);
        CommonDialog dialog = new CommonDialog(launch());
        dialog.setTitle("t");
        // A null yes label leaves the layout's own text, 确定, while the given no label replaces its
        // text.
        dialog.setYesOnclickListener(null, null);
        dialog.setNoOnclickListener("不", null);
        // Shown first, because assertLabels requires the dialog to be showing.
        dialog.show();
        assertLabels(dialog, "t", "确定", "不");
    }
}
