/*
 * Purchase menu shown as a grid of four options. Each BuyCommand carries a code from 1 to 4. The
 * adapter reports the chosen command through BuyListener, and onBuySelected maps 1 to tickets, 2
 * to card and 4 to detergent, while 3 only shows a toast.
 */
package com.eg.laundry.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import com.eg.laundry.activity.base.BaseActivityWithHeader;
import com.eg.laundry.types.BuyCommand;
import com.eg.laundry.widget.BuyCommandAdapter;

import java.util.ArrayList;
import java.util.List;

public class BuyActivity extends BaseActivityWithHeader implements BuyCommandAdapter.BuyListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		List<BuyCommand> commands = new ArrayList<BuyCommand>();
		// Loop index i becomes command code i + 1, so the grid order is 1, 2, 3, 4.
		for (int i = 0; i < 4; ++i) {
			BuyCommand command = new BuyCommand();
			
			switch (i) {
				case 0:
					command.setBuyCommand(1);
					break;
					
				case 1:
					command.setBuyCommand(2);
					break;
					
				case 2:
					command.setBuyCommand(3);
					break;
					
				case 3:
					command.setBuyCommand(4);
					break;
			}
			
			commands.add(command);
		}

		GridView buyMenu = (GridView)findViewById(R.id.gv_buy_menu);
		BuyCommandAdapter adapter = new BuyCommandAdapter(this, this);
		adapter.setItems(commands);
		
		buyMenu.setAdapter(adapter);
	}
	

	@Override
	protected View createContentView() {
		return inflater.inflate(R.layout.activity_buy, null);
	}

	
	@Override
	public void onBuySelected(BuyCommand command) {
		// Stays null for code 3 or any unlisted code, so the check below starts no activity.
		Intent intent = null; 
		switch (command.getBuyCommand()) {
			case 1:
				intent = new Intent(this, BuyTicketsActivity.class);
				break;
				
			case 2:
				intent = new Intent(this, BuyCardActivity.class);
				break;
				
			case 3:
				Toast.makeText(this, "敬请期待...", Toast.LENGTH_SHORT).show();
				break;
				
			case 4:
				intent = new Intent(this, BuyDetergentActivity.class);
				break;
		}
		
		if (intent != null) {
			this.startActivity(intent);
		}
	}
}
