/*
 * Builds the full-screen main menu. It scales and styles seven menu buttons from the layout, then
 * opens the game, settings, help and about screens, requests and shows a Tapsell video, or closes.
 * The int flag rooBazi is read from default preferences in onCreate, flipped by a hidden chain of
 * long presses on four invisible corner views, sent to the game screen with each start, and
 * written back in onDestroy. On first run setPref seeds the "Prefs" file with default game
 * settings. All sizes go through dpToPxX, dpToPxY and spToPx, which scale by screen width or
 * height rather than by density.
 */
package org.example.chelem;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import co.ronash.pushe.Pushe;

import ir.tapsell.sdk.Tapsell;
import ir.tapsell.sdk.TapsellAd;
import ir.tapsell.sdk.TapsellAdRequestListener;
import ir.tapsell.sdk.TapsellAdRequestOptions;
import ir.tapsell.sdk.TapsellAdShowListener;
import ir.tapsell.sdk.TapsellShowOptions;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
import static android.widget.Toast.LENGTH_LONG;

//**************************************************************************
//*               MainActivity                                             *
//**************************************************************************
public class MainActivity extends Activity   {
    private Button btnStart,btnAbout,btnExit,btnSettings,btnRestart,btnRahnama,btnHemayat;
    /**
     * Last value read in onResume. True, which is also the default when the key is unset, disables
     * the restart button.
     */
    private boolean newGame;
    ImageView btnRoo1,btnRoo2,btnRoo3,btnRoo4;
    /**
     * Holds 0 or 1 and is flipped only by the corner long-press chain. It is sent to Play1Activity
     * as an extra and saved under the same key by onDestroy.
     */
    int rooBazi=0;
    RelativeLayout layout;
    /**
     * Scratch params that every block reuses. Each block creates a fresh instance before assigning
     * it, so no two views share one params object.
     */
    RelativeLayout.LayoutParams lp;
    //**************************************************************************
    //*                    onCreate                                            *
    //**************************************************************************
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Must run before setContentView, because requesting a window feature after content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Hides the status bar, so together with the missing title the menu covers the whole
        // screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        Pushe.initialize(this, true); // Initializing Pushe
        Tapsell.initialize(this, "YOUR_TAPSELL_APP_KEY"); // Initializing Tapsell

// شناسهی مربوط به حالت رو بازی کردن
        rooBazi=PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("rooBazi", 0);
        // Only warns the user. The value just read is already what the next game started from this
        // menu will receive.
        if(rooBazi==1)
            Toast.makeText(MainActivity.this,"*توجه :\nبرنامه در حالت رو بازی کردن تنظیم است!!!", Toast.LENGTH_LONG).show();
// چهار نقطه روی صفحه برای ورود به حالت رو بازی کردن
        layout = ((RelativeLayout) findViewById(R.id.mainLayout));
        // The four corner views have no image, so they are invisible squares that exist only to
        // catch long presses.
        btnRoo1 = new ImageView(this);
        lp = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        // The size is 40 in both directions, but width and height go through different scalers. In
        // portrait on a 720 x 1280 screen that gives 90 x 96 px, so the view is generally not
        // square in pixels.
        lp.width = dpToPxX(40);
        lp.height = dpToPxY(40);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        btnRoo1.setLayoutParams(lp);
        layout.removeView(btnRoo1);layout.addView(btnRoo1);

        btnRoo2 = new ImageView(this);
        lp = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        lp.width = dpToPxX(40);
        lp.height = dpToPxY(40);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        btnRoo2.setLayoutParams(lp);
        layout.removeView(btnRoo2);layout.addView(btnRoo2);

        btnRoo3 = new ImageView(this);
        lp = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        lp.width = dpToPxX(40);
        lp.height = dpToPxY(40);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        btnRoo3.setLayoutParams(lp);
        layout.removeView(btnRoo3);layout.addView(btnRoo3);

