/*
 * Feeds a RecyclerView with UsageRecord rows, each inflated from int_cardlayout and showing date,
 * wifi, mobile and total text. The adapter keeps a reference to the caller's list rather than a
 * copy. getItemCount and binding therefore follow whatever that list holds, but RecyclerView only
 * redraws after a notify call.
 */
package com.ixneria.internetspeedmeter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixneria.forcelte.internetspeedmeter.R;
import com.ixneria.internetspeedmeter.Int_utils.UsageRecord;

import java.util.List;

public class SpeedHistoryAdapter extends RecyclerView.Adapter<SpeedHistoryAdapter.SpeedViewHolder> {

    public List<UsageRecord> records;

    public SpeedHistoryAdapter(Context context, List<UsageRecord> records) {
        this.records = records;
    }

    @Override
    public void onBindViewHolder(SpeedViewHolder holder, int position) {
        // position runs from 0 to getItemCount() - 1, so it always indexes a record in the list.
        UsageRecord record = records.get(position);
        holder.dateText.setText(record.date);
        holder.wifiText.setText(record.wifi);
        holder.mobileText.setText(record.mobile);
        holder.totalText.setText(record.total);
    }

    @Override
    public SpeedViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // The parent is passed only so the card gets proper layout params. attachToRoot is false
        // because RecyclerView attaches the view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.int_cardlayout, viewGroup, false);
        return new SpeedViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.records.size();
    }

    public class SpeedViewHolder extends RecyclerView.ViewHolder {
        protected TextView dateText;
        protected TextView mobileText;
        protected TextView totalText;
        protected TextView wifiText;

        /**
         * The four TextViews are looked up once per holder, so onBindViewHolder only sets text and
         * never searches the view tree.
         */
        public SpeedViewHolder(View view) {
            super(view);
            dateText = (TextView) view.findViewById(R.id.id_date);
            wifiText = (TextView) view.findViewById(R.id.id_wifi);
            mobileText = (TextView) view.findViewById(R.id.mobile);
            totalText = (TextView) view.findViewById(R.id.total);
        }
    }
}
