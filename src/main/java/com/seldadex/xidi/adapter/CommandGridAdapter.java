/*
 * Builds the cells of a command grid from BluetoothCommand items. Each cell's label comes from its
 * command code, and for codes 1 to 3 the ServicePackage labels replace string resources when a
 * provider is set. Whether a cell is enabled depends on priceMode, hasProvider and the provider's
 * prices. Enabled cells get the pressed-style icon and disabled cells the normal icon, both chosen
 * by grid position, not by command code. Icon taps reach OnCommandClickListener through
 * CommandClickListener. The setters only change fields, so a new value takes effect the next time
 * getView draws a cell.
 */
package com.seldadex.xidi.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldadex.xidi.R;
import com.seldadex.xidi.activity.base.APPContext;
import com.seldadex.xidi.util.ImageLoaderUtil;
import com.seldadex.xidi.util.ServicePackage;
import com.eg.laundry.types.BluetoothCommand;

public class CommandGridAdapter extends BaseListAdapter<BluetoothCommand> {

	Context context2;
	boolean simpleMode;
	/**
	 * Indexed by grid position in showDisabled, while pressedIcons is indexed the same way in
	 * showEnabled, so the two arrays must stay the same length and in the same order.
	 */
	Integer[] normalIcons = {R.drawable.btn_xiyi_unpressed,
							R.drawable.btn_tuoshui_unpressed,
							R.drawable.btn_hougan_unpressed,
							R.drawable.qiandao_normal,
							R.drawable.qiandao_normal,
							R.drawable.qiandao_normal,
							R.drawable.t1,R.drawable.t2,R.drawable.t3};
	
	Integer[] pressedIcons = {R.drawable.btn_xiyi_pressed,
			                 R.drawable.btn_tuoshui_pressed,
			                 R.drawable.btn_hougan_pressed, 
			                 R.drawable.xijie,R.drawable.jianxiu,R.drawable.baoxiu,
			                 R.drawable.cshihua,R.drawable.cheshi,R.drawable.paishui};
	
	
	Integer[] commandIcons = {R.drawable.cmd_kf, R.drawable.cmd_xyy, R.drawable.btn_hougan_pressed, R.drawable.xijie,R.drawable.jianxiu,R.drawable.baoxiu,
			R.drawable.cshihua,R.drawable.cheshi,R.drawable.paishui};

	Integer[] simpleNormalIcons = {R.drawable.qiandao_normal,
			R.drawable.qiandao_normal,
			R.drawable.qiandao_normal,
			R.drawable.wx_hg_unpressed,
			R.drawable.t2,
			R.drawable.t3};
	
	Integer[] simplePressedIcons = {R.drawable.xijie,R.drawable.jianxiu,R.drawable.baoxiu,R.drawable.wx_hg_pressed,
            R.drawable.cheshi,R.drawable.paishui};

	
	private ServicePackage dataProvider;
	/**
	 * When true, every position is checked against its price and the remote icons from the
	 * provider are used for positions 0 to 2.
	 */
	private boolean priceMode = false;
	private boolean hasProvider = false;
	
	
	class CommandViewHolder {
		ImageView icon;
		TextView label;
	}

	public interface OnCommandClickListener {
		void onCommandClick(int command);
	}

	OnCommandClickListener listener;
	
	public CommandGridAdapter(Context context, OnCommandClickListener listener,int type) {
		super(context);
		this.listener = listener;
		this.context2 = context;
		
		// type 1 switches to the reduced icon set
		if(type == 1) {
			// After this swap only positions 0 to 5 have an icon, against 0 to 8 in the default
			// sets.
			normalIcons = simpleNormalIcons;
			pressedIcons = simplePressedIcons;
		}
	}

	public boolean isSimpleMode() {
		return simpleMode;
	}

	public void setSimpleMode(boolean simpleMode) {
		this.simpleMode = simpleMode;
	}

