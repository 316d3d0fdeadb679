/*
 * Fills a grid of buy-menu buttons from BuyCommand items, reusing each row through the holder kept
 * in its tag. getView stores the current command in the button's tag and labels the button by
 * command code; BuyClickListener reads that tag on click and hands the command to the BuyListener.
 */
package com.eg.laundry.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.eg.laundry.activity.R;
import com.eg.laundry.types.BuyCommand;

public class BuyCommandAdapter extends BaseListAdapter<BuyCommand> {

	public interface BuyListener {
		public void onBuySelected(BuyCommand cmd);
	}
	
	BuyListener listener;
	
	public BuyCommandAdapter(Context context, BuyListener listener) {
		super(context);
		this.listener = listener;
	}
	
	@Override
	public View getView(int position, View cached, ViewGroup parent) {
		BuyViewHolder holder;
		if(cached==null) {
			cached = inflater.inflate(R.layout.buy_menu_grid_item, null);
			holder = new BuyViewHolder();
			holder.button = (Button) cached.findViewById(R.id.btn_buy_what);
			holder.button.setOnClickListener(new BuyClickListener(this, holder));
			cached.setTag(holder);
		}else {
			holder = (BuyViewHolder) cached.getTag();
		}
		
		BuyCommand bc = getItem(position);
		// The tag is reset on every bind, so a reused button reports the command it now shows.
		holder.button.setTag(bc);
		switch(bc.getBuyCommand()) {
		case 1:
			holder.button.setText("洗衣券");
			break;
		case 3:
			holder.button.setText("外卖");
			break;
		case 4:
			holder.button.setText("优净推荐");
			break;
		case 2:
			holder.button.setText("洗衣卡");
			break;
		// Codes other than 1 to 4 leave the text untouched, so a reused button keeps its earlier
		// label.
		default:
			break;
		}
		return cached;
	}
	
	class BuyViewHolder
	{
		Button button;

		private BuyViewHolder() {}
	}
	
}
