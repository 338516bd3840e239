/*
 * On any broadcast, whatever its action, starts DataService unless that service's static isRunning
 * flag says it is already running.
 */
package com.ixneria.internetspeedmeter.Int_service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DataReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!DataService.isRunning) {
            context.startService(new Intent(context, DataService.class));
        }
    }
}