	boolean pendingSimple;
	boolean hasDetergent;
	
	public boolean isDetergent() {
		return pendingSimple;
	}

	public void setPendingSimple(boolean detergent) {
		this.pendingSimple = detergent;
	}
 
	public boolean hasDetergentFlag() {
		return hasDetergent;
	}

	public void setHasDetergent(boolean hasDetergent) {
		this.hasDetergent = hasDetergent;
	}
	
	/**
	 * Logs the stack trace and returns an empty string when resId is not found, so a label lookup
	 * never yields null.
	 */
	public String getString2(int resId) {
		String ret = ""; 
		try {
			ret = context2.getResources().getString(resId);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		return ret;
	}
	public void setDataProvider(ServicePackage dataProvider) {
		this.dataProvider = dataProvider;
	}
	public void setPriceMode(boolean priceMode) {
		this.priceMode = priceMode;
	}

	public void setHasProvider(boolean hasProvider) {
		this.hasProvider = hasProvider;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommandViewHolder h = null;
		
		// Holder pattern: a new cell looks up its icon and label once and keeps them in the tag,
		// and a recycled cell reads them back from that tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.cmd_grid_item, null);
			h = new CommandViewHolder();
			h.icon = (ImageView) convertView.findViewById(R.id.iv_cmd);
			h.label = (TextView) convertView.findViewById(R.id.tv_cmd);
			convertView.setTag(h);
		} else
			h = (CommandViewHolder) convertView.getTag();
	            
		// Starts every cell as disabled, because a recycled view may still be enabled from the
		// position it showed before. The branches further down re-enable the cell where that is
		// allowed.
		showDisabled(position,h);
		
		BluetoothCommand cmd = (BluetoothCommand) getItem(position);
		String label = null;
		
		// In simple mode, codes 1 and 2 use fixed resource strings. Otherwise codes 1 to 3 use the
		// provider's labels when a provider is set. Codes 4 to 10 use fixed literals, and any
		// other code leaves label null.
		switch (cmd.getCommand()) {
		case 1: {
			if (isSimpleMode()) {
				label = getString2(R.string.cf);
			} else {
				if(dataProvider!=null) {
					label = dataProvider.getLabel1();
				} else {
				  label = getString2(R.string.xy);
				}
			}
			break;
		}
		case 2: {
			if (isSimpleMode()) {
				label = getString2(R.string.xyy);
			} else {
				if(dataProvider!=null) {
					label = dataProvider.getLabel2();
				} else {
				   label = getString2(R.string.dts);
				}
			}
			break;
		}
		case 3: {
			if(dataProvider!=null) {
				label = dataProvider.getLabel3();
			} else
			label = getString2(R.string.hg);
			break;
		}
		case 4: {
			label = "清洁";
			break;
		}
		case 5: {
			label = "检修";
			break;
		}
	
		case 6: {
			label = "报修";
			break;
		}
		case 7: {
			label = "烘干";
			break;
		}
		case 8: {
			label = "测试";
			break;
		}
		case 9: {
			label = "排水";
			break;
		}
		case 10: {
			label = "设置配对码";
			break;
		}
		}

		// Autoboxed to Integer, which is the type CommandClickListener casts the tag back to.
		h.icon.setTag(cmd.getCommand());
		
		// A null label, from an unknown command code, leaves whatever text the recycled view
		// already had.
		if (label != null)
			h.label.setText(label);
		
		// In price mode, any position is enabled only if its price is positive. Outside price
		// mode, positions 0 to 2 are enabled outright once a provider exists, and only higher
		// positions are checked against a price. Example: outside price mode, position 4 with
		// getPrice2() returning 0 ends disabled. Without hasProvider and a provider, every cell
		// stays disabled.
		if (priceMode) {
			if(hasProvider && dataProvider!=null) {
				updateButtons(position,h);
			} else 
				showDisabled(position,h);
		} else {
			if(hasProvider && dataProvider!=null) {
				if(position>2) {
				   updateButtons(position,h);
				} else {
					showEnabled(position, h);
				}
			} else {
			   showDisabled(position,h);
		     }
		}
		
		h.icon.setOnClickListener(new CommandClickListener(CommandGridAdapter.this));
		return convertView;
	}
	
