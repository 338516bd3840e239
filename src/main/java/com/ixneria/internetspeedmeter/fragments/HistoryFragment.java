/*
 * Builds the history list from the monthdata file once, when the view is created. It collects the
 * distinct dates in the keys and sorts them by the date each parses to, newest first. Each date
 * becomes a UsageRecord with that day's Wi-Fi and mobile totals, and a missing half counts as
 * zero. The list is a snapshot: it is not refreshed while the fragment stays on screen.
 */
package com.ixneria.internetspeedmeter.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixneria.forcelte.internetspeedmeter.R;
import com.ixneria.internetspeedmeter.Int_utils.UsageRecord;
import com.ixneria.internetspeedmeter.SpeedHistoryAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A card a day from "monthdata" (keys date_wifi and date_mobile), the newest first.
 */
public class HistoryFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.int_fragment_history, container, false);
        SharedPreferences monthData = getActivity().getSharedPreferences("monthdata", Context.MODE_PRIVATE);
        List<String> dates = new ArrayList<>();
        for (String key : monthData.getAll().keySet()) {
            // Cutting at the last underscore leaves any earlier underscore in the date part. Every
            // key must contain an underscore, or lastIndexOf returns -1 and substring throws.
            String date = key.substring(0, key.lastIndexOf('_'));
            // A day with both types has two keys, so contains() keeps just one entry per date.
            if (!dates.contains(date)) {
                dates.add(date);
            }
        }
        final SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy");
        Collections.sort(dates, new Comparator<String>() {
            @Override
            public int compare(String date1, String date2) {
                try {
                    // The arguments are swapped so later dates sort first. Comparing parsed dates
                    // rather than the text keeps month names and years from deciding the order.
                    return dateFormat.parse(date2).compareTo(dateFormat.parse(date1));
                } catch (ParseException e) {
                    // A date that fails to parse compares equal to everything, so its place in the
                    // list is left to the sort.
                    return 0;
                }
            }
        });
        List<UsageRecord> records = new ArrayList<>();
        for (String date : dates) {
            // A day with only one type stored gets 0 for the other. For example, Wi-Fi 2048 alone
            // shows "Total: 2 KB".
            records.add(new UsageRecord(date, monthData.getLong(date + "_wifi", 0), monthData.getLong(date + "_mobile", 0)));
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new SpeedHistoryAdapter(getActivity(), records));
        return recyclerView;
    }
}
