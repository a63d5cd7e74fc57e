/*
 * Opens the SQLite file abv.db, which holds one table, profiles. The table is created on first
 * use, and the user_data column is added when an older file is upgraded.
 */
package bg.abv.andro.emailapp.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AbvDbHelper extends SQLiteOpenHelper {

        public static final String DATABASE_NAME = "abv.db";
        public static final int DATABASE_VERSION = 2;

        /**
         * The user_data column is already in the create statement, so a fresh install at version 2
         * needs no ALTER. Because email is the primary key, each address has at most one row.
         */
        private static final String PROFILES_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS profiles ( " +
                "email TEXT PRIMARY KEY, " +
                "first_name TEXT, " +
                "last_name TEXT, " +
                "token_refresh TEXT, " +
                "token_access TEXT, " +
                "isactive INTEGER, " +
                "isdefault INTEGER," +
                " user_data BLOB DEFAULT NULL" +
                ")";

        private static final String PROFILES_TABLE_ALTER_1 = "ALTER TABLE profiles ADD COLUMN user_data BLOB DEFAULT NULL;";
        public AbvDbHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {
            sqLiteDatabase.execSQL(PROFILES_TABLE_CREATE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

           // This runs on every upgrade call whatever oldVersion is. Going from version 1 to 2, it
           // adds user_data to the existing table.
           sqLiteDatabase.execSQL(PROFILES_TABLE_ALTER_1);

        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            super.onOpen(db);
        }
    }
