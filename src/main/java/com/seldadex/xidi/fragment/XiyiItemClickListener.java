/*
 * Passes the tapped row's position to the xiyi fragment's onCommandClick; the view and id are
 * ignored.
 */
package com.seldadex.xidi.fragment;

import android.view.View;
import android.widget.AdapterView;

class XiyiItemClickListener
  implements AdapterView.OnItemClickListener
{
  final tab_xiyiFragment fragment;

  XiyiItemClickListener(tab_xiyiFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
  {
    this.fragment.onCommandClick(position);
  }
}
