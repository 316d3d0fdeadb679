/*
 * Reads the dialog's input and passes it to the fragment's requestTicket when it is non-empty; the
 * dialog is dismissed either way.
 */
package com.seldadex.xidi.fragment;

import android.view.View;

import com.seldadex.xidi.view.CustomAlertDialog;

/**
 * 弹窗确认按钮监听，输入内容不为空时提交。
 */
class XiyiMachineClickListener implements View.OnClickListener
{
  final tab_xiyiFragment fragment;
  private final CustomAlertDialog dialog;

  XiyiMachineClickListener(tab_xiyiFragment fragment, CustomAlertDialog dialog)
  {
    this.fragment = fragment;
    this.dialog = dialog;
  }

  public void onClick(View view)
  {
    // getAlterText() is read twice: once for the check and once for the request.
    if (this.fragment.isEmptyString(this.dialog.getAlterText()))
    {
        this.dialog.dismiss();
    }
    else
        this.fragment.requestTicket(this.dialog.getAlterText());

    this.dialog.dismiss();
  }
}
