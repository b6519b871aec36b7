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
        // The button belongs to a recycled view, so the disabled state can appear on another
        // line's row later.
        outer.holder.departButton.setEnabled(false);
        AppUtils.showToast(outer.adapter.fragment.getActivity(), "发车成功");
    }
}
