/*
 * Shows a three-row dialog (camera, file, cancel) and reports the choice to the listener given at
 * construction: 10 for the camera row, 20 for the file row, and no call for cancel.
 */
package com.m997788.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.m997788.screen.R;

public class DialogChooseMenu extends Dialog implements View.OnClickListener {

    OnChoosePhotoListener onChoosePhotoListener;

    public DialogChooseMenu(Context context, OnChoosePhotoListener onChoosePhotoListener) {
        super(context, R.style.dialog);
        this.onChoosePhotoListener = onChoosePhotoListener;
        setContentView(R.layout.dialog_choose_menu);
        LinearLayout camera = (LinearLayout) findViewById(R.id.dcm_ll_camera);
        LinearLayout cancel = (LinearLayout) findViewById(R.id.dcm_ll_cancel);
        LinearLayout file = (LinearLayout) findViewById(R.id.dcm_ll_file);
        camera.setOnClickListener(this);
        cancel.setOnClickListener(this);
        file.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismisses before dispatching, so the dialog is already closing when the listener runs.
        // The listener must be non-null whenever the camera or file row is tapped.
        dismiss();
        switch (v.getId()) {
            case R.id.dcm_ll_camera:
                onChoosePhotoListener.refreshImage(10);
                break;
            case R.id.dcm_ll_file:
                onChoosePhotoListener.refreshImage(20);
                break;
            case R.id.dcm_ll_cancel:
                break;
        }
    }

    /**
     * Only delegates to Dialog.cancel.
     */
    @Override
    public void cancel() {
        super.cancel();
    }

    public interface OnChoosePhotoListener {
        void refreshImage(int type);
    }

}
