/*
 * Reads this device's ANDROID_ID from the system's secure settings and puts it, after a fixed
 * prefix, into one label on a full-screen, untitled screen.
 */
package org.example.chelem;

import android.app.Activity;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * Lock screen opened by the settings screen's hidden chain of long presses. It shows this
 * device's ANDROID_ID, the value SettingBaziActivity compares with "dastBazi". It only shows:
 * it writes no preference and unlocks nothing.
 */
public class LockActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_lock);
        // The id is read again each time the screen is created and is never stored; if the setting
        // were absent, getString would return null and the concatenation would show the word null.
        String id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        ((TextView) findViewById(R.id.lblDeviceId)).setText("شناسه دستگاه: " + id);
    }
}
