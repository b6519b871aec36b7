/*
 * Opens the depart confirmation dialog for one row: "确定" is wired through setNegativeButton to
 * ConfirmDialogListener, and "取消" through setPositiveButton to CancelDialogListener. Each gets
 * this listener, so it can reach the adapter and holder.
 */
package com.lorsarex.android;

import android.app.AlertDialog;
import android.view.View;

class DepartClickListener implements View.OnClickListener {
    final DepartAdapter adapter;
    final DepartHolder holder;

    DepartClickListener(DepartAdapter adapter, DepartHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.fragment.getActivity())
                .setTitle("确定发车吗？")
                .setNegativeButton("确定", new ConfirmDialogListener(this))
                .setPositiveButton("取消", new CancelDialogListener(this));
        builder.create().show();
    }
}
