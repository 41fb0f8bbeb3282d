/*
 * A privacy-agreement dialog built on ProtocolBaseDialog: it takes a view inflated by the caller,
 * hands it to addCenterView, and fills its text views when created. The center text is a
 * SpannableString in which the two bracketed document titles are underlined, colored and tappable,
 * each opening WebViewActivity with its page address. Confirming stores agreement in
 * SharedInfoService and then reports to the ProtocalDialogCallback; cancelling only reports. A
 * callback that was never set is skipped, so the buttons then do nothing beyond storing the flag.
 */
package com.pridavel.game.protocol;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pridavel.mnjy.R;

public class ProtocolDialog extends ProtocolBaseDialog {

    /**
     * Kept from the constructor because the base class is given null content; addContentView and
     * onCreate both read it, so the layout must contain center_content and agree_tip.
     */
    private View                   contentView;
    private ProtocalDialogCallback mCallback;

    public ProtocolDialog(@NonNull Context context, String title, View contentView) {
        // Null is passed as the base content so that the addContentView override supplies
        // contentView instead.
        super(context, title, null);
        this.contentView = contentView;
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    protected void addContentView() {
        addCenterView(contentView);
    }

    public interface ProtocalDialogCallback {
        void okCallback(boolean isAgree);

        void cancelCallback();
    }

    public void setCallback(ProtocalDialogCallback mCallback) {
        this.mCallback = mCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView centerContent = contentView.findViewById(
                R.id.center_content);
        centerContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        TextView tv_agree = contentView.findViewById(R.id.agree_tip);
        // Html.fromHtml renders the resource string's markup, and LinkMovementMethod makes any
        // links in it respond to taps.
        tv_agree.setText(Html.fromHtml(mContext.getString(R.string.privacy_agree_tip)));
        tv_agree.setMovementMethod(LinkMovementMethod.getInstance());
        // Looked up through the dialog by the same id as centerContent; LinkMovementMethod is what
        // lets the ClickableSpans in the text react to taps.
        TextView tv = findViewById(R.id.center_content);
        tv.setText(getClickableSpan());
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        setOnclickListener(new BaseDialogClickListener() {
            @Override
            public void performConfirm(View v) {
                // Stored before the callback runs, so the agreement is kept even if the callback
                // finishes the activity.
                SharedInfoService.getInstance(mContext)
                        .setIsAgreeProtocl(true);
                if (mCallback != null) {
                    // The argument is fixed at false; the agreement itself is held in
                    // SharedInfoService.
                    mCallback.okCallback(false);
                }
            }

            @Override
            public void performCancel(View v) {
                if (mCallback != null) {
                    mCallback.cancelCallback();
                }
            }
        });
    }

    private SpannableString getClickableSpan() {
        // The app name is inserted four times into the message built below.
        String appName = mContext.getString(com.qq.e.R.string.app_name);
        String text = "欢迎使用"+appName+"！"+appName+"非常重视您的隐私和个人信息保护。\n在您使用"+appName+"前，请认真阅读《隐私政策》和《用户协议》，您同意并接受全部条款后方可使用"+appName+"。";
        SpannableString spannableString = new SpannableString(text);
        int textStart = 0;
        int textEnd = 0;
        // Each title gets its own span instance of every kind, because setting one span object on
        // a second range moves it rather than copying it.
        UnderlineSpan underlineSpan1 = new UnderlineSpan();
        UnderlineSpan underlineSpan2 = new UnderlineSpan();
        // indexOf returns the first match; the titles are literals in text, so a -1 start cannot
        // occur. Each title is 6 characters including the brackets, so the span covers the
        // brackets too.
        textStart = text.indexOf("《隐私政策》");
        textEnd = textStart + "《隐私政策》".length();
        spannableString.setSpan(underlineSpan1, textStart , textEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textStart = text.indexOf("《用户协议》");
        textEnd = textStart + "《用户协议》".length();
        spannableString.setSpan(underlineSpan2, textStart , textEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(mContext,WebViewActivity.class);
                // The page address goes under the web_view_url key, which WebViewActivity reads in
                // onCreate.
                intent.putExtra("web_view_url","http://policy.example/privacy.html");
                mContext.startActivity(intent);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(mContext,WebViewActivity.class);
                intent.putExtra("web_view_url","http://policy.example/agreement.html");
                mContext.startActivity(intent);
            }
        };
        // Offsets are recomputed for each span kind; they equal the earlier ones because text is
        // never changed.
        textStart = text.indexOf("《隐私政策》");
        textEnd = textStart + "《隐私政策》".length();
        spannableString.setSpan(clickableSpan1, textStart, textEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textStart = text.indexOf("《用户协议》");
        textEnd = textStart + "《用户协议》".length();
        spannableString.setSpan(clickableSpan2, textStart, textEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#006633"));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#006633"));
        textStart = text.indexOf("《隐私政策》");
        textEnd = textStart + "《隐私政策》".length();
        spannableString.setSpan(colorSpan1, textStart , textEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textStart = text.indexOf("《用户协议》");
        textEnd = textStart + "《用户协议》".length();
        spannableString.setSpan(colorSpan2, textStart , textEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

}
