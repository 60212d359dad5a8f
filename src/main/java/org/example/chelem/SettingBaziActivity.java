/*
 * Loads the card game's settings from the default SharedPreferences into a full-screen form of
 * checkboxes, text fields, radio groups, switches and image previews, and writes the form back
 * when Back is pressed. onCreate reads each preference, fills and styles the widgets with a
 * bundled font and sizes derived from screen width, and attaches listeners; saveData is the only
 * place that writes. Custom background, card-back and music files come from the system picker: a
 * storage-permission dialog may come first, onRequestPermissionsResult taps the button again once
 * access is granted, and onActivityResult keeps the chosen file path in a field that saveData
 * later stores. The difficulty and an unlock value are kept encoded through _Code and _DeCode, and
 * the two harder levels stay disabled unless the decoded unlock value matches the device's
 * ANDROID_ID.
 */
package org.example.chelem;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import java.io.File;

public class SettingBaziActivity extends Activity  {
    /**
     * Index of the chosen card back (poshtKart, into backRes, 0..5) and card face (rooyeKart, into
     * rooRes, 0..3); the arrow buttons wrap them at those bounds and saveData stores them
     * unchanged.
     */
    int poshtKart,rooyeKart;
    /**
     * Index into farshRes, 0..13; the table-background arrows wrap it at both ends.
     */
    int farsh;
    /**
     * Form controls are kept in fields because saveData and the listeners read them after onCreate
     * has returned.
     */
    CheckBox chkSoorAkhar,chkJokerStart,chkE230,chkNegative,chkDblNegative,chkNoMorde,chkBoreshShake,chksFirst,chkBoreshSound,chkBoreshVibre,chkShowNotification,chkScreenPoint,chkShelemBor;
    EditText txtYou,txtCpu1,txtCpu2,txtCpu3,txtFinalPoints;
    RadioGroup radioLevelGroup,radioDurGroup,radioMusicGroup,radioSelectKart,radioNakhandan,radioGhanoonShelem;
    RadioGroup radioBackgroundGroup,radioBackCardGroup;
    /**
     * Snapshot of the rule checkboxes as loaded; saveData compares the current checkboxes against
     * these to decide whether to raise taghirSettings.
     */
    boolean soorAkhar1,jokerStart1,e2301,negative1,dblNegative1,noMorde1;
    /**
     * Loaded value of the ghanoonShelem1 preference, kept for the same comparison in saveData.
     */
    int ghanoonShelem1;
    /**
     * 1 for a built-in image, 2 for a user-picked file, as read at load time; saveData takes the
     * value to store from the radio groups, not from these fields.
     */
    int existBackground,existBackCard;
    Switch swMusic,swEffect;
    /**
     * File paths from the pickers; onCreate blanks pathBackground and pathBackCard to "" and
     * pathMusic to "no File" when the file cannot be used, and saveData writes whatever these
     * hold.
     */
    String pathBackground,pathBackCard,pathMusic;
    TextView lblPathMusic;
    /**
     * Holds Settings.Secure.ANDROID_ID, compared with the decoded dastBazi preference to choose
     * between trial and full mode.
     */
    private String imei;

