/*
 * Shows and dismisses one app-wide spinner dialog. The live dialog is registered on ClubApp so
 * that dismissProgressBar can find it, and the static field mirrors it.
 */
package com.cymevio.shenhua.ui.view;

import android.app.ProgressDialog;

import com.employ.library.util.StringUtil;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.ClubApp;

public class WaitProgressDialog
{
    private static ProgressDialog progressBar = null;

    public static void dismissProgressBar()
    {
        if (ClubApp.getInstance().getProgressBar() != null)
        {
            ClubApp.getInstance().getProgressBar().dismiss();
            // Clearing both references makes a repeated dismiss call do nothing.
            ClubApp.getInstance().setProgressBar(null);
            progressBar=null;
        }
    }

    /**
     *
     * @param message
     * @param isCancelable
     * 是否可以取消等待（点击返回键能否取消）
     */
    public static void showProgressBar(String message, boolean isCancelable)
    {
        // 关闭之前仍在显示的ProgressDialog
        if (ClubApp.getInstance().getProgressBar() != null)
        {
            // Dismisses the previous dialog before replacing it, so only one stays on screen.
            ClubApp.getInstance().getProgressBar().dismiss();
        }

        // Attaches the dialog to whatever activity ClubApp currently reports.
        progressBar = new ProgressDialog(ClubApp.getInstance().getCurrentActivity(),R.style.progress_dialog_style);
        ClubApp.getInstance().setProgressBar(progressBar);
        progressBar.setCancelable(isCancelable);
        progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // 设置ProgressDialog要显示的信息
        if (!StringUtil.isEmpty(message))
        {
            progressBar.setMessage(message);
        }
        else
        {
            // A null or empty message falls back to the default text.
            progressBar.setMessage("请稍后");
        }
        progressBar.setCanceledOnTouchOutside(false);

        // 显示该ProgressDialog
        if (!progressBar.isShowing())
        {
            progressBar.show();
        }
    }
}
