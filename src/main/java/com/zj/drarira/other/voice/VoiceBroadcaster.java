package com.zj.drarira.other.voice;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Speaks short announcements through Android's TextToSpeech in Chinese. Text given before the
 * engine has started is kept and spoken once it is ready.
 */
public class VoiceBroadcaster implements TextToSpeech.OnInitListener {
    private static final VoiceBroadcaster INSTANCE = new VoiceBroadcaster();
    private TextToSpeech tts;
    private boolean ready;
    private final List<String> pending = new ArrayList<>();

    public static VoiceBroadcaster getInstance() {
        return INSTANCE;
    }

    /** Starts the engine once; later calls keep it. */
    public synchronized void init(Context context) {
        if (tts == null) {
            tts = new TextToSpeech(context.getApplicationContext(), this);
        }
    }

    public synchronized void speak(String text) {
        if (ready) {
            tts.speak(text, TextToSpeech.QUEUE_ADD, null, text);
        } else {
            pending.add(text);
        }
    }

    @Override
    public synchronized void onInit(int status) {
        if (status != TextToSpeech.SUCCESS) {
            pending.clear();
            return;
        }
        tts.setLanguage(Locale.CHINA);
        ready = true;
        for (String text : pending) {
            tts.speak(text, TextToSpeech.QUEUE_ADD, null, text);
        }
        pending.clear();
    }
}
