/*
 * Builds the game screen from two intent extras and the default preferences: the start extra picks
 * the heading, the rooBazi extra shows or hides the open-play label, and four stored names fill
 * the player list. Only the new-game path writes anything back, clearing newGame so the menu can
 * enable Restart the next time it resumes.
 */
package org.example.chelem;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * Game screen opened by the menu: start=1 from btnStart (new game), start=2 from btnRestart
 * (continue). rooBazi=1 means the hands are played face up. The game's play itself is not part
 * of this program yet; the screen shows the game, its players and its mode.
 */
public class Play1Activity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_play1);

        // A missing extra counts as 1, a new game; any value other than 1, such as the 2 that
        // Restart sends, shows the continue heading.
        int start = getIntent().getIntExtra("start", 1);
        // Only exactly 1 shows the label; a missing extra gives 0 and hides it.
        int rooBazi = getIntent().getIntExtra("rooBazi", 0);
        // The names are read when the screen is created, so a name saved just before Restart is
        // already shown, as in the test that expects Sara in the second line.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        ((TextView) findViewById(R.id.lblStart)).setText(start == 1 ? "بازی جدید" : "ادامه بازی قبلی");
        // Same defaults as SettingBaziActivity.
        ((TextView) findViewById(R.id.lblPlayers)).setText(prefs.getString("yourName", "شما") + "\n"
                + prefs.getString("cpu1Name", "شریک شما") + "\n"
                + prefs.getString("cpu2Name", "اندروید1") + "\n"
                + prefs.getString("cpu3Name", "اندروید2"));
        // GONE, not INVISIBLE, also releases the label's space in the layout.
        findViewById(R.id.lblRooBazi).setVisibility(rooBazi == 1 ? View.VISIBLE : View.GONE);
        // A started game can be continued: this enables the menu's Restart button.
        if (start == 1) prefs.edit().putBoolean("newGame", false).commit();
    }
}
