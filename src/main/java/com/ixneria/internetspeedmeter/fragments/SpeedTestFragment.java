/*
 * Keeps five text views in step with the speeds published in TrafficData and the totals in
 * todaydata, using a refresh that reposts itself every second on the main thread. onCreateView
 * binds the views, onResume draws at once and starts the chain, and onPause removes the pending
 * refresh. The views must be bound before onResume, because refresh writes straight to them.
 */
package com.ixneria.internetspeedmeter.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixneria.forcelte.internetspeedmeter.R;
import com.ixneria.internetspeedmeter.Int_utils.TrafficData;
import com.ixneria.internetspeedmeter.Int_utils.UsageRecord;

/**
 * Shows the current speeds and today's use, refreshed once a second while shown.
 */
public class SpeedTestFragment extends Fragment {
    /**
     * A no-argument Handler uses the looper of the thread that creates it, the main one for a
     * fragment, so refresh may touch views.
     */
    private final Handler handler = new Handler();
    private TextView downloadText;
    private TextView uploadText;
    private TextView wifiText;
    private TextView mobileText;
    private TextView totalText;

    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            SharedPreferences todayData = getActivity().getSharedPreferences("todaydata", Context.MODE_PRIVATE);
            // The date is left blank because only the formatted wifi, mobile and total strings are
            // shown. Values missing from todaydata read as 0.
            UsageRecord today = new UsageRecord("", todayData.getLong("wifi", 0), todayData.getLong("mobile", 0));
            // For example, a speed of 2048 shows as "Download: 2 KB/s".
            downloadText.setText("Download: " + UsageRecord.size(TrafficData.currentDownloadSpeed) + "/s");
            uploadText.setText("Upload: " + UsageRecord.size(TrafficData.currentUploadSpeed) + "/s");
            wifiText.setText("Today " + today.wifi);
            mobileText.setText("Today " + today.mobile);
            totalText.setText("Today " + today.total);
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.int_fragment_speedtest, container, false);
        downloadText = (TextView) rootView.findViewById(R.id.tv_download);
        uploadText = (TextView) rootView.findViewById(R.id.tv_upload);
        wifiText = (TextView) rootView.findViewById(R.id.tv_wifi);
        mobileText = (TextView) rootView.findViewById(R.id.tv_mobile);
        totalText = (TextView) rootView.findViewById(R.id.tv_total);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Calling run directly paints the current values without waiting a second, and its post at
        // the end starts the chain.
        refresh.run();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes every pending post of refresh, so no update reaches the views while the fragment
        // is paused.
        handler.removeCallbacks(refresh);
    }
}
