/*
 * Stores one boolean, whether the user agreed to the protocol, in the private preferences file
 * shared_info. All access goes through one instance bound to the application context. Reads
 * default to false, so a fresh install counts as not agreed.
 */
package com.pridavel.game.protocol;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the app's stored flags in SharedPreferences, so they outlast the process.
 */
public class SharedInfoService {

    private static final String KEY_IS_AGREE_PROTOCOL = "is_agree_protocol";

    private static SharedInfoService sInstance;

    /**
     * Used only in getInstance, to tell whether the cached instance belongs to the current
     * application.
     */
    private final Context           mContext;
    private final SharedPreferences mPreferences;

    private SharedInfoService(Context context) {
        mContext = context;
        mPreferences = context.getSharedPreferences("shared_info", Context.MODE_PRIVATE);
    }

    /**
     * One instance per application: a new application, as in each Robolectric test, gets its own.
     */
    public static synchronized SharedInfoService getInstance(Context context) {
        // The application context keeps the static field from holding on to an activity.
        Context app = context.getApplicationContext();
        if (sInstance == null || sInstance.mContext != app) {
            sInstance = new SharedInfoService(app);
        }
        return sInstance;
    }

    public boolean getIsAgreeProtocol() {
        return mPreferences.getBoolean(KEY_IS_AGREE_PROTOCOL, false);
    }

    public void setIsAgreeProtocl(boolean isAgree) {
        // apply updates the in-memory preferences at once and writes to disk in the background. A
        // following getIsAgreeProtocol therefore already sees the new value.
        mPreferences.edit().putBoolean(KEY_IS_AGREE_PROTOCOL, isAgree).apply();
    }
}
