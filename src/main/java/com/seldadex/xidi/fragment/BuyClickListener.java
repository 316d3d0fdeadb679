/*
 * Sends every tap on its view straight to the shop fragment's submitTransfer().
 */
package com.seldadex.xidi.fragment;

import android.view.View;

/**
 * 购买按钮点击监听器。
 */
class BuyClickListener implements View.OnClickListener
{
  final tab_shopFragment fragment;

  BuyClickListener(tab_shopFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onClick(View view)
  {
      this.fragment.submitTransfer();
  }
}
