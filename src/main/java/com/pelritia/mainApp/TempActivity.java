/*
 * Acts as the launch gate for a privacy-policy agreement. It checks a stored flag and either
 * forwards straight to MainActivity or shows a consent dialog. The consent message carries two
 * tappable links that open WebViewActivity with a "url" extra, plus a smaller grey note. Agreeing
 * saves the flag, then forwards to MainActivity. Declining switches to a second dialog, which
 * either opens the privacy page and returns to the consent dialog, or finishes this activity
 * without saving anything.
 */
package com.pelritia.mainApp;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

public class TempActivity extends Activity {
    private CommonDialog privacyDialog;
    private CommonDialog secondDialog;
    /**
     * Kept as a field, but used only inside the agree handler.
     */
    private SharedPreferences.Editor editor;

    private String primaryColor = "#358CFF";

    private String userRegisterPolicyUrl = "http://www.app-site.example:8096/user_protocol.html";
    private String privacyPolicyUrl = "http://www.app-site.example:8096/privacy_policy.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so it is in effect before any window content
        // is created.
        setTheme(R.style.AppTheme);
        // Passing null means any saved instance state is not handed to the superclass.
        super.onCreate(null);

        checkIfAgreePrivacy();
    }

    private void checkIfAgreePrivacy(){
        // getPreferences keys the file by this activity's class, so the flag is visible only
        // through TempActivity's preferences.
        SharedPreferences pref = getPreferences(Activity.MODE_PRIVATE);
        boolean ifAgreePrivacy = pref.getBoolean("ifAgreePrivacy", false);
        if(!ifAgreePrivacy){
            // Both dialogs must exist before the first is shown, because its decline handler calls
            // secondDialog.show().
            initPrivacyDialog();
            initSecondDialog();
            privacyDialog.show();
        }else{
            Intent intent=new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Returns the inclusive first and last index of the first occurrence, or an empty array when
     * str is absent. For example, with "ab《用户协议》cd" and the six-character "《用户协议》", start is 2 and
     * end is 7. An empty str yields {0, -1}.
     */
    public int[] getStartEnd(String wholeStr,String str){
        int start = wholeStr.indexOf(str);
        int end = start+str.length()-1;
        if(start==-1){
            return new int[]{};
        }
        return new int[]{start,end};
    }

    private void initPrivacyDialog(){
        privacyDialog = new CommonDialog(this);
        privacyDialog.setContentView(R.layout.common_dialog);
        privacyDialog.setYesOnclickListener("同意", new CommonDialog.yesButtonOnclickListener() {
            @Override
            public void onYesClick() {
                //存储sharedPreference
                SharedPreferences pref = getPreferences(Activity.MODE_PRIVATE);
                editor = pref.edit();
                editor.putBoolean("ifAgreePrivacy",true);
                // commit writes synchronously, so the flag is stored before this activity finishes
                // and MainActivity starts.
                editor.commit();
                privacyDialog.dismiss();
                Intent intent=new Intent(TempActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
        privacyDialog.setNoOnclickListener("不同意", new CommonDialog.noButtonOnclickListener() {
            @Override
            public void onNoClick() {
                privacyDialog.dismiss();
                secondDialog.show();
            }
        });
        privacyDialog.setMessageOnclickListener(new CommonDialog.messageOnclickListener() {
            @Override
            public void messageClick(String url) {
                if(url!=null&&!url.isEmpty()){
                    Intent intent = new Intent(TempActivity.this, WebViewActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
            }
        });
        privacyDialog.setTitle("温馨提示");
        // The searches below look for exact substrings of this text. If the bracketed titles or
        // the final sentence are reworded, getStartEnd returns an empty array and that span is
        // silently skipped.
        String message = "欢迎使用\""+getString(R.string.app_name)+"\"，我们非常重视您的个人信息和隐私保护。在您使用本应用服务之前，请仔细阅读《用户协议》和《隐私政策》，我们将按照您同意的条款使用您的个人信息，以便为您提供服务。\n\n如您同意此政策，请点击“同意”并开始使用我们的服务，我们尽全力保护您的个人信息安全";

        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(message);
        //点击用户协议事件
        ClickableSpan userRegisterSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                startWebView(userRegisterPolicyUrl);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super sets the standard link color and underline; the next line then replaces
                // only the color.
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(primaryColor));
            }
        };
        int[] userRegisterPolicyStartEnd = getStartEnd(message, "《用户协议》");
        if(userRegisterPolicyStartEnd.length==2){
            // One is added because setSpan takes an exclusive end; in the example from
            // getStartEnd, the span covers indexes 2 to 8.
            spannableString.setSpan(userRegisterSpan, userRegisterPolicyStartEnd[0], userRegisterPolicyStartEnd[1]+1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        //点击隐私政策事件
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                startWebView(privacyPolicyUrl);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(primaryColor));
            }
        };
        int[] privacyPolicyStartEnd = getStartEnd(message, "《隐私政策》");
        if(privacyPolicyStartEnd.length==2){
            spannableString.setSpan(privacySpan, privacyPolicyStartEnd[0], privacyPolicyStartEnd[1]+1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        //设置字体大小和颜色改变
        ForegroundColorSpan noteColorSpan = new ForegroundColorSpan(Color.parseColor("#999999"));        //设置字体颜色
        // The size is 12 in density-independent units, because the second argument is true.
        AbsoluteSizeSpan noteSizeSpan = new AbsoluteSizeSpan(12, true);

        // This string must match the tail of the message exactly for the grey, smaller styling to
        // apply.
        int[] privacyStartEnd = getStartEnd(message, "如您同意此政策，请点击“同意”并开始使用我们的服务，我们尽全力保护您的个人信息安全");
        if(privacyStartEnd.length==2){
            spannableString.setSpan(noteColorSpan, privacyStartEnd[0], privacyStartEnd[1]+1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(noteSizeSpan, privacyStartEnd[0], privacyStartEnd[1]+1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        privacyDialog.setMessage(spannableString);
        // Replaces the default window background with the app's dialog shape drawable.
        privacyDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_shape);
    }

    private void initSecondDialog(){
        secondDialog = new CommonDialog(this);
        secondDialog.setContentView(R.layout.common_dialog);
        secondDialog.setYesOnclickListener("查看隐私政策", new CommonDialog.yesButtonOnclickListener() {
            @Override
            public void onYesClick() {
                // The privacy page opens as a separate activity. Showing the consent dialog again
                // lets the user still agree after returning from it.
                startWebView(privacyPolicyUrl);
                secondDialog.dismiss();
                privacyDialog.show();
            }
        });
        secondDialog.setNoOnclickListener("退出应用", new CommonDialog.noButtonOnclickListener() {
            @Override
            public void onNoClick() {
                secondDialog.dismiss();
                // Finishing without storing the flag means the consent dialog appears again on the
                // next launch.
                finish();
            }
        });
        secondDialog.setTitle("您需要同意本隐私政策才能继续使用APP");
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        String secondMessage = "如你不同意本隐私政策，很遗憾我们将无法为您提供服务。";
        spannableString.append(secondMessage);
        ForegroundColorSpan noteColorSpan = new ForegroundColorSpan(Color.parseColor("#999999"));        //设置字体颜色
        spannableString.setSpan(noteColorSpan, 0, secondMessage.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        secondDialog.setMessage(spannableString);
        secondDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_shape);
    }


    /**
     * WebViewActivity receives the address to load under the "url" extra key.
     */
    private void startWebView(String url){
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }


}
