package com.bellalor.yubeinewsT;

import android.provider.Settings;

/**
 * The host's part: a device has an ANDROID_ID before the app starts, and Robolectric gives none.
 * Sets it, then starts the manifest's Application as it is.
 */
public class DeviceApplication extends YuBeiNewsTApplication {

    public static final String ANDROID_ID = "host-device-id";

    @Override
    public void onCreate() {
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        super.onCreate();
    }
}
