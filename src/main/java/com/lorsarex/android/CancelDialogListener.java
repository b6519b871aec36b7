/*
 * Click handler for the depart dialog's button labelled "取消"; it keeps the DepartClickListener
 * that built the dialog and does nothing when pressed.
 */
package com.lorsarex.android;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final DepartClickListener departListener;

    CancelDialogListener(DepartClickListener departListener) {
        this.departListener = departListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
