/*
 * Wraps one TextToSpeech engine in a lazily made singleton, rebuilt when the application object
 * changes. prepare stops current speech and installs the listener, and speak reads a text with the
 * city name as utterance id, flushing anything queued. The engine's progress callbacks go to that
 * listener, with errors and interruptions both reported as onStop.
 */
package unnamed;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.blankj.utilcode.util.Utils;

/** Reads texts aloud through Android's TextToSpeech (one engine per application), telling its listener when it starts, ends or stops. */
public final class VoiceManager {

    private static VoiceManager instance;
    private final Context context = Utils.getApp();
    private final TextToSpeech tts;
    private boolean ready;
    private VoiceListener listener;

    public static synchronized VoiceManager getInstance() {
        // A new instance is made when Utils.getApp() returns an object other than the one captured
        // in context.
        if (instance == null || instance.context != Utils.getApp()) {
            instance = new VoiceManager();
        }
        return instance;
    }

    private VoiceManager() {
        // Start-up is asynchronous: ready stays false until the engine reports SUCCESS, and a
        // failed start-up leaves it false.
        tts = new TextToSpeech(context, status -> ready = status == TextToSpeech.SUCCESS);
        // TextToSpeech calls these methods on its own thread, not the main thread, so listener
        // code that touches the UI must switch threads.
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                listener.onStart();
            }

            @Override
            public void onDone(String utteranceId) {
                listener.onComplete();
            }

            @Override
            public void onError(String utteranceId) {
                // An error and a stop both become onStop, so the listener cannot tell them apart.
                listener.onStop();
            }

            @Override
            public void onStop(String utteranceId, boolean interrupted) {
                listener.onStop();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** Stops what is being read; the listener hears the next text. */
    public void prepare(String cityName, VoiceListener listener) {
        // Speech is stopped before the listener is replaced.
        tts.stop();
        this.listener = listener;
    }

    public void speak(String cityName, String text) {
        // QUEUE_FLUSH drops whatever is playing or queued, and cityName doubles as the utterance
        // id passed to the progress callbacks.
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, cityName);
    }

    public void release() {
        // Only stops playback; the engine is not shut down, so the instance stays usable.
        tts.stop();
    }

    public interface VoiceListener {
        void onStart();

        void onComplete();

        void onStop();
    }
}
