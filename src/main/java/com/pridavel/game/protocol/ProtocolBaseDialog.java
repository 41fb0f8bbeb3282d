/*
 * Builds a titled dialog from the protocol_base_dialog layout, puts an optional body into
 * dialog_center, and routes confirm, cancel and close through one click listener. onCreate runs at
 * first show, so the title and center view must come through the constructor. Listeners can be set
 * any time before a click. Subclasses override addContentView to supply a body of their own.
 */
package com.pridavel.game.protocol;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pridavel.mnjy.R;

/**
 * Dialog with a title, a center view and confirm (同意), cancel (不同意) and close (关闭) controls.
 * Each control dismisses the dialog before its listener is told.
 */
public class ProtocolBaseDialog extends Dialog {

    /**
     * Kept for subclasses; the dialog itself never reads it.
     */
    protected Context mContext;
    private String                  title;
    private View                    centerView;
    /**
     * Both listeners may stay null; a click then only dismisses.
     */
    private BaseDialogClickListener mClickListener;
    private ICloseDlgListener       mCloseDlgListener;

    public ProtocolBaseDialog(@NonNull Context context, String title, View centerView) {
        super(context);
        this.mContext = context;
        this.title = title;
        this.centerView = centerView;
    }

    public interface BaseDialogClickListener {
        void performConfirm(View v);

        void performCancel(View v);
    }

    public void setOnclickListener(BaseDialogClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    public void setICloseDlgListener(ICloseDlgListener mCloseDlgListener) {
        this.mCloseDlgListener = mCloseDlgListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.protocol_base_dialog);
        ((TextView) findViewById(R.id.dialog_title)).setText(title);
        // Here, not in the constructor: ProtocolDialog sets its body only after super(...) returns.
        addContentView();
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means a listener that finishes the activity or opens another
                // dialog runs with this one already gone.
                dismiss();
                // Any id other than close and confirm counts as cancel. Only the three wired views
                // reach here.
                if (v.getId() == R.id.dialog_close) {
                    if (mCloseDlgListener != null) {
                        mCloseDlgListener.onCloseDlg();
                    }
                } else if (mClickListener != null) {
                    if (v.getId() == R.id.dialog_confirm) {
                        mClickListener.performConfirm(v);
                    } else {
                        mClickListener.performCancel(v);
                    }
                }
            }
        };
        findViewById(R.id.dialog_confirm).setOnClickListener(listener);
        findViewById(R.id.dialog_cancel).setOnClickListener(listener);
        findViewById(R.id.dialog_close).setOnClickListener(listener);
    }

    /**
     * Default body is the constructor's view. It is called once, from onCreate, after the title is
     * set.
     */
    protected void addContentView() {
        addCenterView(centerView);
    }

    protected void addCenterView(View view) {
        // A null center view leaves dialog_center empty rather than throwing.
        if (view != null) {
            ((ViewGroup) findViewById(R.id.dialog_center)).addView(view);
        }
    }
}
