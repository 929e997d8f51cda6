/*
 * Builds the download confirmation dialog for a draw ad and forwards its two buttons to the
 * caller's listener. The caller must call show on the returned dialog.
 */
package com.lannevel.union.sdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

public final class UnionSDKDialog {

    private UnionSDKDialog() {
    }

    /**
     * Builds, but does not show, the download confirm dialog for the ad's app.
     */
    public static Dialog showDownloadSureDialog(Context context, final OnDownloadDialogBtnClickListener listener,
                                                UnionDrawVideoAd.DrawAdInfo adInfo) {
        String appName = "";
        if (adInfo != null) {
            // The app name falls back to the ad title when it is empty. With no ad info it stays
            // empty, so the message shows a blank name.
            appName = TextUtils.isEmpty(adInfo.appName) ? adInfo.title : adInfo.appName;
        }
        // The dialog is built on the resumed activity from UnionActivityUtils when there is one,
        // because Android needs an activity window to show an AlertDialog. The passed context is
        // used only when no activity is known.
        Activity activity = UnionActivityUtils.getInstance().getCurrentActivity();
        return new AlertDialog.Builder(activity != null ? activity : context)
                .setTitle("下载提示")
                .setMessage("确定下载 " + appName + " 吗？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener must be non-null; it is first used here, when a button is
                        // tapped.
                        listener.onCancel();
                    }
                })
                .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onDownload();
                    }
                })
                .create();
    }

    public interface OnDownloadDialogBtnClickListener {
        void onCancel();

        void onDownload();
    }
}