        btnRoo4 = new ImageView(this);
        lp = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        lp.width = dpToPxX(40);
        lp.height = dpToPxY(40);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        btnRoo4.setLayoutParams(lp);
        layout.removeView(btnRoo4);layout.addView(btnRoo4);

        // Long presses arm the corners in order. Corner 1 installs the listener on corner 2,
        // corner 2 installs one on corner 3, and corner 3 installs the toggle on corner 4. A long
        // press on corner 2, 3 or 4 before its predecessor does nothing. Once armed, corner 4
        // keeps its listener, so later long presses on it alone keep flipping the flag.
        btnRoo1.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View view) {
                btnRoo2.setOnLongClickListener(new View.OnLongClickListener() {
                    public boolean onLongClick(View view) {
                        btnRoo3.setOnLongClickListener(new View.OnLongClickListener() {
                            public boolean onLongClick(View view) {
                                btnRoo4.setOnLongClickListener(new View.OnLongClickListener() {
                                    public boolean onLongClick(View view) {
                                        // Flips between 0 and 1. The change is held only in memory
                                        // here and reaches preferences in onDestroy.
                                        if(rooBazi==0){rooBazi=1;Toast.makeText(MainActivity.this,"حالت رو بازی کردن فعال شد.",LENGTH_LONG).show();}
                                        else {rooBazi=0;Toast.makeText(MainActivity.this,"حالت رو بازی کردن غیر فعال شد.",LENGTH_LONG).show();}
                                        // Returning false leaves the long click unconsumed, so a
                                        // normal click may follow. None of the corner views has a
                                        // click listener.
                                        return false;
                                    }});
                                return false;
                            }});
                        return false;
                    }});
                return false;
            }});
//***************************************************************************
//*                      درج تنظیمات در برنامه                               *
//***************************************************************************
        setPref();

        // Replaces whatever background the layout file set on the root.
        layout.setBackground(getResources().getDrawable(R.drawable.backgroundabout));

        // top is the restart button's vertical offset. The buttons step down by 40: 110, 150, 190,
        // 230, 270, 310, 350, each passed through dpToPxY. ftSize is computed once and shared by
        // all seven buttons.
        int top = 110,ftSize=spToPx(30);
        // Loads the font from the app assets once and shares it across every button.
        // createFromAsset throws if the file is missing.
        final Typeface nazanin = Typeface.createFromAsset(getAssets(), "font/BNaznnBd.ttf");

//******************************************************************
//*                   btnRestart.                                  *
//******************************************************************
        btnRestart = ((Button) findViewById(R.id.buttonRestart));
        // Width and left margin scale with screen width and the top margin with screen height, so
        // the column keeps its proportions on any screen.
        lp = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        lp.width = dpToPxX(210);
        lp.setMargins(dpToPxX(40), dpToPxY(top), 0, 0);
        btnRestart.setLayoutParams(lp);
        btnRestart.setTypeface(nazanin);
        btnRestart.setTextSize(ftSize);
        btnRestart.setTextColor(Color.YELLOW);
        btnRestart.setGravity(Gravity.CENTER);

        btnRestart.setOnClickListener(new View.OnClickListener() {
            public void onClick(View V) {
                // White marks the pressed button, and onResume turns it yellow again when this
                // menu comes back.
                btnRestart.setTextColor(Color.WHITE);
                Intent intent = new Intent(MainActivity.this, Play1Activity.class);
                // This intent differs from btnStart's only in start being 2 instead of 1.
                intent.putExtra("start", 2);
                // Sends the in-memory flag, so a toggle made in this session applies even before
                // onDestroy saves it.
                intent.putExtra("rooBazi", rooBazi);
                MainActivity.this.startActivity(intent);
            }
        });
