/*
 * Shows a web page whose address arrives as the web_view_url intent extra, with JavaScript and DOM
 * storage enabled and a close button that finishes the activity. Script on the page gets an object
 * named Android whose methods can close this activity, open the system share chooser with a text,
 * and write to or read from the clipboard.
 */
package com.pridavel.game.protocol;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.pridavel.mnjy.R;

public class WebViewActivity extends Activity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        webView = findViewById(R.id.web_view);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Registered before loadUrl so the Android object exists for the first page; only methods
        // marked @JavascriptInterface are reachable from script.
        webView.addJavascriptInterface(new JavaScriptInterface(), "Android");
        String url = getIntent().getStringExtra("web_view_url");
        webView.loadUrl(url);
        findViewById(R.id.close_web).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * An inner class, so its methods call the activity's finish, startActivity and
     * getSystemService directly; WebView invokes them on a background thread rather than the UI
     * thread.
     */
    private class JavaScriptInterface {
        @JavascriptInterface
        public void closeWebView() {
            System.out.println("close web view");
            finish();
        }
        @JavascriptInterface
        public void shareApp(String url) {
            System.out.println("share " + url);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, url);
            // A null chooser title leaves the system's default title in place.
            startActivity(Intent.createChooser(intent, null));
        }
        @JavascriptInterface
        public void copyMessage(String message) {
            System.out.println("copy " + message);
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // "Label" is the clip's description, not part of the copied text.
            ClipData clip = ClipData.newPlainText("Label", message);
            clipboard.setPrimaryClip(clip);
        }

        @NonNull
        @JavascriptInterface
        public String pasteMessage() {
            System.out.println("past something");
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = clipboard.getPrimaryClip();
            // An empty clipboard yields an empty string; only the first item is read, and
            // coerceToText also turns URI or intent items into text.
            return clip == null ? "" : clip.getItemAt(0).coerceToText(WebViewActivity.this).toString();
        }
        @JavascriptInterface
        public void shareAgain() {
            System.out.println("share again");
        }

    }
}
