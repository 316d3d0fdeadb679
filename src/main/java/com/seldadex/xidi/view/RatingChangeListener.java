/*
 * Copies every rating change, whether from the user or from code, into the CustomAlertDialog's
 * rating field.
 */
package com.seldadex.xidi.view;

import android.widget.RatingBar;

class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {

    final CustomAlertDialog builder;

    RatingChangeListener(CustomAlertDialog builder) {
        this.builder = builder;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        builder.rating = rating;

    }
}
