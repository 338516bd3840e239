/*
 * Holds measurement state as static fields that DataService writes from the main looper and the
 * screens read.
 */
package com.ixneria.internetspeedmeter.Int_utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Speeds measured by DataService, in bytes a second. The histories hold the last 300 seconds,
 * oldest first, and start filled with 0.
 */
public class TrafficData {
    /**
     * Stays at 300 entries only because each writer adds one and removes one. It advances only
     * while DataService.graphActive is true.
     */
    public static List<Long> downloadHistory = new ArrayList<>(Collections.nCopies(300, 0L));
    public static List<Long> uploadHistory = new ArrayList<>(Collections.nCopies(300, 0L));
    public static Long currentDownloadSpeed = 0L;
    public static Long currentUploadSpeed = 0L;
}
