/*
 * Opens "aod.db" (schema version 1, with no tables created and no upgrade steps) and passes the
 * stored purchase values through from AppSettings. getEncryptedId reads "encrypted_id" straight
 * from the same "my_pref" file, with an encrypted "0" as its default.
 */
package com.Galvivia.aodplusNew;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database, and the stored purchase and registration values (the keys AppSettings
 * writes), each still encrypted as stored.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private final AppSettings settings;
    private final Context context;

    public DatabaseHelper(Context context) {
        // Raising the version 1 here would call onUpgrade, which changes nothing.
        super(context, "aod.db", null, 1);
        this.context = context;
        settings = new AppSettings(context);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public SQLiteDatabase getDatabase() {
        // The first call creates or opens the file and runs onCreate, which adds nothing.
        return getWritableDatabase();
    }

    public String getTimeBomb() {
        return settings.getAdFreeUntil();
    }

    public String getUnlockFlag() {
        return settings.getPermanentActive();
    }

    public String getTrialFlag() {
        return settings.getTwoMonthsActive();
    }

    public String getEncryptedId() {
        // Returned still encrypted, like the other three getters.
        return context.getSharedPreferences("my_pref", 0).getString("encrypted_id", AODActivity.encryptPref("0"));
    }
}