//******************************************************************
//*                   btnStart.                                    *
//******************************************************************
        btnStart = ((Button) findViewById(R.id.buttonPlay1));
        lp = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        lp.width =dpToPxX(210);
        lp.setMargins(dpToPxX(40), dpToPxY(150), 0, 0);
        btnStart.setLayoutParams(lp);
        btnStart.setTypeface(nazanin);
        btnStart.setTextSize(ftSize);
        btnStart.setTextColor(Color.YELLOW);
        btnStart.setGravity(Gravity.CENTER);

        btnStart.setOnClickListener(new View.OnClickListener() {
            public void onClick(View V) {
                btnStart.setTextColor(Color.WHITE);
                Intent intent = new Intent(MainActivity.this, Play1Activity.class);
                intent.putExtra("start", 1);
                intent.putExtra("rooBazi", rooBazi);
                MainActivity.this.startActivity(intent);
            }
        });
//******************************************************************
//*                   btnSettings.                                 *
//******************************************************************
        btnSettings = ((Button) findViewById(R.id.buttonSettings));
        lp = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        lp.width = dpToPxX(210);
        lp.setMargins(dpToPxX(40), dpToPxY(190), 0, 0);
        btnSettings.setLayoutParams(lp);
        btnSettings.setTypeface(nazanin);
        btnSettings.setTextSize(ftSize);
        btnSettings.setTextColor(Color.YELLOW);
        btnSettings.setGravity(Gravity.CENTER);

        btnSettings.setOnClickListener(new View.OnClickListener() {
            public void onClick(View V) {
                btnSettings.setTextColor(Color.WHITE);
                // No extras are passed, unlike the two game-start buttons.
                Intent intent = new Intent(MainActivity.this, SettingBaziActivity.class);
                MainActivity.this.startActivity(intent);
            }
        });
//******************************************************************
//*                   btnRahnama.                                  *
//******************************************************************
        btnRahnama = ((Button) findViewById(R.id.buttonRahnama));
        lp = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        lp.width = dpToPxX(210);
        lp.setMargins(dpToPxX(40), dpToPxY(230), 0, 0);
        btnRahnama.setLayoutParams(lp);
        btnRahnama.setTypeface(nazanin);
        btnRahnama.setTextSize(ftSize);
        btnRahnama.setTextColor(Color.YELLOW);
        btnRahnama.setGravity(Gravity.CENTER);

        btnRahnama.setOnClickListener(new View.OnClickListener() {
            public void onClick(View V) {
                btnRahnama.setTextColor(Color.WHITE);
                Intent intent = new Intent(MainActivity.this, HelpActivity.class);
                MainActivity.this.startActivity(intent);
            }
        });
//******************************************************************
//*                   btnAbout.                                    *
//******************************************************************
        btnAbout = ((Button) findViewById(R.id.buttonAbout));
        lp = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        lp.width = dpToPxX(210);
        lp.setMargins(dpToPxX(40), dpToPxY(270), 0, 0);
        btnAbout.setLayoutParams(lp);
        btnAbout.setTypeface(nazanin);
        btnAbout.setTextSize(ftSize);
        btnAbout.setTextColor(Color.YELLOW);
        btnAbout.setGravity(Gravity.CENTER);

        btnAbout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View V) {
                btnAbout.setTextColor(Color.WHITE);
                Intent intent = new Intent(MainActivity.this, AboutActivity.class);
                MainActivity.this.startActivity(intent);
            }
        });