    @TargetApi(Build.VERSION_CODES.M)
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView; calling it once content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_setting_bazi);

        // Defaults apply when a key has never been written, such as on the first run.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Default display names for the player and the three computer seats.
        String yourName = prefs.getString("yourName", "شما");
        String cpu1Name = prefs.getString("cpu1Name", "شریک شما");
        String cpu2Name = prefs.getString("cpu2Name", "اندروید1");
        String cpu3Name = prefs.getString("cpu3Name", "اندروید2");
        boolean soorAkhar = prefs.getBoolean("soorAkhar", true);
        boolean jokerStart = prefs.getBoolean("jokerStart", true);
        boolean e230 = prefs.getBoolean("e230", false);
        boolean negative = prefs.getBoolean("negative", true);
        boolean dblNegative = prefs.getBoolean("dblNegative", true);
        boolean boreshShake = prefs.getBoolean("boreshShake", true);
        boolean boreshSound = prefs.getBoolean("boreshSound", true);
        boolean boreshVibre = prefs.getBoolean("boreshVibre", false);
        // The points target is stored as a string, matching the EditText it fills; the default is
        // 1200.
        String finalPoints = prefs.getString("fPoints","1200");
        boolean sFirst = prefs.getBoolean("sFirst", true);
        // These three are used as array indices straight away below, so stored values must stay
        // within 0..13, 0..3 and 0..5, or the lookup throws ArrayIndexOutOfBoundsException.
        farsh = prefs.getInt("farsh", 4);
        rooyeKart = prefs.getInt("rooyeKart", 1);
        poshtKart = prefs.getInt("poshtKart", 5);
        // Both default to 1, the built-in image.
        existBackground = prefs.getInt("existBackground",1);
        existBackCard = prefs.getInt("existBackCard",1);
        int duration = prefs.getInt("duration", 1);
        int music = prefs.getInt("music", 3);// 0.1;1.2;2.3;3.4,4.5,5.custom
        int selectKart = prefs.getInt("selectKart", 3);// 1.one; 2.two; 3.drag
        int nakhandan = prefs.getInt("nakhandan", 0);// 0.E100; 1.Repeat
        // The key is ghanoonShelem1, not ghanoonShelem; saveData writes the same key, so the two
        // must change together.
        int ghanoonShelem = prefs.getInt("ghanoonShelem1", 1);
        boolean soundMusic = prefs.getBoolean("soundMusic",true);
        boolean soundEffect = prefs.getBoolean("soundEffect",true);
        boolean showNotification = prefs.getBoolean("showNotification",true);
        boolean screenPoint = prefs.getBoolean("screenPoint",true);
        boolean noMorde = prefs.getBoolean("noMorde",false);
        boolean shelemBor = prefs.getBoolean("shelemBor",false);
        // Holds an encoded value that, once decoded, must equal the device's ANDROID_ID to enable
        // the two harder levels.
        String idCod = prefs.getString("dastBazi","0000000000");
        pathBackground = prefs.getString("pathBackground","");
        pathBackCard = prefs.getString("pathBackCard","");
        // "no File" doubles as the label text shown when no custom music is set.
        pathMusic = prefs.getString("pathMusic","no File");
        // Keep the loaded rule values so saveData can tell whether any of them changed.
        soorAkhar1 = soorAkhar;
        jokerStart1 = jokerStart;
        e2301 = e230;
        negative1 = negative;
        dblNegative1 = dblNegative;
        noMorde1 = noMorde;
        ghanoonShelem1 = ghanoonShelem;

        // The level is stored encoded under kartsImage54. The default is the encoded "ZERO", which
        // _DeCode turns back into "ZERO" because it subtracts the same per-position key that _Code
        // adds. Decoded text matching none of the four words leaves level at 0, the easiest radio
        // button.
        String levelStr = _DeCode(prefs.getString("kartsImage54", _Code("ZERO")));
        int level = 0;
        if (levelStr.equals("ZERO")) level = 0;
        if (levelStr.equals("ONE")) level = 1;
        if (levelStr.equals("TWO")) level = 2;
        if (levelStr.equals("THREE")) level = 3;

        // Each stored index picks its preview drawable from the matching table.
        int farshBackground = farshRes[farsh];
        ImageView imageViewFarsh = (ImageView) findViewById(R.id.imageViewFarsh);
        imageViewFarsh.setBackground(getResources().getDrawable(farshBackground));
        int rooyeKartBackground = rooRes[rooyeKart];
        ImageView imageViewRooyeKart = (ImageView) findViewById(R.id.imageViewRooyeKart);
        imageViewRooyeKart.setBackground(getResources().getDrawable(rooyeKartBackground));
        int PoshtKartBackground = backRes[poshtKart];
        ImageView imageViewPoshtKart = (ImageView) findViewById(R.id.imageViewPoshtKart);
        imageViewPoshtKart.setBackground(getResources().getDrawable(PoshtKartBackground));

        File imageFile = new File(pathBackground);
        // One WRITE_EXTERNAL_STORAGE check serves all three custom-file decisions below.
        int permission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The custom background is previewed only when storage access is granted, the saved choice
        // is not 1 and the file still exists. Otherwise the path is blanked, so saveData writes ""
        // back, and the placeholder image is shown. For example, a saved custom choice whose file
        // was deleted ends with an empty path.
        if ((permission!=PackageManager.PERMISSION_GRANTED)||(existBackground==1)||(!imageFile.exists())) {
            pathBackground="";
            ImageView imageViewAvailableBackground = (ImageView) findViewById(R.id.imageViewCustomFarsh);
            imageViewAvailableBackground.setBackground(getResources().getDrawable(R.drawable.image));
        }else{
            // ARGB_8888 keeps full color and alpha. The decoded image is scaled to 300x400 pixels
            // for the preview, and resizeBitmap recycles the full-size original.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bitmapCustomFarsh = BitmapFactory.decodeFile(pathBackground,options);
            Drawable dw = new BitmapDrawable(resizeBitmap( bitmapCustomFarsh, 300, 400));
            ImageView imageViewAvailableBackground = (ImageView) findViewById(R.id.imageViewCustomFarsh);
            imageViewAvailableBackground.setBackground(dw);
        }

        File imageFile1 = new File(pathBackCard);
        // Same three conditions as the background, applied to the card-back file.
        if ((permission!=PackageManager.PERMISSION_GRANTED)||(existBackCard==1)||(!imageFile1.exists())) {
            pathBackCard="";
            ImageView imageViewAvailableBackCard = (ImageView) findViewById(R.id.imageViewCustomBackCard);
            imageViewAvailableBackCard.setBackground(getResources().getDrawable(R.drawable.image));
        }else{
            // The card-back preview is the user's picture placed inside the backframe resource by
            // mergeBitmap, then scaled to 195x260.
            Bitmap bitmapCustomBackCardFrame = BitmapFactory.decodeResource(getResources(),R.drawable.backframe);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bitmapCustomBackCard = BitmapFactory.decodeFile(pathBackCard,options);
            Drawable dw = new BitmapDrawable(resizeBitmap( mergeBitmap(bitmapCustomBackCard,bitmapCustomBackCardFrame), 195, 260));
            ImageView imageViewCustomBackCard = (ImageView) findViewById(R.id.imageViewCustomBackCard);
            imageViewCustomBackCard.setBackground(dw);
        }
        lblPathMusic = (TextView) findViewById( R.id.lblPathMusic);
        File musicFile =new File(pathMusic);
        // The custom music path survives only when the music code is 5 (custom); any other code
        // resets it to "no File", which saveData then stores.
        if ((permission!=PackageManager.PERMISSION_GRANTED)||(music!=5)||(!musicFile.exists())) {pathMusic="no File"; }
        // Shows only the file name: "/a/b/song.mp3" splits into ["", "a", "b", "song.mp3"] and the
        // last element is shown; "no File" has no slash and is shown as it is.
        String[] separated = pathMusic.split("/");
        lblPathMusic.setText(separated[separated.length-1]);

        TextView lblYou = (TextView) findViewById(R.id.lblYourName);
        TextView lblCpu1 = (TextView) findViewById(R.id.lblCpu1Name);
        TextView lblCpu2 = (TextView) findViewById(R.id.lblCpu2Name);
        TextView lblCpu3 = (TextView) findViewById(R.id.lblCpu3Name);
        TextView lblFinalPoints = (TextView) findViewById( R.id.lblFinalPoints);
        TextView lblTitle = (TextView) findViewById( R.id.lblTitle);
        TextView lblLevel = (TextView) findViewById( R.id.lblLevel);
        TextView lblSelectKart = (TextView) findViewById( R.id.lblSelectKart);
        TextView lblGhanoonShelem = (TextView) findViewById( R.id.lblGhanoonShelem);
        TextView lblNegative = (TextView) findViewById( R.id.lblNegative);
        TextView lblBoresh = (TextView) findViewById( R.id.lblBoresh);
        TextView lblNakhandan = (TextView) findViewById( R.id.lblNakhandan);

        txtYou = (EditText) findViewById(R.id.txtYourName);
        txtCpu1 = (EditText) findViewById(R.id.txtCpu1Name);
        txtCpu2 = (EditText) findViewById(R.id.txtCpu2Name);
        txtCpu3 = (EditText) findViewById(R.id.txtCpu3Name);
        chkSoorAkhar = (CheckBox) findViewById(R.id.chkSoorAkhar);
        chkJokerStart = (CheckBox) findViewById(R.id.chkJokerStart);
        chkE230 = (CheckBox) findViewById(R.id.chkE230);
        chkNegative = (CheckBox) findViewById(R.id.chkNegative);
        chkDblNegative = (CheckBox) findViewById(R.id.chkDblNegative);
        chkBoreshShake = (CheckBox) findViewById(R.id.chkBoreshShake);
        chkBoreshSound = (CheckBox) findViewById(R.id.chkBoreshSound);
        chkBoreshVibre = (CheckBox) findViewById(R.id.chkBoreshVibre);
        chkShowNotification = (CheckBox) findViewById(R.id.chkShowNotification);
        chkScreenPoint = (CheckBox) findViewById(R.id.chkScreenPoint);
        chkNoMorde = (CheckBox) findViewById(R.id.chkNoMorde);
        chkShelemBor = (CheckBox) findViewById(R.id.chkShelemBor);
        txtFinalPoints = (EditText) findViewById(R.id.txtFinalPoints);
        chksFirst = (CheckBox) findViewById(R.id.chksFirst);
        radioLevelGroup = (RadioGroup) findViewById(R.id.radioLevel);
        // The level radio buttons are kept as locals so the mode check below can enable or disable
        // them.
        RadioButton radioMobtadi = (RadioButton) findViewById(R.id.radioMobtadi);
        RadioButton radioMamooli = (RadioButton) findViewById(R.id.radioMamooli);
        RadioButton radioSakht = (RadioButton) findViewById(R.id.radioSakht);
        RadioButton radioHerfei = (RadioButton) findViewById(R.id.radioHerfei);
        radioSelectKart = (RadioGroup) findViewById(R.id.radioSelectKart);
        radioNakhandan = (RadioGroup) findViewById(R.id.radioNakhandan);
        radioGhanoonShelem = (RadioGroup) findViewById(R.id.radioGhanoonShelem);
        RadioButton radioOne = (RadioButton) findViewById(R.id.radioOne);
        RadioButton radioTwo = (RadioButton) findViewById(R.id.radioTwo);
        RadioButton radioDrag = (RadioButton) findViewById(R.id.radioDrag);
        RadioButton radioAdi = (RadioButton) findViewById(R.id.radioAdi);
        RadioButton radioDoobl = (RadioButton) findViewById(R.id.radioDoobl);
        RadioButton radioShelem = (RadioButton) findViewById(R.id.radioShelem);
        RadioButton radioE100 = (RadioButton) findViewById(R.id.radioE100);
        RadioButton radioRepeat = (RadioButton) findViewById(R.id.radioRepeat);
        // Arrow and open buttons for the three image previews and the music picker; their
        // listeners are attached near the end of onCreate.
        ImageView imgNext = (ImageView) findViewById( R.id.imageViewNext);
        ImageView imgBackground = (ImageView) findViewById( R.id.imageViewOpenBackground);
        ImageView imgPrev = (ImageView) findViewById( R.id.imageViewPrevious);
        ImageView imgNext1 = (ImageView) findViewById( R.id.imageViewNext1);
        ImageView imgPrev1 = (ImageView) findViewById( R.id.imageViewPrevious1);
        ImageView imgNext2 = (ImageView) findViewById( R.id.imageViewNext2);
        ImageView imgBackCard = (ImageView) findViewById( R.id.imageViewOpenBackCard);
        ImageView imgPrev2 = (ImageView) findViewById( R.id.imageViewPrevious2);
        ImageView imgMusic = (ImageView) findViewById( R.id.imageViewOpenMusic);
        TextView lblFarsh = (TextView) findViewById( R.id.lblFarsh);
        TextView lblRooyeKart = (TextView) findViewById( R.id.lblRooyeKart);
        TextView lblPoshtKart = (TextView) findViewById( R.id.lblPoshtKart);
        TextView lblTitle1 = (TextView) findViewById( R.id.lblTitleNamayesh);
        TextView lblDur = (TextView) findViewById( R.id.lblDur);
        TextView lblMusic = (TextView) findViewById( R.id.lblMusic);
        TextView lblTrialMode0 = (TextView) findViewById( R.id.lblTrialMode0);
        TextView lblTrialMode = (TextView) findViewById( R.id.lblTrialMode);

        RadioButton radioAheste= (RadioButton) findViewById(R.id.radioAheste);
        RadioButton radioMamooli1 = (RadioButton) findViewById(R.id.radioMamooli1);
        RadioButton radioSaria = (RadioButton) findViewById(R.id.radioSaria);
        radioDurGroup= (RadioGroup) findViewById(R.id.radioDur);

        RadioButton radioMusic1 = (RadioButton) findViewById(R.id.radioMusic1);
        RadioButton radioMusic2 = (RadioButton) findViewById(R.id.radioMusic2);
        RadioButton radioMusic3 = (RadioButton) findViewById(R.id.radioMusic3);
        RadioButton radioMusic4 = (RadioButton) findViewById(R.id.radioMusic4);
        RadioButton radioMusic5 = (RadioButton) findViewById(R.id.radioMusic5);
        RadioButton radioCustomMusic = (RadioButton) findViewById(R.id.radioCustomMusic);
        radioMusicGroup= (RadioGroup) findViewById(R.id.radioMusic);
        RadioButton radioAvailabelBackground = (RadioButton) findViewById(R.id.radioAvailableBackground);
        RadioButton radioCustomBackground = (RadioButton) findViewById(R.id.radioCustomBackground);
        radioBackgroundGroup = (RadioGroup) findViewById(R.id.radioBackground);
        RadioButton radioAvailabelBackCard = (RadioButton) findViewById(R.id.radioAvailableBackCard);
        RadioButton radioCustomBackCard = (RadioButton) findViewById(R.id.radioCustomBackCard);
        radioBackCardGroup = (RadioGroup) findViewById(R.id.radioBackCard);
        TextView lblTitle2 = (TextView) findViewById( R.id.lblTitleSound);
        // These two switches are saved as soundMusic and soundEffect.
        swMusic = (Switch) findViewById(R.id.swMusic);
        swEffect = (Switch) findViewById(R.id.swEffect);
        // Hidden sequence of long presses opens the lock screen
        txtCpu2.setOnLongClickListener(new View.OnLongClickListener() {
            // The long presses must come in the order txtCpu2, lblYou, lblTitle1: each one only
            // installs the listener for the next view, and once installed a listener stays for the
            // life of the activity. Every handler returns false, so the press is not reported as
            // consumed.
            @Override
            public boolean onLongClick(View v) {
                lblYou.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        lblTitle1.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                // Leaves through LockActivity and finishes without calling
                                // saveData, so edits made on this screen are not stored on this
                                // path.
                                Intent intent = new Intent(SettingBaziActivity.this, LockActivity.class);
                                startActivity(intent);
                                finish();
                                return false;
                            }
                        });
                        return false;
                    }
                });
                return false;
            }
        });
        // Fill the form from the values just read. The checkbox listeners are attached further
        // down, so these setChecked calls trigger none of them.
        txtYou.setText(yourName);
        txtCpu1.setText(cpu1Name);
        txtCpu2.setText(cpu2Name);
        txtCpu3.setText(cpu3Name);
        chkSoorAkhar.setChecked(soorAkhar);
        chkJokerStart.setChecked(jokerStart);
        chkE230.setChecked(e230);
        chkNegative.setChecked(negative);
        chkDblNegative.setChecked(dblNegative);
        chkBoreshShake.setChecked(boreshShake);
        chkBoreshSound.setChecked(boreshSound);
        chkBoreshVibre.setChecked(boreshVibre);
        chkShowNotification.setChecked(showNotification);
        chkScreenPoint.setChecked(screenPoint);
        chkNoMorde.setChecked(noMorde);
        chkShelemBor.setChecked(shelemBor);
        txtFinalPoints.setText(finalPoints);
        chksFirst.setChecked(sFirst);

        // A code outside the listed cases leaves the group checked as the layout set it.
        switch (level) { // 0: Mobtadi; 1: Mamooli; 2: Sakht; 3: Herfei
            case 0:
                radioLevelGroup.check(R.id.radioMobtadi);
                break;
            case 1:
                radioLevelGroup.check(R.id.radioMamooli);
                break;
            case 2:
                radioLevelGroup.check(R.id.radioSakht);
                break;
            case 3:
                radioLevelGroup.check(R.id.radioHerfei);
                break;
            default:
        }// End Switch
        switch (selectKart) { // 1.one; 2.two; 3.drag
            case 1:
                radioSelectKart.check(R.id.radioOne);
                break;
            case 2:
                radioSelectKart.check(R.id.radioTwo);
                break;
            case 3:
                radioSelectKart.check(R.id.radioDrag);
                break;
            default:
        }// End Switch
        switch (ghanoonShelem) { // 1.Adi; 2.Doobl; 3.Shelem
            case 1:
                radioGhanoonShelem.check(R.id.radioAdi);
                break;
            case 2:
                radioGhanoonShelem.check(R.id.radioDoobl);
                break;
            case 3:
                radioGhanoonShelem.check(R.id.radioShelem);
                break;
            default:
        }// End Switch
        switch (nakhandan) { // 0.E100; 1.Repeat
            case 0:
                radioNakhandan.check(R.id.radioE100);
                break;
            case 1:
                radioNakhandan.check(R.id.radioRepeat);
                break;
            default:
        }// End Switch

        imei = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // The decoded unlock value and ANDROID_ID are compared after toUpperCase on both, so
        // letter case does not matter. On a mismatch the two harder levels are disabled and the
        // trial label is shown, while the easier two keep their layout state. On a match all four
        // are enabled and the label is hidden.
        if (!(_DeCode(idCod).toUpperCase().equals(imei.toUpperCase()))) {
            radioSakht.setEnabled(false);
            radioHerfei.setEnabled(false);
            lblTrialMode.setVisibility(View.VISIBLE);
        }else{
            radioMobtadi .setEnabled(true);
            radioMamooli .setEnabled(true);
            radioSakht.setEnabled(true);
            radioHerfei.setEnabled(true);
            lblTrialMode.setVisibility(View.GONE);
        }
        switch (duration) { // 0.ahaste; 1.mamooli; 2.saria;
            case 0:
                radioDurGroup.check(R.id.radioAheste);
                break;
            case 1:
                radioDurGroup.check(R.id.radioMamooli1);
                break;
            case 2:
                radioDurGroup.check(R.id.radioSaria);
                break;
            default:
        }// End Switch
        // Code 5 checks the custom radio even when the path was reset to "no File" above.
        switch (music) { // 0.1;1.2;2.3;3.4,4.5,5.custom
            case 0:
                radioMusicGroup.check(R.id.radioMusic1);
                break;
            case 1:
                radioMusicGroup.check(R.id.radioMusic2);
                break;
            case 2:
                radioMusicGroup.check(R.id.radioMusic3);
                break;
            case 3:
                radioMusicGroup.check(R.id.radioMusic4);
                break;
            case 4:
                radioMusicGroup.check(R.id.radioMusic5);
                break;
            case 5:
                radioMusicGroup.check(R.id.radioCustomMusic);
                break;
            default:
        }// End Switch
        // The switches take their stored states; true is the default for both.
        swMusic.setChecked(soundMusic);
        swEffect.setChecked(soundEffect);

        switch (existBackground) { // 1.Available , 2.Custom
            case 1:
                radioBackgroundGroup.check(R.id.radioAvailableBackground);
                break;
            case 2:
                radioBackgroundGroup.check(R.id.radioCustomBackground);
                break;
            default:
        }// End Switch

        switch (existBackCard) { // 1.Available , 2.Custom
            case 1:
                radioBackCardGroup.check(R.id.radioAvailableBackCard);
                break;
            case 2:
                radioBackCardGroup.check(R.id.radioCustomBackCard);
                break;
            default:
        }// End Switch


        // Font sizes scale with screen width, not density: spToPx(20) on a screen 1080 pixels wide
        // with scaledDensity 3 gives 23 (see spToPx).
        int ftSize = spToPx(20);
        int ftSize1 = spToPx(15);
        // The typeface is loaded from the app's assets once and shared by every styled view below.
        Typeface nazanin = Typeface.createFromAsset(getAssets(), "font/BNaznnBd.ttf");
        // Section titles use the smaller size, yellow on gray; the other labels and controls use
        // the larger size.
        lblTitle.setTypeface(nazanin);
        lblTitle.setTextSize(ftSize1);
        lblTitle.setTextColor(Color.YELLOW);
        lblTitle.setBackgroundColor(Color.GRAY);
        lblYou.setTypeface(nazanin);
        lblYou.setTextSize(ftSize);
        lblYou.setTextColor(Color.BLACK);
        lblCpu1.setTextSize(ftSize);
        lblCpu1.setTypeface(nazanin);
        lblCpu1.setTextColor(Color.BLACK);
        lblCpu2.setTextSize(ftSize);
        lblCpu2.setTypeface(nazanin);
        lblCpu2.setTextColor(Color.BLACK);
        lblCpu3.setTextSize(ftSize);
        lblCpu3.setTypeface(nazanin);
        lblCpu3.setTextColor(Color.BLACK);
        lblLevel.setTypeface(nazanin);
        lblLevel.setTextSize(ftSize);
        lblLevel.setTextColor(Color.BLACK);
        lblSelectKart.setTypeface(nazanin);
        lblSelectKart.setTextSize(ftSize);
        lblSelectKart.setTextColor(Color.BLACK);
        lblGhanoonShelem.setTypeface(nazanin);
        lblGhanoonShelem.setTextSize(ftSize);
        lblGhanoonShelem.setTextColor(Color.BLACK);
        lblNegative.setTypeface(nazanin);
        lblNegative.setTextSize(ftSize);
        lblNegative.setTextColor(Color.BLACK);
        lblBoresh.setTypeface(nazanin);
        lblBoresh.setTextSize(ftSize);
        lblBoresh.setTextColor(Color.BLACK);
        lblNakhandan.setTypeface(nazanin);
        lblNakhandan.setTextSize(ftSize);
        lblNakhandan.setTextColor(Color.BLACK);
        lblFinalPoints.setTextSize(ftSize);
        lblFinalPoints.setTypeface(nazanin);
        lblFinalPoints.setTextColor(Color.BLACK);
        // lblPathMusic keeps its default typeface and gets only a size and a color.
        lblPathMusic.setTextSize(ftSize);
        lblPathMusic.setTextColor(Color.BLUE);

        txtYou.setTypeface(nazanin);
        txtYou.setTextSize(ftSize);
        txtYou.setTextColor(Color.BLUE);
        txtCpu1.setTypeface(nazanin);
        txtCpu1.setTextSize(ftSize);
        txtCpu1.setTextColor(Color.BLUE);
        txtCpu2.setTypeface(nazanin);
        txtCpu2.setTextSize(ftSize);
        txtCpu2.setTextColor(Color.BLUE);
        txtCpu3.setTypeface(nazanin);
        txtCpu3.setTextSize(ftSize);
        txtCpu3.setTextColor(Color.BLUE);
        txtFinalPoints.setTypeface(nazanin);
        txtFinalPoints.setTextSize(ftSize);
        txtFinalPoints.setTextColor(Color.BLUE);

        chkSoorAkhar.setTypeface(nazanin);
        chkSoorAkhar.setTextSize(ftSize);
        chkSoorAkhar.setTextColor(Color.BLACK);
        chkJokerStart.setTypeface(nazanin);
        chkJokerStart.setTextSize(ftSize);
        chkJokerStart.setTextColor(Color.BLACK);
        chkE230.setTypeface(nazanin);
        chkE230.setTextSize(ftSize);
        chkE230.setTextColor(Color.BLACK);
        chkNegative.setTypeface(nazanin);
        chkNegative.setTextSize(ftSize);
        chkNegative.setTextColor(Color.BLUE);
        chkDblNegative.setTypeface(nazanin);
        chkDblNegative.setTextSize(ftSize);
        chkDblNegative.setTextColor(Color.BLUE);
        chkBoreshShake.setTypeface(nazanin);
        chkBoreshShake.setTextSize(ftSize);
        chkBoreshShake.setTextColor(Color.BLUE);
        chkBoreshSound.setTypeface(nazanin);
        chkBoreshSound.setTextSize(ftSize);
        chkBoreshSound.setTextColor(Color.BLUE);
        chkBoreshVibre.setTypeface(nazanin);
        chkBoreshVibre.setTextSize(ftSize);
        chkBoreshVibre.setTextColor(Color.BLUE);
        chksFirst.setTypeface(nazanin);
        chksFirst.setTextSize(ftSize);
        chksFirst.setTextColor(Color.BLACK);
        chkShowNotification.setTypeface(nazanin);
        chkShowNotification.setTextSize(ftSize);
        chkShowNotification.setTextColor(Color.BLACK);
        chkScreenPoint.setTypeface(nazanin);
        chkScreenPoint.setTextSize(ftSize);
        chkScreenPoint.setTextColor(Color.BLACK);
        chkNoMorde.setTypeface(nazanin);
        chkNoMorde.setTextSize(ftSize);
        chkNoMorde.setTextColor(Color.BLACK);
        chkShelemBor.setTypeface(nazanin);
        chkShelemBor.setTextSize(ftSize);
        chkShelemBor.setTextColor(Color.BLACK);

        radioMobtadi.setTypeface(nazanin);
        radioMobtadi.setTextSize(ftSize);
        radioMobtadi.setTextColor(Color.BLUE);
        radioMamooli.setTypeface(nazanin);
        radioMamooli.setTextSize(ftSize);
        radioMamooli.setTextColor(Color.BLUE);
        radioSakht.setTypeface(nazanin);
        radioSakht.setTextSize(ftSize);
        radioSakht.setTextColor(Color.BLUE);
        radioHerfei.setTypeface(nazanin);
        radioHerfei.setTextSize(ftSize);
        radioHerfei.setTextColor(Color.BLUE);

        radioOne.setTypeface(nazanin);
        radioOne.setTextSize(ftSize);
        radioOne.setTextColor(Color.BLUE);
        radioTwo.setTypeface(nazanin);
        radioTwo.setTextSize(ftSize);
        radioTwo.setTextColor(Color.BLUE);
        radioDrag.setTypeface(nazanin);
        radioDrag.setTextSize(ftSize);
        radioDrag.setTextColor(Color.BLUE);

        radioAdi.setTypeface(nazanin);
        radioAdi.setTextSize(ftSize);
        radioAdi.setTextColor(Color.BLUE);
        radioDoobl.setTypeface(nazanin);
        radioDoobl.setTextSize(ftSize);
        radioDoobl.setTextColor(Color.BLUE);
        radioShelem.setTypeface(nazanin);
        radioShelem.setTextSize(ftSize);
        radioShelem.setTextColor(Color.BLUE);

        radioE100.setTypeface(nazanin);
        radioE100.setTextSize(ftSize);
        radioE100.setTextColor(Color.BLUE);
        radioRepeat.setTypeface(nazanin);
        radioRepeat.setTextSize(ftSize);
        radioRepeat.setTextColor(Color.BLUE);

        lblTitle1.setTypeface(nazanin);
        lblTitle1.setTextSize(ftSize1);
        lblTitle1.setTextColor(Color.YELLOW);
        lblTitle1.setBackgroundColor(Color.GRAY);
        lblFarsh.setTypeface(nazanin);
        lblFarsh.setTextSize(ftSize);
        lblFarsh.setTextColor(Color.BLACK);
        lblRooyeKart.setTypeface(nazanin);
        lblRooyeKart.setTextSize(ftSize);
        lblRooyeKart.setTextColor(Color.BLACK);
        lblPoshtKart.setTypeface(nazanin);
        lblPoshtKart.setTextSize(ftSize);
        lblPoshtKart.setTextColor(Color.BLACK);
        lblDur.setTypeface(nazanin);
        lblDur.setTextSize(ftSize);
        lblDur.setTextColor(Color.BLACK);
        lblMusic.setTypeface(nazanin);
        lblMusic.setTextSize(ftSize);
        lblMusic.setTextColor(Color.BLACK);
        radioAheste.setTypeface(nazanin);
        radioAheste.setTextSize(ftSize);
        radioAheste.setTextColor(Color.BLUE);
        radioMamooli1.setTypeface(nazanin);
        radioMamooli1.setTextSize(ftSize);
        radioMamooli1.setTextColor(Color.BLUE);
        radioSaria.setTypeface(nazanin);
        radioSaria.setTextSize(ftSize);
        radioSaria.setTextColor(Color.BLUE);
        radioMusic1.setTypeface(nazanin);
        radioMusic1.setTextSize(ftSize);
        radioMusic1.setTextColor(Color.BLUE);
        radioMusic2.setTypeface(nazanin);
        radioMusic2.setTextSize(ftSize);
        radioMusic2.setTextColor(Color.BLUE);
        radioMusic3.setTypeface(nazanin);
        radioMusic3.setTextSize(ftSize);
        radioMusic3.setTextColor(Color.BLUE);
        radioMusic4.setTypeface(nazanin);
        radioMusic4.setTextSize(ftSize);
        radioMusic4.setTextColor(Color.BLUE);
        radioMusic5.setTypeface(nazanin);
        radioMusic5.setTextSize(ftSize);
        radioMusic5.setTextColor(Color.BLUE);
        radioCustomMusic.setTypeface(nazanin);
        radioCustomMusic.setTextSize(ftSize);
        radioCustomMusic.setTextColor(Color.BLUE);

        radioAvailabelBackground.setTypeface(nazanin);
        radioAvailabelBackground.setTextSize(ftSize);
        radioAvailabelBackground.setTextColor(Color.BLUE);
        radioCustomBackground.setTypeface(nazanin);
        radioCustomBackground.setTextSize(ftSize);
        radioCustomBackground.setTextColor(Color.BLUE);
        radioAvailabelBackCard.setTypeface(nazanin);
        radioAvailabelBackCard.setTextSize(ftSize);
        radioAvailabelBackCard.setTextColor(Color.BLUE);
        radioCustomBackCard.setTypeface(nazanin);
        radioCustomBackCard.setTextSize(ftSize);
        radioCustomBackCard.setTextColor(Color.BLUE);

        lblTitle2.setTypeface(nazanin);
        lblTitle2.setTextSize(ftSize1);
        lblTitle2.setTextColor(Color.YELLOW);
        lblTitle2.setBackgroundColor(Color.GRAY);

        swMusic.setTypeface(nazanin);
        swMusic.setTextSize(ftSize);
        swMusic.setTextColor(Color.BLACK);
        swEffect.setTypeface(nazanin);
        swEffect.setTextSize(ftSize);
        swEffect.setTextColor(Color.BLACK);

        lblTrialMode0.setTypeface(nazanin);
        lblTrialMode0.setTextSize(ftSize);
        lblTrialMode.setTypeface(nazanin);
        lblTrialMode.setTextSize(ftSize);

        // Joker-start and E230 can be used only while soorAkhar is checked; this sets their
        // starting enabled state, and the listener below keeps it in step.
        chkJokerStart.setEnabled(chkSoorAkhar.isChecked());
        chkE230.setEnabled(chkSoorAkhar.isChecked());

        chkSoorAkhar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Toggling soorAkhar also sets jokerStart to the same checked state and always
                // unchecks E230, so turning it back on gives jokerStart checked and E230
                // unchecked, whatever they were before.
                chkJokerStart.setEnabled(isChecked);
                chkE230.setEnabled(isChecked);
                chkJokerStart.setChecked(isChecked);
                chkE230.setChecked(false);
            }
        });
        // Same dependency for double-negative under negative; toggling negative also sets
        // dblNegative to the same checked state.
        chkDblNegative.setEnabled(chkNegative.isChecked());
        chkNegative.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                chkDblNegative.setEnabled(isChecked);
                chkDblNegative.setChecked(isChecked);
            }
        });

        imgNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stepping through built-in backgrounds moves the choice back to built-in, so
                // saveData then stores existBackground 1.
                radioBackgroundGroup.check(R.id.radioAvailableBackground);
                // Takes focus off the five text fields before the preview changes; the same five
                // calls repeat in each arrow and picker handler.
                txtYou.clearFocus();
                txtCpu1.clearFocus();
                txtCpu2.clearFocus();
                txtCpu3.clearFocus();
                txtFinalPoints.clearFocus();

                // Wraps forward over the 14 entries of farshRes: 13 goes to 0.
                if (farsh<13) {farsh++;
                } else {farsh =0;}
                int farshBackground = farshRes[farsh];
                ImageView imageViewFarsh = (ImageView) findViewById(R.id.imageViewFarsh);
                imageViewFarsh.setBackground(getResources().getDrawable(farshBackground));
            }
        });

        imgPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioBackgroundGroup.check(R.id.radioAvailableBackground);
                txtYou.clearFocus();
                txtCpu1.clearFocus();
                txtCpu2.clearFocus();
                txtCpu3.clearFocus();
                txtFinalPoints.clearFocus();
                // Wraps backward: 0 goes to 13.
                if (farsh >0) { farsh--; } else { farsh =13;}
                int farshBackground = farshRes[farsh];
                ImageView imageViewFarsh = (ImageView) findViewById(R.id.imageViewFarsh);
                imageViewFarsh.setBackground(getResources().getDrawable(farshBackground));
            }
        });

        imgBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked again on every tap, since access may have been granted or revoked after
                // onCreate.
                int permission = ActivityCompat.checkSelfPermission(SettingBaziActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission!=PackageManager.PERMISSION_GRANTED){

                    AlertDialog.Builder builder = new AlertDialog.Builder(SettingBaziActivity.this);
                    // Without storage access, the dialog explains why and offers to request it;
                    // the positive button only closes the dialog.
                    builder.setMessage("برای استفاده از طرح های دلخواه برای زمینه شما باید مجوز دسترسی به فایلهای حافظه را صادر فرمایید.")
                            .setPositiveButton(" بی خیال ", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            })
                            .setNegativeButton("درخواست صدور مجوز", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Runtime permission requests exist only from API 23 (M).
                                    // Request code 200 links the answer to this button in
                                    // onRequestPermissionsResult.
                                    if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                                        String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                                        int requestCode = 200;
                                        // requestPermissions returns before the user answers. The
                                        // check just after it sees the permission as it was before
                                        // the request; onRequestPermissionsResult opens the picker
                                        // once it is granted.
                                        requestPermissions(permissions, requestCode);
                                    }
                                    int permission = ActivityCompat.checkSelfPermission(SettingBaziActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                    if (permission==PackageManager.PERMISSION_GRANTED){
                                        // ACTION_PICK on internal image media; the result returns
                                        // to onActivityResult with code 1234.
                                        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
                                        startActivityForResult(i, 1234);
                                        // The custom radio is checked as soon as the picker opens,
                                        // before any result arrives; if the pick is cancelled,
                                        // pathBackground keeps its earlier value.
                                        radioBackgroundGroup.check(R.id.radioCustomBackground);
                                        txtYou.clearFocus();
                                        txtCpu1.clearFocus();
                                        txtCpu2.clearFocus();
                                        txtCpu3.clearFocus();
                                        txtFinalPoints.clearFocus();
                                    }
                                }
                            })
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                }
                            })
                            .setIcon(R.drawable.alert);
                    // The title is set on the built dialog before it is shown.
                    AlertDialog d = builder.create();
                    d.setTitle("عدم دسترسی به فایلهای حافظه !!!");
                    d.show();
                }else{
                    // Access is already granted, so the picker opens at once. performClick from
                    // onRequestPermissionsResult reaches this branch too.
                    Intent i = new Intent( Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
                    startActivityForResult(i, 1234);
                    radioBackgroundGroup.check(R.id.radioCustomBackground);
                    txtYou.clearFocus();
                    txtCpu1.clearFocus();
                    txtCpu2.clearFocus();
                    txtCpu3.clearFocus();
                    txtFinalPoints.clearFocus();
                }

            }
        });


        imgNext1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The card-back arrows move the card-back choice back to built-in.
                radioBackCardGroup.check(R.id.radioAvailableBackCard);
                txtYou.clearFocus();
                txtCpu1.clearFocus();
                txtCpu2.clearFocus();
                txtCpu3.clearFocus();
                txtFinalPoints.clearFocus();

                // Wraps over the 6 entries of backRes: 5 goes to 0.
                if (poshtKart<5) {poshtKart++;
                } else {poshtKart =0;}
                int PoshtKartBackground = backRes[poshtKart];
                ImageView imageViewPoshtKart = (ImageView) findViewById(R.id.imageViewPoshtKart);
                imageViewPoshtKart.setBackground(getResources().getDrawable(PoshtKartBackground));
            }
        });

        imgPrev1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioBackCardGroup.check(R.id.radioAvailableBackCard);
                txtYou.clearFocus();
                txtCpu1.clearFocus();
                txtCpu2.clearFocus();
                txtCpu3.clearFocus();
                txtFinalPoints.clearFocus();
                // Wraps backward: 0 goes to 5.
                if (poshtKart >0) { poshtKart--; } else { poshtKart =5;}
                int PoshtKartBackground = backRes[poshtKart];
                ImageView imageViewPoshtKart = (ImageView) findViewById(R.id.imageViewPoshtKart);
                imageViewPoshtKart.setBackground(getResources().getDrawable(PoshtKartBackground));
            }
        });
        imgBackCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the background button, with permission request code 201 and picker
                // code 1235.
                int permission = ActivityCompat.checkSelfPermission(SettingBaziActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission!=PackageManager.PERMISSION_GRANTED){

                    AlertDialog.Builder builder = new AlertDialog.Builder(SettingBaziActivity.this);
                    builder.setMessage("برای استفاده از طرح های دلخواه برای پشت کارتها شما باید مجوز دسترسی به فایلهای حافظه را صادر فرمایید.")
                            .setPositiveButton(" بی خیال ", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            })
                            .setNegativeButton("درخواست صدور مجوز", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                                        String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                                        int requestCode = 201;
                                        requestPermissions(permissions, requestCode);
                                    }
                                    int permission = ActivityCompat.checkSelfPermission(SettingBaziActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                    if (permission==PackageManager.PERMISSION_GRANTED){
                                        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
                                        startActivityForResult(i, 1235);
                                        // Custom card back is selected before the pick returns, as
                                        // with the background.
                                        radioBackCardGroup.check(R.id.radioCustomBackCard);
                                        txtYou.clearFocus();
                                        txtCpu1.clearFocus();
                                        txtCpu2.clearFocus();
                                        txtCpu3.clearFocus();
                                        txtFinalPoints.clearFocus();
                                    }
                                }
                            })
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                }
                            })
                            .setIcon(R.drawable.alert);
                    AlertDialog d = builder.create();
                    d.setTitle("عدم دسترسی به فایلهای حافظه !!!");
                    d.show();
                }else {
                    Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
                    startActivityForResult(i, 1235);
                    radioBackCardGroup.check(R.id.radioCustomBackCard);
                    txtYou.clearFocus();
                    txtCpu1.clearFocus();
                    txtCpu2.clearFocus();
                    txtCpu3.clearFocus();
                    txtFinalPoints.clearFocus();
                }
            }
        });

        // The card-face arrows have no custom option, so no radio group changes here.
        imgNext2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtYou.clearFocus();
                txtCpu1.clearFocus();
                txtCpu2.clearFocus();
                txtCpu3.clearFocus();
                txtFinalPoints.clearFocus();
                // Wraps over the 4 entries of rooRes: 3 goes to 0.
                if (rooyeKart<3) {rooyeKart++ ;
                } else {rooyeKart =0;}
                int rooyeKartBackground = rooRes[rooyeKart];
                ImageView imageViewRooyeKart = (ImageView) findViewById(R.id.imageViewRooyeKart);
                imageViewRooyeKart.setBackground(getResources().getDrawable(rooyeKartBackground));
            }
        });

        imgPrev2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtYou.clearFocus();
                txtCpu1.clearFocus();
                txtCpu2.clearFocus();
                txtCpu3.clearFocus();
                txtFinalPoints.clearFocus();
                // Wraps backward: 0 goes to 3.
                if (rooyeKart>0) { rooyeKart--; } else { rooyeKart=3;}
                int rooyeKartBackground = rooRes[rooyeKart];
                ImageView imageViewRooyeKart = (ImageView) findViewById(R.id.imageViewRooyeKart);
                imageViewRooyeKart.setBackground(getResources().getDrawable(rooyeKartBackground));
            }
        });
        imgMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow for music, with permission request code 202; the picker lists internal
                // audio media and returns with code 1236.
                int permission = ActivityCompat.checkSelfPermission(SettingBaziActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission!=PackageManager.PERMISSION_GRANTED){
                    AlertDialog.Builder builder = new AlertDialog.Builder(SettingBaziActivity.this);
                    builder.setMessage("برای استفاده از آهنگ دلخواه، شما باید مجوز دسترسی به فایلهای حافظه را صادر فرمایید.")
                            .setPositiveButton(" بی خیال ", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            })
                            .setNegativeButton("درخواست صدور مجوز", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                                        String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                                        int requestCode = 202;
                                        requestPermissions(permissions, requestCode);
                                    }
                                    int permission = ActivityCompat.checkSelfPermission(SettingBaziActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                    if (permission==PackageManager.PERMISSION_GRANTED){
                                        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.INTERNAL_CONTENT_URI);
                                        startActivityForResult(i, 1236);
                                        // Custom music is selected before the pick returns, so
                                        // saveData stores code 5; a cancelled pick leaves
                                        // pathMusic as it was, possibly "no File".
                                        radioMusicGroup.check(R.id.radioCustomMusic);
                                        txtYou.clearFocus();
                                        txtCpu1.clearFocus();
                                        txtCpu2.clearFocus();
                                        txtCpu3.clearFocus();
                                        txtFinalPoints.clearFocus();
                                    }
                                }
                            })
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                }
                            })
                            .setIcon(R.drawable.alert);
                    AlertDialog d = builder.create();
                    d.setTitle("عدم دسترسی به فایلهای حافظه !!!");
                    d.show();
                }else {
                    Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.INTERNAL_CONTENT_URI);
                    startActivityForResult(i, 1236);
                    radioMusicGroup.check(R.id.radioCustomMusic);
                    txtYou.clearFocus();
                    txtCpu1.clearFocus();
                    txtCpu2.clearFocus();
                    txtCpu3.clearFocus();
                    txtFinalPoints.clearFocus();
                }
            }
        });



    }//On Create

    /**
     * Back is the only path shown that stores the form: saveData commits before finish closes the
     * activity.
     */
    @Override
    public void onBackPressed(){
        saveData();
        finish();
    }

    /**
     * Writes every form value through one editor and commits once at the end.
     */
    private void saveData(){
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = preferences.edit();

        // Raises taghirSettings only when a rule option differs from its loaded snapshot; this
        // method never writes false to it. The ghanoonShelem code maps Adi to 1, Doobl to 2 and
        // anything else, including no selection, to 3, the same mapping used when it is saved
        // below.
        if ((soorAkhar1!=chkSoorAkhar.isChecked())||(jokerStart1!=chkJokerStart.isChecked())||(e2301!=chkE230.isChecked())||(negative1!=chkNegative.isChecked())||(dblNegative1!=chkDblNegative.isChecked())||(noMorde1!=chkNoMorde.isChecked())||(ghanoonShelem1!=(radioGhanoonShelem.getCheckedRadioButtonId() == R.id.radioAdi ? 1 : (radioGhanoonShelem.getCheckedRadioButtonId() == R.id.radioDoobl ? 2 : 3)))){
            editor.putBoolean("taghirSettings", true);
        }
        // The target is stored as the raw text of the field, with no numeric check here.
        editor.putString("fPoints", txtFinalPoints.getText().toString());
        editor.putBoolean("soorAkhar", chkSoorAkhar.isChecked());
        editor.putBoolean("jokerStart", chkJokerStart.isChecked());
        editor.putBoolean("e230", chkE230.isChecked());
        editor.putBoolean("negative", chkNegative.isChecked());
        editor.putBoolean("dblNegative", chkDblNegative.isChecked());
        editor.putBoolean("boreshShake", chkBoreshShake.isChecked());
        editor.putBoolean("boreshSound", chkBoreshSound.isChecked());
        editor.putBoolean("boreshVibre", chkBoreshVibre.isChecked());
        editor.putBoolean("showNotification", chkShowNotification.isChecked());
        editor.putBoolean("screenPoint", chkScreenPoint.isChecked());
        editor.putBoolean("noMorde", chkNoMorde.isChecked());
        editor.putBoolean("shelemBor", chkShelemBor.isChecked());
        editor.putString("yourName", txtYou.getText().toString());
        editor.putString("cpu1Name", txtCpu1.getText().toString());
        editor.putString("cpu2Name", txtCpu2.getText().toString());
        editor.putString("cpu3Name", txtCpu3.getText().toString());

        // This plain level integer maps Mobtadi to 0, Mamooli to 1 and any other choice to 2;
        // onCreate reads the level back only from kartsImage54.
        editor.putInt("level", radioLevelGroup.getCheckedRadioButtonId() == R.id.radioMobtadi ? 0 :
                (radioLevelGroup.getCheckedRadioButtonId() == R.id.radioMamooli ? 1 : 2));
        // Four-way encoded word: Mobtadi gives "ZERO", Mamooli "ONE", Sakht "TWO" and anything
        // else "THREE", matching the decode in onCreate.
        editor.putString("kartsImage54", (radioLevelGroup.getCheckedRadioButtonId() == R.id.radioMobtadi ? _Code("ZERO") :
                (radioLevelGroup.getCheckedRadioButtonId() == R.id.radioMamooli ? _Code("ONE") :
                        (radioLevelGroup.getCheckedRadioButtonId() == R.id.radioSakht ? _Code("TWO") : _Code("THREE")))));// 0: Mobtadi; 1: Mamooli; 2: Sakht; 3: Herfei

        // Indices are saved as they are; onCreate uses them directly as array indices.
        editor.putInt("farsh", farsh);
        editor.putInt("rooyeKart", rooyeKart);
        editor.putInt("poshtKart", poshtKart);

        // Each chain falls through to its last code when the earlier buttons are not checked, so
        // an empty group saves its last option: duration 2, selectKart 3.
        editor.putInt("duration", radioDurGroup.getCheckedRadioButtonId() == R.id.radioAheste ? 0 :
                (radioDurGroup.getCheckedRadioButtonId() == R.id.radioMamooli1 ? 1 : 2));// 0.ahaste; 1.mamooli; 2.saria;
        editor.putInt("selectKart", radioSelectKart.getCheckedRadioButtonId() == R.id.radioOne ? 1 :
                (radioSelectKart.getCheckedRadioButtonId() == R.id.radioTwo ? 2 : 3));// 1.one; 2.two; 3.drag;
        // Anything other than E100, including no selection, saves 1.
        editor.putInt("nakhandan", radioNakhandan.getCheckedRadioButtonId() == R.id.radioE100 ? 0 : 1);// 0.E100; 1.Repeat
        editor.putInt("ghanoonShelem1", radioGhanoonShelem.getCheckedRadioButtonId() == R.id.radioAdi ? 1 : (radioGhanoonShelem.getCheckedRadioButtonId() == R.id.radioDoobl ? 2 : 3));// 1.Adi; 2.Doobl; 3.Shelem
        // An empty group falls through to 5, the custom choice.
        editor.putInt("music", radioMusicGroup.getCheckedRadioButtonId() == R.id.radioMusic1 ? 0 :
                (radioMusicGroup.getCheckedRadioButtonId() == R.id.radioMusic2 ? 1 :
                        (radioMusicGroup.getCheckedRadioButtonId() == R.id.radioMusic3 ? 2 :
                                (radioMusicGroup.getCheckedRadioButtonId() == R.id.radioMusic4 ? 3 :
                                        (radioMusicGroup.getCheckedRadioButtonId() == R.id.radioMusic5 ? 4 : 5)))));// 0.1;1.2;2.3;3.4,4.5,5.custom
        editor.putBoolean("soundMusic", swMusic.isChecked());
        editor.putBoolean("soundEffect", swEffect.isChecked());
        editor.putBoolean("sFirst",chksFirst.isChecked());
        // 1 only when the built-in radio is checked, otherwise 2, even when pathBackground is
        // empty.
        editor.putInt("existBackground", radioBackgroundGroup.getCheckedRadioButtonId() == R.id.radioAvailableBackground ? 1 : 2);
        // The path is saved even when blank; onCreate shows the placeholder for a blank or missing
        // file.
        editor.putString("pathBackground", pathBackground);
        // Same rule for the card back: 1 only for the built-in radio.
        editor.putInt("existBackCard", radioBackCardGroup.getCheckedRadioButtonId()== R.id.radioAvailableBackCard ? 1 : 2);
        editor.putString("pathBackCard", pathBackCard);
        editor.putString("pathMusic", pathMusic);

        // commit writes synchronously and returns a success flag, which is not checked here.
        editor.commit();

    }

    /**
     * Text size in sp derived from screen width: px = sp*dpi/160, then times widthPixels/dpi and
     * halved, then divided by scaledDensity, so the terms reduce to
     * sp*widthPixels/(320*scaledDensity). Example: sp 20 on a screen 1080 pixels wide at dpi 480
     * and scaledDensity 3 gives px 60, then 1080/480*60/2 = 67.5, then 67.5/3 = 22.5, rounded to
     * 23. Dividing by scaledDensity offsets TextView.setTextSize reading its argument as sp.
     */
    private int spToPx(float sp) {
        float px = sp*getResources().getDisplayMetrics().densityDpi/160f;
        // The cast makes widthPixels/densityDpi a float division; integer division would drop the
        // fraction, giving 2 instead of 2.25 for 1080/480.
        float hasil=(float) getResources().getDisplayMetrics().widthPixels/getResources().getDisplayMetrics().densityDpi*px/2.0f;
        return Math.round(hasil/getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Card-face previews; the length of 4 sets the rooyeKart wrap bound of 3.
     */
    private int[] rooRes = {R.drawable.c113, R.drawable.d113,R.drawable.e113,R.drawable.f113};
    /**
     * Card-back previews; the length of 6 sets the poshtKart wrap bound of 5.
     */
    private int[] backRes = {R.drawable.c501,R.drawable.c502,R.drawable.c503,R.drawable.c504,R.drawable.c505,R.drawable.c506};
    /**
     * Table backgrounds, eight images followed by six gradients; the length of 14 sets the farsh
     * wrap bound of 13. Adding or removing an entry means changing the wrap bounds in the arrow
     * handlers as well. Field initializers run at construction, before onCreate reads these
     * tables.
     */
    private int[] farshRes = {R.drawable.c601,R.drawable.c602,R.drawable.c603,R.drawable.c604,R.drawable.c605,R.drawable.c606,R.drawable.c607,R.drawable.c608
            ,R.drawable.gradient,R.drawable.gradient2,R.drawable.gradient3,R.drawable.gradient4,R.drawable.gradient5,R.drawable.gradient6};

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Codes 200..202 come from the background, card-back and music buttons. Once storage
        // access is granted, the button's tap runs again and opens its picker.
        int[] buttons = {R.id.imageViewOpenBackground, R.id.imageViewOpenBackCard, R.id.imageViewOpenMusic};
        // This reads the current grant state, not grantResults, so only WRITE_EXTERNAL_STORAGE
        // decides. For example, code 201 with access granted clicks buttons[1], the card-back
        // button, whose handler now takes its granted branch and opens the picker; codes outside
        // 200..202 are ignored.
        if (requestCode >= 200 && requestCode <= 202 && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            findViewById(buttons[requestCode - 200]).performClick();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 1234, 1235 and 1236 come from the background, card-back and music pickers. Any
        // other code, and any result other than RESULT_OK, leaves the fields unchanged.
        switch(requestCode) {
            case 1234:
                if(resultCode == RESULT_OK){
                    // The picker returns a content URI; querying its MediaStore DATA column gives
                    // a file path, read from the first row.
                    Uri selectedImage = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(selectedImage,filePathColumn, null, null, null);
                    cursor.moveToFirst();

                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String filePath = cursor.getString(columnIndex);
                    cursor.close();
                    // The path is kept even when the file does not exist; only the preview falls
                    // back to the placeholder, and the next onCreate blanks such a path.
                    pathBackground =filePath;
                    File imageFile = new File(pathBackground);
                    if (!imageFile.exists()) {
                        ImageView imageViewAvailableBackground = (ImageView) findViewById(R.id.imageViewCustomFarsh);
                        imageViewAvailableBackground.setBackground(getResources().getDrawable(R.drawable.image));
                    }else{
                        // Same decode and 300x400 preview as in onCreate.
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        Bitmap bitmapCustomFarsh = BitmapFactory.decodeFile(pathBackground,options);
                        Drawable dw = new BitmapDrawable(resizeBitmap( bitmapCustomFarsh, 300, 400));
                        ImageView imageViewAvailableBackground = (ImageView) findViewById(R.id.imageViewCustomFarsh);
                        imageViewAvailableBackground.setBackground(dw);
                    }
                }
                break;
            case 1235:
                if(resultCode == RESULT_OK){
                    Uri selectedImage = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(selectedImage,filePathColumn, null, null, null);
                    cursor.moveToFirst();

                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String filePath = cursor.getString(columnIndex);
                    cursor.close();
                    // As with the background, the path is kept even if the file is missing.
                    pathBackCard =filePath;
                    File imageFile = new File(pathBackCard);
                    if (!imageFile.exists()) {
                        ImageView imageViewCustomBackCard = (ImageView) findViewById(R.id.imageViewCustomBackCard);
                        imageViewCustomBackCard.setBackground(getResources().getDrawable(R.drawable.image));
                    }else{
                        // The picture is merged into the frame and scaled to 195x260, as in
                        // onCreate.
                        Bitmap bitmapCustomBackCardFrame = BitmapFactory.decodeResource(getResources(),R.drawable.backframe);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        Bitmap bitmapCustomBackCard = BitmapFactory.decodeFile(pathBackCard,options);
                        Drawable dw = new BitmapDrawable(resizeBitmap( mergeBitmap(bitmapCustomBackCard,bitmapCustomBackCardFrame), 195, 260));
                        ImageView imageViewCustomBackCard = (ImageView) findViewById(R.id.imageViewCustomBackCard);
                        imageViewCustomBackCard.setBackground(dw);
                    }
                }
                break;
            case 1236:
                if(resultCode == RESULT_OK){
                    Uri selectedImage = data.getData();
                    // Audio picks are looked up through the same DATA column name.
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(selectedImage,filePathColumn, null, null, null);
                    cursor.moveToFirst();

                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String filePath = cursor.getString(columnIndex);
                    cursor.close();
                    pathMusic =filePath;
                    File musicFile =new File(pathMusic);
                    // Unlike the images, a missing music file resets the path to "no File", which
                    // saveData then stores.
                    if (!musicFile.exists()) {pathMusic="no File"; }
                    String[] separated = pathMusic.split("/");
                    lblPathMusic.setText(separated[separated.length-1]);
                }
        }//Switch
    }

    // Shifts each character by the matching key entry
    private String _Code(String Pass){
        // Adds _cod[i] to the i-th character code; the (char) cast keeps the result in 16 bits,
        // wrapping on overflow. Input can be at most 20 characters, the key's length, or _cod[i]
        // throws ArrayIndexOutOfBoundsException.
        int[] _cod={0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0}; // key values go here
        int l=Pass.length();
        String Pas1="";
        // Builds the result one character at a time by string concatenation.
        for(int i=0;i<l;i++) Pas1=Pas1+Character.toString((char)(Pass.charAt(i) + _cod[i]));
        return Pas1;
    }
    /**
     * Inverse of _Code: subtracts the same key entry at each position, so _DeCode(_Code(s))
     * returns s for any key, since char arithmetic wraps modulo 65536 both ways. The same
     * 20-character limit applies, including to the stored dastBazi value that onCreate decodes.
     */
    private String _DeCode(String Pass){
        int[] _cod={0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0}; // key values go here
        int l=Pass.length();
        String Pas1="";
        for(int j=0;j<l;j++) Pas1=Pas1+Character.toString((char)(Pass.charAt(j) - _cod[j]));
        return Pas1;
    }

    /**
     * Builds a card-back image on a canvas of dpToPxX(75) by dpToPxY(100). bitmap1 is drawn inset
     * by 2 units on each side, then bitmap2 is stretched over the whole canvas. On a 1080x1920
     * portrait screen the canvas is 253 by 360 pixels and the inset picture spans x 7..246.
     */
    private Bitmap mergeBitmap(Bitmap bitmap1, Bitmap bitmap2){
        Bitmap bitmap = Bitmap.createBitmap(dpToPxX(75), dpToPxY(100), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        Drawable drawable1 = new BitmapDrawable(bitmap1);
        Drawable drawable2 = new BitmapDrawable(bitmap2);
        drawable1.setBounds(dpToPxX(2), dpToPxY(2), dpToPxX(73), dpToPxY(98));
        drawable2.setBounds(0, 0, dpToPxX(75), dpToPxY(100));
        // Draw order matters: bitmap2, the frame in both callers, is drawn second, so its opaque
        // parts cover the picture.
        drawable1.draw(c);
        drawable2.draw(c);
        return bitmap;
    }

    /**
     * Scales bm to newWidth by newHeight through a matrix, each axis on its own, so the aspect
     * ratio is not kept: 600x800 to 300x400 gives scales of 0.5 and 0.5. The filter flag is false,
     * so no smoothing is applied when scaling.
     */
    private Bitmap resizeBitmap(Bitmap bm, int newWidth, int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // create a matrix for the manipulation
        Matrix matrix = new Matrix();
        // resize the bit map
        matrix.postScale(scaleWidth, scaleHeight);

        // recreate the new Bitmap
        Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
        // The input is recycled, so callers must not draw bm afterward; onCreate and
        // onActivityResult pass only freshly decoded or merged bitmaps.
        bm.recycle();
        return resizedBitmap;

    }

    /**
     * Converts a layout unit to x pixels scaled by screen width: the density terms cancel, leaving
     * dp*widthPixels/(160*d), where d is 2.0 in portrait and 3.3334 in landscape. Example in
     * portrait on a screen 1080 pixels wide: dpToPxX(75) = 75*1080/320 = 253.125, rounded to 253.
     */
    private int dpToPxX(float dp) {
        float d=0.0f;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) d=2.0f; // Portrait
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) d=3.3334f; // Landscape
        float px = dp*getResources().getDisplayMetrics().densityDpi/160f;
        float hasil=(float) getResources().getDisplayMetrics().widthPixels/ getResources().getDisplayMetrics().densityDpi*px/d;
        return Math.round(hasil);
    }

    /**
     * Height counterpart, with the divisor swapped to 3.3334 in portrait and 2.0 in landscape.
     * Example in portrait on a screen 1920 pixels high: dpToPxY(100) = 100*1920/533.344, about
     * 359.99, rounded to 360.
     */
    private int dpToPxY(float dp) {
        float d=0.0f;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) d=3.3334f; // Portrait
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) d=2.0f; // Landscape
        float px = dp*getResources().getDisplayMetrics().densityDpi/160f;
        float hasil=(float) getResources().getDisplayMetrics().heightPixels/ getResources().getDisplayMetrics().densityDpi*px/d;
        return Math.round(hasil);
    }

}//Primary
