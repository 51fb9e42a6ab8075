/*
 * Single callback DialogUtil invokes from a dialog's closing button.
 */
package com.zalbefen.phone.protect.dialog;

public interface OnDialogClickListener {
    void onCancelClickListener();
}
