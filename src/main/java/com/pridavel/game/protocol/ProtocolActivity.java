/*
 * Gates app start on a stored privacy-agreement flag: if it is unset, a ProtocolDialog is shown
 * and this activity waits for its callbacks, otherwise it goes straight on. Going on means
 * starting MainActivity and then, on Android M and later, asking for READ_PHONE_STATE before this
 * activity finishes itself. Confirming the dialog takes the same path, while cancelling or closing
 * it only finishes. The activity sets no layout of its own; it only hosts the dialog and the
 * permission prompt.
 */
package com.pridavel.game.protocol;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.pridavel.mnjy.R;

import demo.MainActivity;

import pj.t;

public class ProtocolActivity extends Activity implements ProtocolDialog.ProtocalDialogCallback,
        ICloseDlgListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // t.run(this) is called before super.onCreate, so it runs ahead of the framework's own
        // creation work for this activity.
        t.run(this);
        super.onCreate(savedInstanceState);
        initProtocol();
    }

    private void initProtocol() {
        // The flag is set to true by ProtocolDialog's confirm handler, so the dialog appears only
        // until the user has confirmed once.
        if (!SharedInfoService.getInstance(this).getIsAgreeProtocol()) {
            showProtocol();
        } else {
            enterSplash();
        }
    }

    private void showProtocol() {
        // Inflated with a null parent; the dialog attaches this view itself through its
        // addContentView override.
        View view = LayoutInflater.from(this).inflate(R.layout.privacy_dialog_content, null);
        ProtocolDialog dialog = new ProtocolDialog(this, "隐私协议", view);
        dialog.setCallback(this);
        dialog.setICloseDlgListener(this);
        // Outside touches don't dismiss the dialog, so leaving it goes through confirm, cancel or
        // close, each of which reaches a callback below.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * Starts MainActivity, then asks for READ_PHONE_STATE; requestPermission finishes this activity.
     */
    private void enterSplash() {
        // MainActivity is started first, so when this activity finishes afterwards MainActivity is
        // what remains in front.
        startActivity(new Intent(this, MainActivity.class));
        requestPermission();
    }

    @Override
    public void okCallback(boolean isAgree) {
        // The flag is not read; by the time this runs the dialog has already stored agreement.
        enterSplash();
    }

    @Override
    public void cancelCallback() {
        // Declining finishes without starting MainActivity, and since the agreement flag stays
        // unset the dialog shows again on the next launch.
        finish();
    }

    @Override
    public void onCloseDlg() {
        finish();
    }


    private void hanldeRuntimePermission() {
        if (PermissionUtil.verifyPermissions(this, PermissionUtil.PERMISSIONS)) {
            initProtocol();
        } else {
            String[] denyPermissions = PermissionUtil.getDenyPermissions(this,
                    PermissionUtil.PERMISSIONS);
            if (denyPermissions == null || denyPermissions.length == 0) {
                finish();
            } else {
                PermissionUtil.requestPermissions(this, denyPermissions, 0);
            }
        }
    }

    /**
     * Finishes now if READ_PHONE_STATE is granted; else asks for it, and onRequestPermissionsResult
     * finishes once the user has answered.
     */
    private void requestPermission() {
        // Below M, permissions are granted at install time, so the check is skipped and the
        // activity finishes at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String permission = Manifest.permission.READ_PHONE_STATE;
            boolean hasPermission = checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            if (!hasPermission) {
                // Code 1 is the value onRequestPermissionsResult checks; the return keeps this
                // activity open until the answer arrives.
                requestPermissions(new String[]{permission}, 1);
                return;
            }
        }
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 with every entry granted just finishes; any other result shows the toast,
        // opens this app's settings page and finishes.
        if (requestCode == 1 && hasAllPermissionsGranted(grantResults)) {
            finish();
        } else {
            Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The package: URI points the settings screen at this app's own details page.
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
            finish();
        }
    }

    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        // An empty grantResults array falls through to true, so that case finishes without the
        // settings prompt.
        for (int grantResult : grantResults) {
            if(grantResult == PackageManager.PERMISSION_DENIED) return false;
        }
        return true;
    }

}
