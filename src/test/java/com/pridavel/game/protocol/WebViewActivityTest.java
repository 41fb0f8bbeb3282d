/*
 * Tests WebViewActivity started with a URL in the web_view_url extra. It must load that URL with
 * JavaScript and DOM storage on, close on its close control, and expose a bridge named Android.
 * Bridge methods are called by reflection, and the call fails unless the method is marked
 * @JavascriptInterface, as page scripts require.
 */
package com.pridavel.game.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.pridavel.mnjy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private static final String URL = "http://policy.example/privacy.html";

    /**
     * JUnit makes a new instance per test method, so every test gets its own freshly set up
     * activity.
     */
    private final WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
            new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("web_view_url", URL))
            .setup().get();
    private final WebView webView = activity.findViewById(R.id.web_view);

    /** Calls a bridge method by name, as a page does: only @JavascriptInterface methods are reachable. */
    private static Object call(Object bridge, String name, Object... args) throws Exception {
        // getMethods lists only public methods, inherited ones included. The first with a matching
        // name wins, so overloads are not told apart.
        for (Method method : bridge.getClass().getMethods()) {
            if (method.getName().equals(name)) {
                assertNotNull(method.getAnnotation(JavascriptInterface.class));
                // Needed to invoke a public method declared in a non-public class, such as an
                // inner or anonymous bridge.
                method.setAccessible(true);
                return method.invoke(bridge, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    @Test
    public void loadsTheUrlWithScriptsAndClosesOnTheCloseControl() {
        assertEquals(URL, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(webView.getSettings().getDomStorageEnabled());
        activity.findViewById(R.id.close_web).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageReachesTheBridgeAsAndroid() throws Exception {
        Object bridge = shadowOf(webView).getJavascriptInterface("Android");
        // Before anything is copied, paste gives an empty string, not null.
        assertEquals("", call(bridge, "pasteMessage"));
        call(bridge, "copyMessage", "hello");
        // Text given to copyMessage comes back from pasteMessage.
        assertEquals("hello", call(bridge, "pasteMessage"));
        call(bridge, "shareApp", URL);
        // shareApp starts a chooser wrapping an ACTION_SEND intent whose text is the given URL.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(URL, send.getStringExtra(Intent.EXTRA_TEXT));
        // closeWebView finishes the activity, as the close control does.
        call(bridge, "closeWebView");
        assertTrue(activity.isFinishing());
    }
}
