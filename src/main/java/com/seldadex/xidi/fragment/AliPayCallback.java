/*
 * Callback for the shop fragment: a() switches the hosting MainActivity to tab 0, and b() does
 * nothing.
 */
package com.seldadex.xidi.fragment;

import com.seldadex.xidi.activity.MainActivity;

class AliPayCallback implements b.e_2
{
  final tab_shopFragment fragment;

  AliPayCallback(tab_shopFragment fragment)
  {
    this.fragment = fragment;
  }

  public void b()
  {
  }

  public void a()
  {
    // instanceof is false for a null activity, so a detached fragment does nothing.
    if ((this.fragment.getActivity() instanceof MainActivity))
      ((MainActivity)this.fragment.getActivity()).selectTab(0);
  }
}
