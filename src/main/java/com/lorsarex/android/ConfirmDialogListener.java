package com.lorsarex.android;

import android.content.DialogInterface;

import com.lorsarex.android.util.AppUtils;

/**
 * Disables the row's button and reports success without sending any request.
 */
class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final DepartClickListener departListener;

    ConfirmDialogListener(DepartClickListener departListener) {
        this.departListener = departListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The adapter keeps the line as departed, so a recycled row shows each line's own state.
        departListener.adapter.departedLines.add(departListener.holder.lineId);
        departListener.holder.departButton.setEnabled(false);
        AppUtils.showToast(departListener.adapter.fragment.getActivity(), "发车成功");
    }
}
