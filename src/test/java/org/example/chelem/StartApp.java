/*
 * Launches the menu under Robolectric with the launcher intent and prints one line per button,
 * giving its text and whether it is enabled, so the menu's state after a first start can be read
 * without a device.
 */
package org.example.chelem;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric as the launcher would and prints each menu button's text and
 * whether it is enabled. Run by the README's start command; not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        // The launcher intent starts the menu just as the home screen would.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("org.example.chelem");
        MainActivity menu = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        ViewGroup layout = menu.findViewById(R.id.mainLayout);
        for (int i = 0; i < layout.getChildCount(); i++) {
            // Only direct children of mainLayout that are buttons are printed; other views are
            // skipped, and buttons nested inside them are not reached.
            if (layout.getChildAt(i) instanceof Button) {
                Button button = (Button) layout.getChildAt(i);
                // Each line is the button's text followed by enabled or disabled in brackets.
                System.out.println(button.getText() + (button.isEnabled() ? " (enabled)" : " (disabled)"));
            }
        }
    }
}
