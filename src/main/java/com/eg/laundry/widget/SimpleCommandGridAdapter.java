/*
 * Shows BluetoothCommand items as a grid of icons with labels, like CommandGridAdapter but
 * choosing icons by list position instead of command code. getView labels each item by its command
 * code and stores the code in the icon's tag for SimpleCommandClickListener. It then sets the icon
 * background from the available or unavailable extra-icon array according to isAvailable.
 */
package com.eg.laundry.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eg.laundry.activity.R;
import com.eg.laundry.types.BluetoothCommand;

public class SimpleCommandGridAdapter extends BaseListAdapter<BluetoothCommand> {

	public interface SimpleCommandListener {
		public void onCommandSelected(int cmdCode);
	}

	Integer [] unavailableIcons = {
			R.drawable.btn_xiyi_unpressed,
			R.drawable.btn_tuoshui_unpressed,
			R.drawable.btn_hougan_unpressed
			};
	
	Integer [] availableIcons = {
			R.drawable.btn_xiyi_pressed,
			R.drawable.btn_tuoshui_pressed,
			R.drawable.btn_hougan_pressed
			};
	
	Integer [] unavailableExtraIcons = {
			R.drawable.qiandao_normal,
			R.drawable.qiandao_normal,
			R.drawable.qiandao_normal,
			R.drawable.t1,
			R.drawable.t2,
			R.drawable.t3
			};
	
	Integer [] availableExtraIcons = {
			R.drawable.xijie,
			R.drawable.jianxiu,
			R.drawable.baoxiu,
			R.drawable.cshihua,
			R.drawable.cheshi,
			R.drawable.paishui
			};
	
	SimpleCommandListener listener;
	Context hostContext;

	public SimpleCommandGridAdapter( Context context, SimpleCommandListener listener ) {
		super( context ) ;
		this.listener = listener;
		hostContext = context;
	}


	@Override
	public View getView(int position, View cached, ViewGroup parent) {
		SimpleCommandViewHolder holder;
		if( cached == null ) {
			cached = inflater.inflate( R.layout.cmd_grid_item, null ) ;
			holder = new SimpleCommandViewHolder() ;
			holder.icon = (ImageView) cached.findViewById( R.id.iv_cmd );
			holder.label = ( TextView ) cached.findViewById( R.id.tv_cmd ) ;
			cached.setTag( holder ) ;
		}else {
			holder = (SimpleCommandViewHolder) cached.getTag();
		}
		
		// Only positions 0 to 2 get a background here, and either branch below replaces it.
		if (position < unavailableIcons.length)
			holder.icon.setBackgroundResource(unavailableIcons[position]);
		BluetoothCommand bc = getItem(position);
		String cmdLabel = null;
		switch( bc.getCommand() ) {
		case 1 : cmdLabel = "洗涤";
			break;
		case 2: cmdLabel = "单脱水";
			break;
		case 3: cmdLabel="烘干";
			break;
		case 4: cmdLabel="清洁";
			break;
		case 5: cmdLabel="检修";
			break;
		case 6: cmdLabel="报修";
			break;
		case 7: cmdLabel = "初始化";
			break;
		case 8: cmdLabel="测试";
			break;
		case 9: cmdLabel="排水";
			break;		
		case 10: cmdLabel="设置配对码";
			break;
		// Codes outside 1 to 10 leave cmdLabel null and the label text unchanged.
		default:
		}
		
		holder.icon.setTag(bc.getCommand());
		if (cmdLabel != null)
			holder.label.setText(cmdLabel);
		// The extra arrays are indexed by position, not by code, so the adapter needs at most six
		// items. For example, position 3 shows the fourth icon whatever its command code is.
		if (bc.isAvailable()) {
			holder.icon.setBackgroundResource(availableExtraIcons[position]);
			holder.icon.setEnabled(true);
			holder.label.setEnabled(true);
		} else {
			holder.icon.setBackgroundResource(unavailableExtraIcons[position]);
			holder.icon.setEnabled(false);
			holder.label.setEnabled(false);
		}
		// A fresh listener is attached on each bind; it reads the code from the tag only when the
		// icon is clicked.
		holder.icon.setOnClickListener(new SimpleCommandClickListener(this));

		return cached;
	}
	
	class SimpleCommandViewHolder{
		ImageView icon;
		TextView label;
	}
}
