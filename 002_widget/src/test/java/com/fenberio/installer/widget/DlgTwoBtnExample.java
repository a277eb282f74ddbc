/*
 * Inflates the two-button layout, sets each button's text, colour and click handler, prints what
 * each button shows, and taps both so the handlers print too.
 */
package com.fenberio.installer.widget;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.fenberio.installer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Shows the widget as a program uses it: inflated in an activity, set up, both buttons tapped.
 * Run: mvn -q -B test -pl 002_widget -am -Dtest=DlgTwoBtnExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class DlgTwoBtnExample {

    @Test
    public void run() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Inflating with no parent returns the layout's root, which is cast to DlgTwoBtn, so
        // dlg_two_btn must have that class at its root.
        DlgTwoBtn dialog = (DlgTwoBtn) LayoutInflater.from(activity).inflate(R.layout.dlg_two_btn, null);
        activity.setContentView(dialog);
        dialog.setCancelText("Later");
        dialog.setSureText("Install");
        dialog.setCancelColor(Color.DKGRAY);
        dialog.setSureColor(Color.rgb(0x19, 0x76, 0xD2));
        dialog.setCancelClick(v -> System.out.println("cancel tapped"));
        dialog.setSureClick(v -> System.out.println("sure tapped"));

        TextView cancel = dialog.findViewById(R.id.dlg_two_btn_cancel);
        TextView sure = dialog.findViewById(R.id.dlg_two_btn_sure);
        // Masking with 0xFFFFFF drops the alpha byte so the colour prints as six hex digits; for
        // example, Color.DKGRAY prints #444444 and the sure colour prints #1976D2.
        System.out.printf("cancel: \"%s\" #%06X%n", cancel.getText(), cancel.getCurrentTextColor() & 0xFFFFFF);
        System.out.printf("sure: \"%s\" #%06X%n", sure.getText(), sure.getCurrentTextColor() & 0xFFFFFF);
        // Cancel is tapped first, so its line prints before sure's.
        cancel.performClick();
        sure.performClick();
    }
}
