/*
 * Copies each rating change from a RatingBar into the helper's rating field. Changes made by the
 * user and changes made in code are both stored.
 */
package com.eg.laundry.widget;

import android.widget.RatingBar;

class RatingChangeListener  implements  RatingBar.OnRatingBarChangeListener
{
	final AlertDialogHelper  builder;
	
	RatingChangeListener(AlertDialogHelper builder)
	{
		this.builder = builder;
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser)
	{
		builder.rating = rating;
	}
}
