/*
 * Drives the close control laid over a full-screen ad. It is a countdown timer that shows the
 * whole seconds left, then swaps the countdown text and circle for a close control. Start resets
 * the finished flag before starting. onFinish and OnAdClicked both check that flag, so the swap
 * runs once even if both paths happen.
 */
package com.meldalia.na;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public class CloseAdHandler extends CountDownTimer{

    private TextView text;
    public ImageButton button;
    private ImageView imageCircle;
    private ImageView imageX;
    private ImageView imageClose;

    private String desc;

    /**
     * True once the close control has been shown, whether by onFinish or by OnAdClicked.
     */
    private boolean finished = false;

    public CloseAdHandler(String desc, long millisInFuture, long countDownInterval, View closeView) {
        super(millisInFuture, countDownInterval);
        this.desc = desc;

        button = closeView.findViewById(R.id.button_close);
        text = closeView.findViewById(R.id.countdown_text);
        imageCircle = closeView.findViewById(R.id.image_circle);
        imageClose = closeView.findViewById(R.id.image_close);
        imageX = closeView.findViewById(R.id.x);

        text.setVisibility(View.VISIBLE);
        imageCircle.setVisibility(View.VISIBLE);

        button.setVisibility(View.INVISIBLE);
        imageClose.setVisibility(View.INVISIBLE);
        imageX.setVisibility(View.INVISIBLE);


    }

    @Override
    public void onTick(long millisUntilFinished) {

        // Rounds up, so 2500 ms left shows 3 and 1 ms left shows 1.
        int timeLeft = (int) Math.ceil(millisUntilFinished / 1000f);
        text.setText(String.valueOf(timeLeft));
    }

    @Override
    public void onFinish() {
        if(finished) return;
        finished = true;
        showCloseButton();
    }

    public void Start(){
        finished = false;
        start();
    }

    public void OnAdClicked(){
        if(!finished){
            // Stops further ticks so the countdown text is not updated after it has been hidden.
            cancel();
            finished = true;
            showCloseButton();
        }

        // Runs on every click, finished or not, so after any click the tappable button and the X
        // show in place of the close image.
        imageClose.setVisibility(View.INVISIBLE);
        button.setVisibility(View.VISIBLE);
        imageX.setVisibility(View.VISIBLE);
    }



    private void showCloseButton() {
        text.setVisibility(View.INVISIBLE);
        imageCircle.setVisibility(View.INVISIBLE);
        imageX.setVisibility(View.VISIBLE);

        // When desc contains the letter c, only the close image is shown here, and the button
        // stays invisible until OnAdClicked reveals it.
        if(desc != null && desc.contains("c")){
            imageClose.setVisibility(View.VISIBLE);
        }else button.setVisibility(View.VISIBLE);

    }
}
