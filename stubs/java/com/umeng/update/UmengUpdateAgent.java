/*
 * Stand-in for the Umeng update service's agent, which no registry here serves: it has no update
 * service to ask, so it never finds an update and shows nothing.
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

    /**
     * Unlike Umeng's agent, which asks its server and can show an update dialog, this runs
     * nothing.
     */
    public static void update(Context context) {
        // No update service stands behind this stand-in: no update is found.
    }

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
        // Without an update to download, the network kind does not matter.
    }
}
