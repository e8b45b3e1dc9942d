/*
 * Saves the URL-decoded referrer from an install referrer broadcast into a private billing
 * preferences file under the key "referrer".
 */
package com.fenlerel.msdict.monetization;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.net.URLDecoder;

public class ReferrerReceiver extends BroadcastReceiver
{
    @Override
    public final void onReceive(Context context, Intent intent)
    {
        try
        {
            // Other actions are ignored, and a null action throws, which the catch swallows.
            if (intent.getAction().equals("com.android.vending.INSTALL_REFERRER"))
            {
                String referrer = intent.getStringExtra("referrer");
                if (referrer != null)
                {
                    // Malformed percent escapes throw, so nothing is stored.
                    referrer = URLDecoder.decode(referrer, "UTF-8");
                    SharedPreferences sp = context.getSharedPreferences(
                            "com.fenlerel.msdict.viewer.MSDictApp#billing",
                            Context.MODE_PRIVATE);
                    // commit writes synchronously, before onReceive returns.
                    sp.edit().putString("referrer", referrer).commit();
                }
            }
        }

        catch (Exception e)
        {
        }
    }
}
