/*
 * Ticks once per second to label a countdown button with the seconds left. It reveals a skip
 * button once the remaining time drops to skipAheadMs. The skip button is enabled only after the
 * countdown ends and a further skipDelayMs passes, and only if the view is still attached to its
 * window.
 */
package com.meldalia.na;

import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

public class CountdownTimer extends CountDownTimer {
    private final Button btnCountdown;
    private final Button btnSkip;
    private final View view;
    private final Handler handler;
    private final long skipAheadMs;
    private final long skipDelayMs;

    public CountdownTimer(
            Button btnCountdown,
            Button btnSkip,
            View view,
            Handler handler,
            long millisInFuture,
            long skipAheadMs,
            long skipDelayMs
    ) {
        super(millisInFuture, 1000L);
        this.btnCountdown = btnCountdown;
        this.btnSkip = btnSkip;
        this.view = view;
        this.handler = handler;
        this.skipAheadMs = skipAheadMs;
        this.skipDelayMs = skipDelayMs;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer ceiling, so 2001 ms gives 3 and 2000 ms gives 2.
        long secondsLeft = (millisUntilFinished + 999) / 1000;
        btnCountdown.setText(secondsLeft + "s remaining");
        if (millisUntilFinished <= skipAheadMs) {
            btnSkip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFinish() {
        btnCountdown.setText("0s remaining");
        btnCountdown.setVisibility(View.GONE);
        // Posted on the given handler; the attachment check drops the enable when the view was
        // removed during the delay.
        handler.postDelayed(() -> {
            if (view.isAttachedToWindow()) {
                btnSkip.setVisibility(View.VISIBLE);
                btnSkip.setEnabled(true);
            }
        }, skipDelayMs);
    }
}
