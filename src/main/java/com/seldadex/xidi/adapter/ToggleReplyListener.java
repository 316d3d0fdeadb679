/*
 * Expands or collapses a ReplyAdapter row's reply list on click and swaps the toggle button's icon
 * to match.
 */
package com.seldadex.xidi.adapter;

import android.view.View;

import com.seldadex.xidi.R;

class ToggleReplyListener implements View.OnClickListener {
    private final ReplyAdapter.ReplyViewHolder holder;

    ToggleReplyListener(ReplyAdapter.ReplyViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View arg0) {
        // Only GONE counts as collapsed; VISIBLE or INVISIBLE both lead to hiding.
        if (holder.replyLayout.getVisibility() == View.GONE) {
            holder.replyLayout.setVisibility(View.VISIBLE);
            holder.toggleButton.setImageResource(R.drawable.trangle_button);
        } else {
            holder.toggleButton.setImageResource(R.drawable.trangle_top);
            holder.replyLayout.setVisibility(View.GONE);
        }
    }
}