//******************************************************************
//*                   btnHemayat.                                  *
//******************************************************************
        btnHemayat = ((Button) findViewById(R.id.buttonHemayat));
        lp = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        lp.width = dpToPxX(210);
        lp.setMargins(dpToPxX(40), dpToPxY(310), 0, 0);
        // The extra horizontal-centre rule is this button's only layout difference from the
        // others.
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        btnHemayat.setLayoutParams(lp);
        btnHemayat.setTypeface(nazanin);
        btnHemayat.setTextSize(ftSize);
        btnHemayat.setTextColor(Color.YELLOW);
        btnHemayat.setGravity(Gravity.CENTER);

        btnHemayat.setOnClickListener(new View.OnClickListener() {
            public void onClick(View V) {
                btnHemayat.setTextColor(Color.WHITE);
                TapsellAdRequestOptions adRequestOptions = new TapsellAdRequestOptions(1);
                // The request runs asynchronously. Each failure callback below shows a message or
                // logs, then makes the button yellow again, because the menu stays in front and
                // would otherwise keep the white pressed colour until the next onResume.
                Tapsell.requestAd(MainActivity.this, "YOUR_TAPSELL_ZONE_ID", adRequestOptions,
                        new TapsellAdRequestListener() {
                            @Override
                            public void onError(String error) {
                                // Shows the SDK's error text to the user as it is.
                                msg(error);
                                btnHemayat.setTextColor(Color.YELLOW);
                            }

                            @Override
                            public void onAdAvailable(TapsellAd ad) {
                                // Only a non-null, valid ad is shown. The other two branches log
                                // and restore yellow, since no ad activity starts.
                                if (ad != null && ad.isValid()) {
                                    TapsellShowOptions showOptions = new TapsellShowOptions();
                                    // Back is allowed to close the ad and the ad runs immersive.
                                    // The rotation value and the dialog flag are passed straight
                                    // to the SDK.
                                    showOptions.setBackDisabled(false);
                                    showOptions.setImmersiveMode(true);
                                    showOptions.setRotationMode(3);
                                    showOptions.setShowDialog(true);
                                    ad.show(MainActivity.this, showOptions, new TapsellAdShowListener() {
                                        @Override
                                        public void onOpened(TapsellAd tapsellAd) {
                                            // Both show callbacks only log, so the button colour
                                            // is not touched while the ad is up.
                                            Log.e("tapsell", "ad opened");
                                        }

                                        @Override
                                        public void onClosed(TapsellAd tapsellAd) {
                                            Log.e("tapsell", "ad closed");

                                        }
                                    });
                                } else if (ad == null) {
                                    Log.e("tapsell", "null ad");
                                    btnHemayat.setTextColor(Color.YELLOW);
                                } else {
                                    // Logs why the ad failed validation before giving up.
                                    Log.e("tapsell", "ad file removed? " + ad.isFileRemoved());
                                    Log.e("tapsell", "invalid ad, id=" + ad.getId());
                                    btnHemayat.setTextColor(Color.YELLOW);
                                }
                            }

                            @Override
                            public void onNoAdAvailable() {
                                msg("متاسفانه ویدیوی تبلیغاتی در دسترس نیست !\nلطفا بعدا دوباره تلاش فرمایید.");
                                btnHemayat.setTextColor(Color.YELLOW);
                            }

                            @Override
                            public void onNoNetwork() {
                                msg("شبکه اینترنت متصل نیست !");
                                btnHemayat.setTextColor(Color.YELLOW);
                            }

                            @Override
                            public void onExpiring(TapsellAd ad) {
                                // An ad that expires before use is reported to the user like any
                                // other failure.
                                msg("زمان دریافت ویدیوی تبلیغاتی به سر رسید !\nلطفا بعدا دوباره تلاش فرمایید.");
                                btnHemayat.setTextColor(Color.YELLOW);
                            }
                        });
            }
        });
