/*
 * Formats byte counts as labelled text. The constructor builds the Wi-Fi, mobile and total strings
 * for one day, and the static size helper, also used for speeds, picks B, KB, MB or GB.
 */
package com.ixneria.internetspeedmeter.Int_utils;

import java.text.DecimalFormat;

/**
 * One day's data use as the text a card shows.
 */
public class UsageRecord {
    public String date;
    public String wifi;
    public String mobile;
    public String total;

    public UsageRecord(String date, long wifi, long mobile) {
        this.date = date;
        this.wifi = "Wi-Fi: " + size(wifi);
        this.mobile = "Mobile: " + size(mobile);
        // The total is summed from the raw counts before formatting, not from the rounded parts.
        this.total = "Total: " + size(wifi + mobile);
    }

    /**
     * Each unit is 1024 times the one before, shown with up to two decimals and trailing zeros
     * dropped. So 1023 gives "1023 B", 1536 gives "1.5 KB" and 1048576 gives "1 MB".
     */
    public static String size(long bytes) {
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        if (bytes < 1024) {
            return bytes + " B";
        } else if (bytes < 1024 * 1024) {
            return decimalFormat.format(bytes / 1024.0) + " KB";
        } else if (bytes < 1024 * 1024 * 1024) {
            return decimalFormat.format(bytes / 1048576.0) + " MB";
        }
        return decimalFormat.format(bytes / 1073741824.0) + " GB";
    }
}
