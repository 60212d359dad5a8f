package org.example.chelem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SettingBaziActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private SettingBaziActivity settings;

    /** Stands in for the media store: a content://picked/PATH row whose DATA column is PATH. */
    public static class Picked extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] columns, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.addRow(new Object[]{uri.getPath()});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String s, String[] a) { return 0; }
    }

    @Before
    public void device() {
        // A fixed id keeps the trial-mode and lock-screen results the same on every run.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        ProviderInfo info = new ProviderInfo();
        info.authority = "picked";
        Robolectric.buildContentProvider(Picked.class).create(info);
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    /** Opens the settings screen from the menu, as the user does. */
    private void open() {
        // A new menu each time, so each open runs the menu's start-up and the Settings click
        // again.
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu.findViewById(R.id.buttonSettings).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        shadowOf(menu).getNextStartedActivityForResult(); // the same start, kept in a second list
        // Built from the menu's own intent so that any extras the menu adds reach the settings
        // screen.
        settings = Robolectric.buildActivity(SettingBaziActivity.class, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(int id) {
        // The cast is unchecked, so a view of the wrong type only fails at the caller's
        // assignment, with a ClassCastException.
        return (T) settings.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private boolean checked(int id) {
        return ((CheckBox) view(id)).isChecked();
    }

    private int checkedIn(int group) {
        return ((RadioGroup) view(group)).getCheckedRadioButtonId();
    }

    private int preview(int id) {
        // Gives the drawable resource the preview's background was created from; backgrounds made
        // from picked files have no resource, so those tests read the bitmap instead.
        return shadowOf(view(id).getBackground()).getCreatedFromResId();
    }

    private void back() {
        // Back is where the screen saves, so every check on stored values comes after this;
        // isFinishing confirms the screen closed.
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
    }

    private static File file(String name, boolean image) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 60 by 80 PNG; the tests expect it scaled to 300 by 400 for the background and 195
            // by 260 for the card back, both the same 3 to 4 shape. A file that is not an image
            // gets one byte.
            if (image) Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            else out.write(1);
        }
        return file;
    }

    /** Taps an open button with storage permission, checks the picker, and returns a picked path. */
    private void pick(int button, int requestCode, String path) {
        // With the permission already granted, the click goes straight to the picker and no dialog
        // appears.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        view(button).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        assertEquals(requestCode, picker.requestCode);
        // receiveResult finds the pending request and calls onActivityResult with the request code
        // the picker was started with, here 1234, 1235 or 1236.
        shadowOf(settings).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://picked" + path)));
    }

    @Test
    public void openingLoadsEveryOptionFromThePreferences() {
        // Each stored value maps to one widget below, for example selectKart 1 to radioOne,
        // duration 0 to radioAheste, music 2 to radioMusic3, farsh 9 to gradient2, poshtKart 2 to
        // c503 and rooyeKart 3 to f113.
        prefs().edit().putString("yourName", "Ali").putString("cpu3Name", "Reza").putBoolean("soorAkhar", false)
                .putBoolean("negative", false).putBoolean("boreshVibre", true).putBoolean("shelemBor", true)
                .putString("fPoints", "900").putInt("selectKart", 1).putInt("ghanoonShelem1", 3)
                .putInt("nakhandan", 1).putInt("duration", 0).putInt("music", 2).putBoolean("soundMusic", false)
                .putInt("farsh", 9).putInt("poshtKart", 2).putInt("rooyeKart", 3).commit();
        open();
        assertEquals("Ali", text(R.id.txtYourName));
        // cpu1Name was not seeded, so the screen falls back to its default name.
        assertEquals("شریک شما", text(R.id.txtCpu1Name));
        assertEquals("Reza", text(R.id.txtCpu3Name));
        assertFalse(checked(R.id.chkSoorAkhar));
        // soorAkhar false disables jokerStart, and negative false disables dblNegative, right at
        // load.
        assertFalse(view(R.id.chkJokerStart).isEnabled());
        assertFalse(view(R.id.chkDblNegative).isEnabled());
        assertTrue(checked(R.id.chkBoreshVibre) && checked(R.id.chkShelemBor) && checked(R.id.chksFirst));
        assertEquals("900", text(R.id.txtFinalPoints));
        // No level was stored, so the first level is checked.
        assertEquals(R.id.radioMobtadi, checkedIn(R.id.radioLevel));
        assertEquals(R.id.radioOne, checkedIn(R.id.radioSelectKart));
        assertEquals(R.id.radioShelem, checkedIn(R.id.radioGhanoonShelem));
        assertEquals(R.id.radioRepeat, checkedIn(R.id.radioNakhandan));
        assertEquals(R.id.radioAheste, checkedIn(R.id.radioDur));
        assertEquals(R.id.radioMusic3, checkedIn(R.id.radioMusic));
        assertFalse(((Switch) view(R.id.swMusic)).isChecked());
        assertTrue(((Switch) view(R.id.swEffect)).isChecked());
        assertEquals(R.id.radioAvailableBackground, checkedIn(R.id.radioBackground));
        assertEquals(R.id.radioAvailableBackCard, checkedIn(R.id.radioBackCard));
        assertEquals(R.drawable.gradient2, preview(R.id.imageViewFarsh));
        assertEquals(R.drawable.c503, preview(R.id.imageViewPoshtKart));
        assertEquals(R.drawable.f113, preview(R.id.imageViewRooyeKart));
        // With no stored path, the custom preview falls back to the image drawable and the music
        // label to no File.
        assertEquals(R.drawable.image, preview(R.id.imageViewCustomFarsh));
        assertEquals("no File", text(R.id.lblPathMusic));
    }

    @Test
    public void backSavesEveryOptionAndMarksChangedRules() {
        open();
        ((EditText) view(R.id.txtYourName)).setText("Ali");
        ((EditText) view(R.id.txtFinalPoints)).setText("800");
        ((CheckBox) view(R.id.chkBoreshShake)).setChecked(false);
        ((RadioGroup) view(R.id.radioLevel)).check(R.id.radioMamooli);
        ((RadioGroup) view(R.id.radioSelectKart)).check(R.id.radioTwo);
        ((RadioGroup) view(R.id.radioGhanoonShelem)).check(R.id.radioDoobl);
        ((RadioGroup) view(R.id.radioNakhandan)).check(R.id.radioRepeat);
        ((RadioGroup) view(R.id.radioDur)).check(R.id.radioSaria);
        ((RadioGroup) view(R.id.radioMusic)).check(R.id.radioMusic1);
        ((Switch) view(R.id.swEffect)).setChecked(false);
        // One step of the background preview, saved as farsh 5 with existBackground 1 and shown as
        // c606 when the screen opens again.
        view(R.id.imageViewNext).performClick();
        back();
        SharedPreferences p = prefs();
        assertEquals("Ali", p.getString("yourName", null));
        assertEquals("اندروید1", p.getString("cpu2Name", null));
        assertEquals("800", p.getString("fPoints", null));
        assertFalse(p.getBoolean("boreshShake", true));
        // Left untouched, soorAkhar is still saved, with its default of true.
        assertTrue(p.getBoolean("soorAkhar", false));
        // The radios are saved as indexes: radioMamooli gives 1, radioTwo 2, radioDoobl 2,
        // radioRepeat 1, radioSaria 2 and radioMusic1 0.
        assertEquals(1, p.getInt("level", -1));
        assertEquals(2, p.getInt("selectKart", -1));
        assertEquals(2, p.getInt("ghanoonShelem1", -1));
        assertEquals(1, p.getInt("nakhandan", -1));
        assertEquals(2, p.getInt("duration", -1));
        assertEquals(0, p.getInt("music", -1));
        assertFalse(p.getBoolean("soundEffect", true));
        assertEquals(5, p.getInt("farsh", -1));
        assertEquals(1, p.getInt("existBackground", -1));
        // Changing a rule option such as level or selectKart sets taghirSettings.
        assertTrue(p.getBoolean("taghirSettings", false));
        open();
        assertEquals(R.id.radioMamooli, checkedIn(R.id.radioLevel));
        assertEquals(R.drawable.c606, preview(R.id.imageViewFarsh));
    }

    @Test
    public void changesOutsideTheRulesLeaveTaghirSettingsUnset() {
        open();
        ((EditText) view(R.id.txtCpu1Name)).setText("Sara");
        ((CheckBox) view(R.id.chkShelemBor)).setChecked(true);
        ((RadioGroup) view(R.id.radioMusic)).check(R.id.radioCustomMusic);
        back();
        assertEquals("Sara", prefs().getString("cpu1Name", null));
        assertEquals(5, prefs().getInt("music", -1));
        // Names, the checkbox and music are not rules, so the key is not written at all, not even
        // as false.
        assertFalse(prefs().contains("taghirSettings"));
    }

    @Test
    public void soorAkharDrivesJokerStartAndE230AndNegativeDrivesDblNegative() {
        open();
        // Switching soorAkhar off clears and disables both dependants; switching it on checks and
        // enables jokerStart but only enables e230, leaving it unchecked.
        CheckBox soorAkhar = view(R.id.chkSoorAkhar), jokerStart = view(R.id.chkJokerStart), e230 = view(R.id.chkE230);
        e230.setChecked(true);
        soorAkhar.setChecked(false);
        assertFalse(jokerStart.isChecked() || jokerStart.isEnabled() || e230.isChecked() || e230.isEnabled());
        soorAkhar.setChecked(true);
        assertTrue(jokerStart.isChecked() && jokerStart.isEnabled() && e230.isEnabled());
        assertFalse(e230.isChecked());
        CheckBox negative = view(R.id.chkNegative), dblNegative = view(R.id.chkDblNegative);
        negative.setChecked(false);
        assertFalse(dblNegative.isChecked() || dblNegative.isEnabled());
        negative.setChecked(true);
        assertTrue(dblNegative.isChecked() && dblNegative.isEnabled());
    }

    @Test
    public void previewsCycleAndWrapAtBothEnds() {
        // Boundary values, so that a step past either end has to wrap.
        prefs().edit().putInt("farsh", 13).putInt("poshtKart", 5).putInt("rooyeKart", 0).commit();
        open();
        ((RadioGroup) view(R.id.radioBackground)).check(R.id.radioCustomBackground);
        // Stepping from 13 wraps to c601 and also switches the radio back from custom to
        // available.
        view(R.id.imageViewNext).performClick();
        assertEquals(R.drawable.c601, preview(R.id.imageViewFarsh));
        assertEquals(R.id.radioAvailableBackground, checkedIn(R.id.radioBackground));
        view(R.id.imageViewPrevious).performClick();
        assertEquals(R.drawable.gradient6, preview(R.id.imageViewFarsh));
        view(R.id.imageViewNext1).performClick();
        assertEquals(R.drawable.c501, preview(R.id.imageViewPoshtKart));
        view(R.id.imageViewPrevious1).performClick();
        // From c501, the first step back wraps to the last card back and the second lands on c505.
        view(R.id.imageViewPrevious1).performClick();
        assertEquals(R.drawable.c505, preview(R.id.imageViewPoshtKart));
        view(R.id.imageViewPrevious2).performClick();
        assertEquals(R.drawable.f113, preview(R.id.imageViewRooyeKart));
        view(R.id.imageViewNext2).performClick();
        assertEquals(R.drawable.c113, preview(R.id.imageViewRooyeKart));
    }

    @Test
    public void withoutStoragePermissionTheOpenButtonsAskForItAndPickOnceItIsGranted() {
        open();
        int[] buttons = {R.id.imageViewOpenBackground, R.id.imageViewOpenBackCard, R.id.imageViewOpenMusic};
        // n also selects the expected request code, 1234 + n, so the three buttons use 1234, 1235
        // and 1236 in this order.
        for (int n = 0; n < 3; n++) {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            view(buttons[n]).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("عدم دسترسی به فایلهای حافظه !!!", shadowOf(dialog).getTitle());
            // While permission is denied the click only shows the dialog; no picker is started.
            assertNull(shadowOf(settings).getNextStartedActivityForResult());
            // While the dialog is up, the background radio has not moved to custom yet.
            if (n == 0) assertEquals(R.id.radioAvailableBackground, checkedIn(R.id.radioBackground));
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            // The negative button's work is posted to the main looper, so it has to run before the
            // permission request can be seen.
            shadowOf(Looper.getMainLooper()).idle();
            Intent request = shadowOf(settings).getNextStartedActivityForResult().intent;
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
            // Only the permission request was started; the picker follows the granted answer, not
            // the button.
            assertNull(shadowOf(settings).getNextStartedActivityForResult());
            // The user grants it, and the system hands the answer back.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            shadowOf(settings).receiveResult(request, Activity.RESULT_OK, new Intent()
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES))
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED}));
            ShadowActivity.IntentForResult picker = shadowOf(settings).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
            // After the grant the picker starts for the button that asked, with that button's
            // request code.
            assertEquals(1234 + n, picker.requestCode);
        }
        // The custom background radio ends up checked although no image was ever returned in this
        // loop.
        assertEquals(R.id.radioCustomBackground, checkedIn(R.id.radioBackground));
    }

    @Test
    public void pickedCustomBackgroundCardBackAndMusicAreShownStoredAndShownAgain() throws Exception {
        open();
        File picture = file("table.png", true), music = file("song.mp3", false);
        pick(R.id.imageViewOpenBackground, 1234, picture.getPath());
        assertEquals(R.id.radioCustomBackground, checkedIn(R.id.radioBackground));
        Drawable background = view(R.id.imageViewCustomFarsh).getBackground();
        // The 60 by 80 source is shown at 300 by 400, five times as large.
        assertEquals(300, ((BitmapDrawable) background).getBitmap().getWidth());
        assertEquals(400, ((BitmapDrawable) background).getBitmap().getHeight());
        pick(R.id.imageViewOpenBackCard, 1235, picture.getPath());
        assertEquals(R.id.radioCustomBackCard, checkedIn(R.id.radioBackCard));
        Bitmap back = ((BitmapDrawable) view(R.id.imageViewCustomBackCard).getBackground()).getBitmap();
        // The card back is scaled to 195 by 260, three and a quarter times the source.
        assertEquals(195, back.getWidth());
        assertEquals(260, back.getHeight());
        pick(R.id.imageViewOpenMusic, 1236, music.getPath());
        assertEquals(R.id.radioCustomMusic, checkedIn(R.id.radioMusic));
        // The label shows just the file name, while the preference below stores the full path.
        assertEquals("song.mp3", text(R.id.lblPathMusic));
        back();
        assertEquals(picture.getPath(), prefs().getString("pathBackground", null));
        // A picked card back is saved as existBackCard 2.
        assertEquals(2, prefs().getInt("existBackCard", -1));
        assertEquals(music.getPath(), prefs().getString("pathMusic", null));
        open();
        // Opening again reloads both bitmaps from the stored paths.
        assertEquals(300, ((BitmapDrawable) view(R.id.imageViewCustomFarsh).getBackground()).getBitmap().getWidth());
        assertEquals(195, ((BitmapDrawable) view(R.id.imageViewCustomBackCard).getBackground()).getBitmap().getWidth());
        assertEquals("song.mp3", text(R.id.lblPathMusic));
    }

    @Test
    public void aPickedFileThatIsMissingFallsBack() throws Exception {
        open();
        // The provider returns the path even though no such file exists, so the screen must handle
        // an unreadable file.
        pick(R.id.imageViewOpenBackground, 1234, "/missing/table.png");
        assertEquals(R.drawable.image, preview(R.id.imageViewCustomFarsh));
        pick(R.id.imageViewOpenBackCard, 1235, "/missing/back.png");
        assertEquals(R.drawable.image, preview(R.id.imageViewCustomBackCard));
        pick(R.id.imageViewOpenMusic, 1236, "/missing/song.mp3");
        assertEquals("no File", text(R.id.lblPathMusic));
        back();
        open();
        // After a failed pick the custom radio stays checked on reopening while the preview still
        // falls back.
        assertEquals(R.id.radioCustomBackground, checkedIn(R.id.radioBackground));
        assertEquals(R.drawable.image, preview(R.id.imageViewCustomFarsh));
        assertEquals("no File", text(R.id.lblPathMusic));
    }

    @Test
    public void trialModeKeepsTheUpperLevelsDisabled() {
        open();
        // With the seeded id, only the first two levels can be chosen and the trial label is
        // shown.
        assertTrue(view(R.id.radioMobtadi).isEnabled() && view(R.id.radioMamooli).isEnabled());
        assertFalse(view(R.id.radioSakht).isEnabled());
        assertFalse(view(R.id.radioHerfei).isEnabled());
        assertEquals(View.VISIBLE, view(R.id.lblTrialMode).getVisibility());
    }

    @Test
    public void theHiddenChainOpensTheLockScreenWithoutSaving() {
        open();
        ((EditText) view(R.id.txtYourName)).setText("Ali");
        // The chain runs title, cpu2 name, your-name label, then the title again; after three
        // presses nothing has started yet.
        view(R.id.lblTitleNamayesh).performLongClick();
        view(R.id.txtCpu2Name).performLongClick();
        view(R.id.lblYourName).performLongClick();
        assertNull(shadowOf(settings).getNextStartedActivity());
        view(R.id.lblTitleNamayesh).performLongClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(LockActivity.class.getName(), intent.getComponent().getClassName());
        // The lock screen opens and settings finishes without going through back, so the name
        // typed above is never saved.
        assertTrue(settings.isFinishing());
        assertFalse(prefs().contains("yourName"));
        LockActivity lock = Robolectric.buildActivity(LockActivity.class, intent).setup().get();
        // The lock screen shows the id seeded in the @Before step, after its fixed prefix.
        assertEquals("شناسه دستگاه: a1b2c3d4e5f60718", ((TextView) lock.findViewById(R.id.lblDeviceId)).getText().toString());
    }
}
