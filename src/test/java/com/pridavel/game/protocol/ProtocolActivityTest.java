/*
 * Robolectric tests of ProtocolActivity's first-run flow: the privacy dialog, what confirm, cancel
 * and close do, and how the stored agree flag skips the dialog on later launches. They also cover
 * the READ_PHONE_STATE request, its denied path and the clickable policy titles. Each launch
 * builds a fresh activity and takes the latest dialog Robolectric recorded. After a launch that
 * shows none, dialog still points at the earlier one. Preferences persist across launches within
 * one test, which the second-launch checks rely on.
 */
package com.pridavel.game.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import com.pridavel.mnjy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import demo.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class ProtocolActivityTest {

    /**
     * Offsets of the two six-character policy titles in the notice. Each title's underline, click
     * and color spans must cover exactly start to start + 6.
     */
    private static final int[] TITLE_STARTS = {39, 46};

    private ProtocolActivity activity;
    private Dialog           dialog;

    private void launch() {
        // setup runs the activity through create, start and resume, so any dialog is already
        // showing when it returns.
        activity = Robolectric.buildActivity(ProtocolActivity.class).setup().get();
        // Robolectric keeps this for the whole test, so a launch that shows no dialog leaves the
        // previous one here.
        dialog = ShadowDialog.getLatestDialog();
    }

    private void click(int id) {
        dialog.findViewById(id).performClick();
        // Every control, whichever listener it reaches, must leave the dialog dismissed.
        assertFalse(dialog.isShowing());
    }

    private boolean agreed() {
        // getInstance maps the activity to its application, so this reads the same flag the
        // activity wrote.
        return SharedInfoService.getInstance(activity).getIsAgreeProtocol();
    }

    private void assertEnteredMain() {
        ShadowActivity shadow = shadowOf(activity);
        // Entering main means asking for READ_PHONE_STATE with request code 1 while it is not yet
        // granted.
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, request.requestedPermissions);
        // Started activities come newest first: the permission request, then MainActivity.
        shadow.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // The activity waits for the answer, then finishes.
        assertFalse(activity.isFinishing());
        activity.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNull(shadow.getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstLaunchShowsTheDialogWithMarkedTitles() {
        launch();
        assertTrue(dialog.isShowing());
        // An outside touch must not close the dialog, so the user has to pick a control.
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
        assertEquals("隐私协议", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        // agree_tip shows the HTML string resource rendered, so no tags appear in its text.
        assertEquals(Html.fromHtml(activity.getString(R.string.privacy_agree_tip)).toString(),
                ((TextView) dialog.findViewById(R.id.agree_tip)).getText().toString());
        Spanned notice = (Spanned) ((TextView) dialog.findViewById(R.id.center_content)).getText();
        assertTrue(notice.toString().startsWith("欢迎使用游戏！游戏"));
        for (int start : TITLE_STARTS) {
            for (Class<?> type : new Class<?>[]{UnderlineSpan.class, ClickableSpan.class, ForegroundColorSpan.class}) {
                // getSpans returns every span overlapping the range. The start and end checks pin
                // each span to the title exactly.
                Object[] spans = notice.getSpans(start, start + 6, type);
                assertEquals(1, spans.length);
                assertEquals(start, notice.getSpanStart(spans[0]));
                assertEquals(start + 6, notice.getSpanEnd(spans[0]));
            }
            // Both titles carry the fixed color #006633.
            assertEquals(Color.parseColor("#006633"),
                    notice.getSpans(start, start + 6, ForegroundColorSpan.class)[0].getForegroundColor());
        }
    }

    @Test
    public void confirmStoresTheFlagAndTheNextLaunchSkipsTheDialog() {
        launch();
        click(R.id.dialog_confirm);
        assertTrue(agreed());
        assertEnteredMain();
        launch();
        // Still one shown dialog: with the flag stored, the second launch goes straight to the
        // permission request.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEnteredMain();
        // With the permission granted, it finishes at once and asks nothing.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        launch();
        // Each launch is a new activity with its own shadow, so null here means this launch asked
        // nothing.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // It finishes without waiting, since there is no answer to wait for.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelFinishesAndTheNextLaunchShowsTheDialogAgain() {
        launch();
        click(R.id.dialog_cancel);
        // Cancel finishes without writing the flag, so it stays false.
        assertTrue(activity.isFinishing());
        assertFalse(agreed());
        launch();
        // Two shown dialogs: the first launch's and a new one, since nothing was stored.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void closeFinishes() {
        launch();
        click(R.id.dialog_close);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deniedPermissionOpensTheSettings() {
        launch();
        String[] permissions = {Manifest.permission.READ_PHONE_STATE};
        // Called right after launch without confirming. The denied answer alone must bring the
        // toast, the settings intent and the finish.
        activity.onRequestPermissionsResult(1, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", ShadowToast.getTextOfLatestToast());
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // Settings open on this app's own details page, named by the package: URI.
        assertEquals(Uri.parse("package:com.pridavel.mnjy"), settings.getData());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachTitleOpensWebViewActivityWithItsUrl() {
        launch();
        TextView notice = dialog.findViewById(R.id.center_content);
        String[] urls = {"http://policy.example/privacy.html", "http://policy.example/agreement.html"};
        for (int i = 0; i < urls.length; i++) {
            ((Spanned) notice.getText()).getSpans(TITLE_STARTS[i], TITLE_STARTS[i] + 6, ClickableSpan.class)[0].onClick(notice);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
            // The URL travels in the web_view_url extra, which WebViewActivity reads.
            assertEquals(urls[i], intent.getStringExtra("web_view_url"));
        }
    }
}
