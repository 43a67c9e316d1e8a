/*
 * A modal two-button dialog with a title and message, filled in from values stored before it is
 * first shown. Setters only record the texts and callbacks in fields. When onCreate runs, it
 * inflates the layout, looks up the views, copies the stored values in, and wires the buttons to
 * the callbacks. Because the copy happens only at creation, values set after the dialog has been
 * created are not shown.
 */
package com.pelritia.mainApp;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class CommonDialog extends Dialog {
    private String titleStr;
    private CharSequence messageStr;
    private String yesStr;
    private String noStr;
    private TextView titleTV;
    private TextView message;
    private Button yes;
    private Button no;
    /**
     * Called by the no button's click handler; if it is null the click does nothing, and the
     * dialog stays open.
     */
    private noButtonOnclickListener noButtonOnclickListener;
    private yesButtonOnclickListener yesButtonOnclickListener;
    private messageOnclickListener messageOnclickListener;
    public CommonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public CommonDialog(Context context) {
        super(context);
    }

    public interface yesButtonOnclickListener{
        public void onYesClick();
    }
    public interface noButtonOnclickListener{
        public void onNoClick();
    }
    public interface messageOnclickListener{
        public void messageClick(String url);
    }
    /**
     * A null label keeps the previous label, or the layout's default text if none was set; the
     * listener is replaced even when it is null.
     */
    public void setNoOnclickListener(String str, noButtonOnclickListener onclickListener){
        if(str!=null){
            noStr=str;
        }
        this.noButtonOnclickListener=onclickListener;
    }
    public void setYesOnclickListener(String str, yesButtonOnclickListener onclickListener){
        if(str!=null){
            yesStr=str;
        }
        this.yesButtonOnclickListener = onclickListener;
    }
    public void setMessageOnclickListener(messageOnclickListener onclickListener){
        this.messageOnclickListener = onclickListener;
    }
    /**
     * The dialog cannot be closed by an outside touch or the back key, so only the button
     * callbacks can dismiss it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_dialog);

        //点击外部之后对话框不会消失
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        // initView must run first, because initData and initEvent dereference the view fields it
        // assigns.
        initView();
        initData();
        initEvent();
    }

    private void initView(){
        yes = findViewById(R.id.yes);
        no = findViewById(R.id.no);
        titleTV = findViewById(R.id.title);
        message = findViewById(R.id.message);
    }

    private void initData(){
        if(titleStr!=null){
            titleTV.setText(titleStr);
        }
        // Without this movement method, ClickableSpans in the message would render but not respond
        // to taps.
        message.setMovementMethod(LinkMovementMethod.getInstance());
        if(messageStr!=null){
            message.setText(messageStr);
        }
        if(yesStr!=null){
            yes.setText(yesStr);
        }
        if(noStr!=null){
            no.setText(noStr);
        }
    }

    private void initEvent(){
        //设置按钮的点击事件
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no automatic dismiss: the callback itself must close the dialog.
                if(yesButtonOnclickListener!=null){
                    yesButtonOnclickListener.onYesClick();
                }

            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(noButtonOnclickListener!=null){
                    noButtonOnclickListener.onNoClick();
                }
            }
        });
    }

    /**
     * This overload takes a String and only stores it in a field; initData shows it in the
     * dialog's own title view.
     */
    public void setTitle(String title){
        this.titleStr = title;
    }
    public void setMessage(CharSequence message){
        this.messageStr = message;
    }
}
