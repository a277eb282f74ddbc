/*
 * Checks that each setter on the dialog reaches its own button: the texts, colours and click
 * handlers set on the dialog must show up on the cancel and sure views found by id, and taps must
 * run the handlers in the order tapped.
 */
package com.fenberio.installer.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.fenberio.installer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DlgTwoBtnTest {

    @Test
    public void setsBothButtonsTextsColoursAndClicks() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        DlgTwoBtn dialog = (DlgTwoBtn) LayoutInflater.from(activity).inflate(R.layout.dlg_two_btn, null);
        // Handlers append to this list, so one assertion checks both which handlers ran and in
        // what order.
        List<String> clicks = new ArrayList<>();
        dialog.setCancelText("No");
        dialog.setSureText("Yes");
        dialog.setCancelColor(Color.GRAY);
        dialog.setSureColor(Color.BLUE);
        dialog.setCancelClick(v -> clicks.add("cancel"));
        dialog.setSureClick(v -> clicks.add("sure"));
        TextView cancel = dialog.findViewById(R.id.dlg_two_btn_cancel);
        TextView sure = dialog.findViewById(R.id.dlg_two_btn_sure);

        assertEquals("No", cancel.getText().toString());
        assertEquals("Yes", sure.getText().toString());
        // getCurrentTextColor returns the full ARGB value, so it compares equal to the Color
        // constant that was set.
        assertEquals(Color.GRAY, cancel.getCurrentTextColor());
        assertEquals(Color.BLUE, sure.getCurrentTextColor());
        cancel.performClick();
        sure.performClick();
        assertEquals(List.of("cancel", "sure"), clicks);
    }
}