//******************************************************************
//*                   btnExit.                                     *
//******************************************************************
        btnExit = ((Button) findViewById(R.id.buttonExit));
        lp = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        lp.width = dpToPxX(210);
        lp.setMargins(dpToPxX(40), dpToPxY(350), 0, 0);
        btnExit.setLayoutParams(lp);
        btnExit.setTypeface(nazanin);
        btnExit.setTextSize(ftSize);
        btnExit.setTextColor(Color.YELLOW);
        btnExit.setGravity(Gravity.CENTER);

        btnExit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View V) {
                btnExit.setTextColor(Color.WHITE);
                // Closes only this activity, and onDestroy then saves rooBazi.
                MainActivity.this.finish();
            }
        });
    }
    protected void onResume() {
        // Re-read on each resume rather than cached, so the restart button reflects the current
        // stored value. It is enabled in yellow when the value is false and disabled in gray
        // otherwise.
        newGame = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getBoolean("newGame", true);
        if (!newGame) {
            btnRestart.setEnabled(true);
            btnRestart.setTextColor(Color.YELLOW);
        } else {
            btnRestart.setEnabled(false);
            btnRestart.setTextColor(Color.GRAY);
        }
        // Resets the colour of any button that a click turned white.
        btnStart.setTextColor(Color.YELLOW);
        btnSettings.setTextColor(Color.YELLOW);
        btnRahnama.setTextColor(Color.YELLOW);
        btnAbout.setTextColor(Color.YELLOW);
        btnHemayat.setTextColor(Color.YELLOW);
        btnExit.setTextColor(Color.YELLOW);
        super.onResume();
    }
    /**
     * Scales a design size by screen width instead of density. Since px / densityDpi equals dp /
     * 160, the result is widthPixels * dp / (160 * d), with d = 2 in portrait and 3.3334 in
     * landscape. Example in portrait on a 720 px wide screen: 40 gives 720 * 40 / 320 = 90 px,
     * whatever the density.
     */
    private int dpToPxX(float dp) {
        float d=0;
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) d=2;
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) d=3.3334f;
        float px = getResources().getDisplayMetrics().densityDpi * dp / 160F,
                scale_To_fit_Device_Scal=(getResources().getDisplayMetrics().widthPixels/(float)getResources().getDisplayMetrics().densityDpi)* px/d;
        return Math.round(scale_To_fit_Device_Scal);
    }
    /**
     * Height counterpart of dpToPxX with the divisors swapped, giving heightPixels * dp / (160 *
     * d) where d = 3.3334 in portrait. Example on a 1280 px tall portrait screen: 150 gives 1280 *
     * 150 / 533.344 ≈ 359.997, which rounds to 360 px.
     */
    private int dpToPxY(float dp) {
        float d=0;
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) d=3.3334f;
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) d=2;
        float px = getResources().getDisplayMetrics().densityDpi * dp / 160F,
                scale_To_fit_Device_Scal=(getResources().getDisplayMetrics().heightPixels/(float)getResources().getDisplayMetrics().densityDpi)* px/d;
        return Math.round(scale_To_fit_Device_Scal);
    }
    /**
     * Applies the same width scaling as dpToPxX, then divides by scaledDensity, because
     * setTextSize(float) treats its argument as sp and multiplies it back. Example in portrait at
     * 720 px wide with scaledDensity 2: 30 gives 67.5 px, then 33.75, which rounds to 34.
     */
    private int spToPx(float sp) {
        float d=0;
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) d=2;
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) d=3.3334f;
        float px = getResources().getDisplayMetrics().densityDpi * sp / 160F,
                scale_To_fit_Device_Scal=(getResources().getDisplayMetrics().widthPixels/(float)getResources().getDisplayMetrics().densityDpi)* px/d;
        return Math.round(scale_To_fit_Device_Scal/getResources().getDisplayMetrics().scaledDensity);
    }
    //**************************************************************************
    //*                           setPref                                      *
    //**************************************************************************
    private void setPref(){
        // Uses the named "Prefs" file, which is separate from the default preferences this screen
        // uses for rooBazi and newGame.
        SharedPreferences shared = getSharedPreferences("Prefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        // An absent key means first run. The defaults below are written only then, so values
        // changed later are never reset.
        boolean isFirstRun = shared.getBoolean("FIRSTRUN", true);
        if (isFirstRun) {
            editor.putString("fPoints","1200");
            editor.putBoolean("soorAkhar",true);
            editor.putBoolean("jokerStart",true);
            editor.putBoolean("e230",false);
            editor.putBoolean("negative",true);
            editor.putBoolean("dblNegative",true);
            editor.putBoolean("boreshShake",true);
            editor.putBoolean("boreshSound",true);
            editor.putBoolean("boreshVibre",false);
            editor.putBoolean("endIfWin",false);
            editor.putInt("ghanoonShelem1",1);
            editor.putBoolean("showNotification",true);
            editor.putString("yourName","شما");
            editor.putString("cpu1Name","شریک شما");
            editor.putString("cpu2Name","اندروید1");
            editor.putString("cpu3Name","اندروید2");
            editor.putInt("level",2);
            editor.putInt("selectKart",3);
            editor.putInt("nakhandan",0);
            // Stored in _Code form, which _DeCode reverses.
            editor.putString("kartsImage54",_Code("ZERO"));
            editor.putInt("farsh",4);
            editor.putInt("poshtKart",5);
            editor.putInt("rooyeKart",1);
            editor.putInt("duration",1);
            editor.putInt("music",3);
            editor.putInt("marhale",0);
            editor.putInt("rooBazi",0);
            editor.putBoolean("soundMusic",true);
            editor.putBoolean("soundEffect",true);
            editor.putBoolean("newGame",true);  // حذف بازی قبلی کامل
            editor.putString("dastBazi","00000000000");  // شروعی برای دست بازی
            editor.putBoolean("sFirst",true);
            editor.putBoolean("screenPoint",true);      //زمان امتیاز ها
            editor.putBoolean("noMorde",false);
            editor.putBoolean("shelemBor",false);
            editor.putBoolean("taghirSettings",false);
            editor.putInt("existBackground",1);        //وجود پس زمینه 1-نادرست 2-صحیح
            editor.putString("pathBackground","");     //مسیر تصویر پس زمینه
            editor.putInt("existBackCard",1);       //وجود پشت کارت دلخواه 1-نادرست 2-صحیح
            editor.putString("pathBackCard","");    //مسیر تصویر پشت کارت
            editor.putString("pathMusic","no File");    //مسیر موزیک پخشی برنامه
            // Cleared in the same edit as the defaults, so they are all written together. If the
            // commit fails, FIRSTRUN stays unset and the next start writes them again.
            editor.putBoolean("FIRSTRUN", false);
            // commit writes synchronously and returns whether the write succeeded. The result is
            // ignored here.
            editor.commit();
        }
    }
    @Override
    protected void onDestroy() {
        // Saves the flag to the default preferences, the same place onCreate reads it from. commit
        // blocks until the value is written, before the activity goes away.
        SharedPreferences preferences= PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("rooBazi",rooBazi);
        editor.commit();

        super.onDestroy();
    }
    //******************************************************************
//*                        _Code,_DeCode                           *
//******************************************************************
    private String _Code(String Pass){
        String Pas1="";
        int l=Pass.length();
        int[] _cod={5,4,7,3,8,2,1,9,6,3,2,4,8,5,3,6,2,1,9,8};
        // The char cast keeps only 16 bits, so the shift wraps around instead of failing. The
        // subtraction in _DeCode wraps back the same way.
        for (int i = 0; i < l; i++) {Pas1 += Character.toString((char) (Pass.charAt(i) + _cod[i]));}
        return Pas1;
    }
    private String _DeCode(String Pass){
        String Pas1="";
        int l=Pass.length();
        int[] _cod={5,4,7,3,8,2,1,9,6,3,2,4,8,5,3,6,2,1,9,8};
        for (int i = 0; i < l; i++) {Pas1 += Character.toString((char) (Pass.charAt(i) - _cod[i]));}
        return Pas1;
    }
    //**************************************************************************
    //*                                m s g                                   *
    //**************************************************************************
    private void msg(String Str){
        // Shows the toast centred with a 100 px downward offset, unlike the plain toasts in
        // onCreate.
        Toast msg=Toast.makeText(MainActivity.this, Str,Toast.LENGTH_LONG);
        msg.setGravity(Gravity.CENTER,0,100);
        msg.show();
    }
}
