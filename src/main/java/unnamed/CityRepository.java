/*
 * Keeps the user's cities in one SQLite table with one row per code, where a located flag marks
 * the city found by location. queryCities posts its read through UiHandler and answers through its
 * callback. addCity writes on the calling thread and answers before it returns.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanbefen.database.bean.CityInfo;

import java.util.ArrayList;
import java.util.List;

/** The user's cities (SQLite); the located city comes first. Queries answer on the UI thread after the caller's turn. */
public class CityRepository extends SQLiteOpenHelper {

    private static CityRepository instance;
    private final Context context;

    /** The repository of the application that context belongs to. */
    public static synchronized CityRepository getInstance(Context context) {
        // A new helper replaces the stored one whenever the caller's application context is not
        // the one it was built with.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new CityRepository(context.getApplicationContext());
        }
        return instance;
    }

    private CityRepository(Context context) {
        // Uses database version 1. onUpgrade is empty, so raising the version would leave the
        // existing table as it is.
        super(context, "cities.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // code is the primary key, so saving a code again replaces its row. located is 1 for one
        // city and 0 for the rest.
        db.execSQL("CREATE TABLE city (code TEXT PRIMARY KEY, province TEXT, district TEXT, name TEXT, located INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void queryCities(QueryCityCallback callback) {
        UiHandler.post(() -> {
            List<CityInfo> list = new ArrayList<>();
            // Returns the located city first (1 before 0), then the others in insertion order by
            // rowid.
            try (Cursor c = getReadableDatabase().rawQuery("SELECT code, province, district, name FROM city ORDER BY located DESC, rowid", null)) {
                while (c.moveToNext()) {
                    // The fifth argument is always true here, whatever the row's located value.
                    list.add(new CityInfo(c.getString(0), c.getString(1), c.getString(2), c.getString(3), true));
                }
            } catch (RuntimeException e) {
                callback.onFailed(e.getMessage());
                return;
            }
            callback.onSuccess(list);
        });
    }

    /** Saves the located city as the first of the user's cities. */
    public void addCity(String adCode, String province, String city, String poiName, boolean fetched, AddCityCallback callback) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            // Clears the flag on every row first, so after the insert exactly one row has located
            // = 1.
            db.execSQL("UPDATE city SET located = 0");
            ContentValues values = new ContentValues();
            values.put("code", adCode);
            values.put("province", province);
            values.put("district", city);
            values.put("name", poiName);
            values.put("located", 1);
            // REPLACE deletes any row with this code and inserts the new one, so locating an
            // already saved city again does not fail on the key.
            db.insertWithOnConflict("city", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (RuntimeException e) {
            callback.onFailed(e.getMessage());
            return;
        }
        callback.onCityAdded(new CityInfo(adCode, province, city, poiName, true));
    }

    public interface QueryCityCallback {
        void onSuccess(List<CityInfo> list);

        void onFailed(String msg);
    }

    public interface AddCityCallback {
        void onCityAdded(CityInfo cityInfo);

        void onFailed(String msg);
    }
}
