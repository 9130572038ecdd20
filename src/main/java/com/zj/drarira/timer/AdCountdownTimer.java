package com.zj.drarira.timer;

import android.os.Handler;
import android.os.Message;

/**
 * Counts down on its own thread: each second it sends message 100 to the handler with the seconds
 * left in arg1, and message 101 when the time is up. Setting stopped ends it without message 101.
 */
public class AdCountdownTimer extends Thread {
    public volatile boolean stopped;
    private final Handler handler;
    private final int seconds;

    public AdCountdownTimer(Handler handler, int seconds) {
        this.handler = handler;
        this.seconds = seconds;
    }

    @Override
    public void run() {
        try {
            for (int left = seconds; left > 0 && !stopped; left--) {
                handler.sendMessage(handler.obtainMessage(100, left, 0));
                Thread.sleep(1000);
            }
        } catch (InterruptedException e) {
            return;
        }
        if (!stopped) {
            handler.sendEmptyMessage(101);
        }
    }
}
