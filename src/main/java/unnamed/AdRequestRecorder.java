/*
 * Singleton set of "type/adId" strings, loaded once from private preferences when the instance is
 * first created. record and hasRecord change and test only the in-memory set, and nothing reaches
 * storage until sync writes a copy. All methods lock the instance, so callers on different threads
 * see one consistent set. AdEnvironment.init must have run before the first getInstance, because
 * the preferences come from its application.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/** The (source type, ad id) pairs the app asked ads for, kept in memory and saved by sync(). */
final class AdRequestRecorder {
    private static AdRequestRecorder instance;
    private final SharedPreferences prefs = AdEnvironment.getApplication().getSharedPreferences("ad_requests", Context.MODE_PRIVATE);
    private final Set<String> records = new HashSet<>(prefs.getStringSet("records", new HashSet<>()));

    static synchronized AdRequestRecorder getInstance() {
        if (instance == null) {
            instance = new AdRequestRecorder();
        }
        return instance;
    }

    synchronized void record(String type, String adId, String tag) {
        records.add(type + '/' + adId);
    }

    synchronized boolean hasRecord(String type, String adId) {
        return records.contains(type + '/' + adId);
    }

    synchronized int getRecordCount() {
        return records.size();
    }

    synchronized void sync() {
        prefs.edit().putStringSet("records", new HashSet<>(records)).apply();
    }
}
