package com.lorsarex.android;

import android.content.DialogInterface;

import com.lorsarex.android.util.AppUtils;

/**
 * Disables the row's button and reports success without sending any request.
 */
class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final DepartClickListener outer;

    ConfirmDialogListener(DepartClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The adapter keeps the line as departed, so a recycled row shows each line's own state.
        outer.adapter.departedLines.add(outer.holder.lineId);
        outer.holder.departButton.setEnabled(false);
        AppUtils.showToast(outer.adapter.fragment.getActivity(), "发车成功");
    }
}
