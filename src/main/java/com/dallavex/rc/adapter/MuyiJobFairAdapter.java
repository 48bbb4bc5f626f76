/*
 * Binds a mixed list of job fairs to two item layouts: a JobFairTwo gets the card layout, any
 * other item gets the row layout, and both show the title, the address and a time of start + " - "
 * + end. getItemViewType picks the layout, so a recycled view that the list hands back always
 * matches the item's type. getView casts every item to FairAll, so the list may hold only FairAll
 * subclasses.
 */
package com.dallavex.rc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dallavex.rc.R;
import com.dallavex.rc.beans.FairAll;
import com.dallavex.rc.beans.JobFairTwo;

import java.util.List;

/** A JobFairTwo as the large card, a JobFairOne as a row, marked "可预定" when bookable. */
public class MuyiJobFairAdapter extends BaseAdapter {
    private Context mContext;
    private List<Object> mData;

    public MuyiJobFairAdapter(Context mContext, List<Object> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position) instanceof JobFairTwo ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        boolean card = getItemViewType(position) == 0;
        if (convertView == null) {
            // Inflated against parent for its layout params but not attached, because the list
            // attaches the returned view itself.
            convertView = LayoutInflater.from(mContext).inflate(card ? R.layout.item_jobfair_two : R.layout.item_jobfair_one, parent, false);
        }
        FairAll fair = (FairAll) mData.get(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(fair.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_address)).setText(fair.getAddress());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(fair.getHolddate_start() + " - " + fair.getHolddate_end());
        // Only the row layout has tv_book; it shows when predetermined_ok equals "1", and
        // "1".equals returns false for a null flag instead of throwing.
        if (!card) {
            convertView.findViewById(R.id.tv_book).setVisibility("1".equals(fair.getPredetermined_ok()) ? View.VISIBLE : View.GONE);
        }
        return convertView;
    }
}
