/*
 * Shows a grid of BluetoothCommand items, each as an icon and a text label, reusing rows through
 * the CommandViewHolder kept in each row's tag. getView picks the label by command code. It sets
 * the icon background from the available or unavailable array according to isAvailable, and
 * enables or disables the icon and label to match. It stores the code in the icon's tag, where
 * CommandClickListener reads it to call the WashCommandListener.
 */
package com.eg.laundry.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eg.laundry.activity.R;
import com.eg.laundry.types.BluetoothCommand;

/**
 *洗衣管理服务选择菜单
 */
public class CommandGridAdapter extends BaseListAdapter<BluetoothCommand> {

	public interface WashCommandListener {
		public void onCommandSelected(int cmdCode);
	}

	/**
	 * unavailableIcons and availableIcons are indexed by command code minus one, not by list
	 * position. A code with no entry gets no background.
	 */
	Integer [] unavailableIcons = {
			R.drawable.btn_xiyi_unpressed,
			R.drawable.btn_tuoshui_unpressed,
			R.drawable.btn_hougan_unpressed,
			R.drawable.qiandao_normal,
			R.drawable.qiandao_normal,
			R.drawable.qiandao_normal,
			R.drawable.t1,
			R.drawable.t2,
			R.drawable.t3
			};
	
	Integer [] availableIcons = {
			R.drawable.btn_xiyi_pressed,
			R.drawable.btn_tuoshui_pressed,
			R.drawable.btn_hougan_pressed,
			R.drawable.xijie,
			R.drawable.jianxiu,
			R.drawable.baoxiu,
			R.drawable.cshihua,
			R.drawable.cheshi,
			R.drawable.paishui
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
	
	WashCommandListener listener;
	Context hostContext;
	
	public CommandGridAdapter( Context context, WashCommandListener listener ) {
		super( context ) ;
		this.listener = listener;
		hostContext = context;
	}

	@Override
	public View getView(int position, View cached, ViewGroup parent) {
		CommandViewHolder holder;
		if( cached == null ) {
			cached = inflater.inflate( R.layout.cmd_grid_item, null ) ;
			holder = new CommandViewHolder() ;
			holder.icon = (ImageView) cached.findViewById( R.id.iv_cmd );
			holder.label = ( TextView ) cached.findViewById( R.id.tv_cmd ) ;
			cached.setTag( holder ) ;
		}else {
			holder = (CommandViewHolder) cached.getTag();
		}
		
		BluetoothCommand bc = getItem(position);
		holder.icon.setBackgroundResource(iconFor(unavailableIcons, bc.getCommand()));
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
		// Codes outside 1 to 10 leave cmdLabel null, so the label text is not touched and a reused
		// row keeps its earlier text.
		default:
		}
		// The code goes on the icon rather than the row, because the click listener receives the
		// icon view and reads its tag.
		holder.icon.setTag(bc.getCommand());
		if (cmdLabel != null)
			holder.label.setText(cmdLabel);
		if (bc.isAvailable()) {
			holder.icon.setBackgroundResource(iconFor(availableIcons, bc.getCommand()));
			holder.icon.setEnabled(true);
			holder.label.setEnabled(true);
		} else {
			holder.icon.setBackgroundResource(iconFor(unavailableIcons, bc.getCommand()));
			holder.icon.setEnabled(false);
			holder.label.setEnabled(false);
		}
		// A new listener is attached on every bind. It holds only the adapter, so it reads
		// whatever code is in the tag at click time.
		holder.icon.setOnClickListener(new CommandClickListener(this));

		return cached;
	}
	
	/**
	 * Maps a command code to array slot code minus one and returns 0 when that slot is out of
	 * range. For example, code 9 gives index 8, the last of nine icons. Code 10 gives index 9 and
	 * returns 0, which removes the background.
	 */
	private int iconFor(Integer[] icons, int cmdCode) {
		int index = cmdCode - 1;
		return (index >= 0 && index < icons.length) ? icons[index] : 0;
	}
	
	class CommandViewHolder{
		ImageView icon;
		TextView label;
	}
}