	// enables a button only when its price is positive
	private void updateButtons(int position,CommandViewHolder h) {
		// Positions 3 to 5 reuse the prices of positions 0 to 2, so position 3 follows
		// getPrice1(). An exception in the branches for positions 1 to 5 is caught and ignored,
		// leaving the cell in the disabled state set at the start of getView. Positions above 5
		// are not touched here.
		switch(position) {
		case 0:
			applyPrice(position,h,dataProvider.getPrice1());
			break;
		case 1:
			try {
			   applyPrice(position,h,dataProvider.getPrice2());
			} catch(Exception e) {
			}
			
			break;
		case 2:
			try {
				applyPrice(position,h,dataProvider.getPrice3());
			} catch(Exception e) {
			}
			break;
		
		case 3:
			try {
			  applyPrice(position,h,dataProvider.getPrice1());
			} catch(Exception e) {
			}
			 break;
		case 4:
			
			try {
			  applyPrice(position,h,dataProvider.getPrice2());
			} catch(Exception e) {
			 }
			break;
		case 5:
			try {
			  applyPrice(position,h,dataProvider.getPrice3());
			} catch(Exception e) {
		
			}
			break;
		}
		
	}
	
	/**
	 * The strict comparison means a price of exactly 0.0 disables the cell, as does any negative
	 * price.
	 */
	private void applyPrice(int position,CommandViewHolder commandViewHolder,double price) {
		APPContext.logError("--------------->", "position:" +position + "price:"+price);
		
		if(price>0) {
		  showEnabled(position, commandViewHolder);
		} else {
		  showDisabled(position,commandViewHolder);
		}
		
	}
	
	private void showDisabled(int position,CommandViewHolder h) {
		h.icon.setEnabled(false);
		h.label.setEnabled(false);
		// Remote icons are loaded only in price mode and only for positions 0 to 2, with the local
		// normal icon passed along for that position. In price mode, positions above 2 keep
		// whatever image the view already had. Outside price mode, the local icon is set directly.
		if(dataProvider!=null && priceMode) {
			
			switch(position) {
			  case 0:
				  ImageLoaderUtil.display(dataProvider.getNormalIcon1(),h.icon, normalIcons[position], context2);
				  break;
			  case 1:
				  ImageLoaderUtil.display(dataProvider.getNormalIcon2(),h.icon, normalIcons[position], context2);
				  break;
			   case 2:
				   ImageLoaderUtil.display(dataProvider.getNormalIcon3(),h.icon, normalIcons[position], context2);
					  break;
			}
		} else {
		   h.icon.setImageResource(normalIcons[position]);
		}
	}
	
	private void showEnabled(int position,CommandViewHolder h) {
		h.icon.setEnabled(true);
		h.label.setEnabled(true);
		// Mirrors showDisabled: provider pressed icons for positions 0 to 2 in price mode, and the
		// local pressed icon outside price mode.
		if(dataProvider!=null && priceMode) {
			switch(position) {
			  case 0:
				  ImageLoaderUtil.display(dataProvider.getPressedIcon1(),h.icon, pressedIcons[position], context2);
				  break;
			  case 1:
				  ImageLoaderUtil.display(dataProvider.getPressedIcon2(),h.icon, pressedIcons[position], context2);
				  break;
			   case 2:
				   ImageLoaderUtil.display(dataProvider.getPressedIcon3(),h.icon, pressedIcons[position], context2);
					  break;
			}
		} else {
		   h.icon.setImageResource(pressedIcons[position]);
		
		}
	}
	
	
}
