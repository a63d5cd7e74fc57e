/*
 * Static, synchronized helpers keep account profiles in the profiles table through one shared
 * AbvDbHelper. Each database method takes a database from that helper, runs one query or change,
 * then closes it. Read methods catch exceptions, log them and return what they have so far.
 * Per-profile user data is kept apart from the table, in app-private files whose names come from
 * the profile string. The write, read and remove methods must therefore share the same name
 * mapping.
 */
package bg.abv.andro.emailapp.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import bg.abv.andro.emailapp.model.ProfileModel;
import bg.abv.andro.emailapp.other.AbvLog;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class AbvDbUtils {

    /**
     * This is created lazily by the synchronized getter below, so every method shares one helper
     * instance.
     */
    private static AbvDbHelper mAbvDbHelper;

    public static synchronized AbvDbHelper getAbvDbHelper(Context context) {
        if (mAbvDbHelper == null) {
            mAbvDbHelper = new AbvDbHelper(context);
        }
        return mAbvDbHelper;
    }

    // Profile Dao methods ****************************************
    public synchronized static void profilesInsert(Context ctx, ProfileModel model) {
        SQLiteDatabase db = getAbvDbHelper(ctx).getWritableDatabase( );
        ContentValues cv = new ContentValues( );
        cv.put( "email", model.getEmail() );
        cv.put( "first_name", model.getFirstName() );
        cv.put( "last_name", model.getLastName() );
        cv.put( "token_refresh", model.getTokenRefresh() );
        cv.put( "token_access", model.getTokenAccess() );
        // Booleans are stored as 1 or 0 in INTEGER columns.
        cv.put( "isactive", model.isActive( ) ? 1 : 0 );
        cv.put( "isdefault", model.isDefault( ) ? 1 : 0 );
        // Email is the primary key, so inserting an existing address replaces the whole row.
        // Because user_data is not in cv, the replaced row gets its default NULL.
        db.insertWithOnConflict("profiles",null, cv, SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
        db.releaseReference();
    }

    /**
     * Rows are added to the caller's list, and that same list is returned. If an exception occurs,
     * the rows read so far stay in it. Sorting is by first name, then last name, both ignoring
     * case, then by email. For example, "anna" sorts before "Boris".
     */
    public synchronized static ArrayList<ProfileModel> profilesGetList(Context ctx, ArrayList<ProfileModel> list) {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        ProfileModel item = null;
        try {
            db = getAbvDbHelper(ctx).getReadableDatabase( );
            cursor = db.query( "profiles", new String[]{
                    "email", "first_name", "last_name", "token_refresh", "token_access", "isactive", "isdefault"
            }, null, null, null, null, "first_name COLLATE NOCASE,last_name COLLATE NOCASE, email" );

            while(cursor.moveToNext()){
                item = new ProfileModel( );
                item.setEmail( cursor.getString( cursor.getColumnIndex( "email" ) ) );
                item.setFirstName( cursor.getString( cursor.getColumnIndex( "first_name" ) ) );
                item.setLastName( cursor.getString( cursor.getColumnIndex( "last_name" ) ) );
                item.setTokenRefresh( cursor.getString( cursor.getColumnIndex( "token_refresh" ) ) );
                item.setTokenAccess( cursor.getString( cursor.getColumnIndex( "token_access" ) ) );
                // Any positive stored value reads as true, and zero reads as false.
                item.setIsActive( cursor.getInt( cursor.getColumnIndex( "isactive" ) ) > 0 ? true : false );
                item.setIsDefault( cursor.getInt( cursor.getColumnIndex( "isdefault" ) ) > 0 ? true : false );
                list.add( item );
            }
        }catch (Exception e){
            AbvLog.d( "abvemailapp", "CAUGHT EXCEPTION: \n" + e.getMessage( ) );
        }
        finally {
            if(cursor != null) {
                cursor.close( );
            }
            if(db != null) {
                db.close( );
                db.releaseReference( );
            }
        }
        return list;
    }

    /**
     * The given model is filled in and returned. If no row matches, it is returned unchanged. If
     * an exception occurs, null is returned instead.
     */
    public synchronized static ProfileModel getProfile(Context ctx, String email, ProfileModel model) {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = getAbvDbHelper(ctx).getReadableDatabase( );
            cursor = db.query( "profiles", new String[]{
                    "email", "first_name", "last_name", "token_refresh", "token_access", "isactive", "isdefault"
            }, "email = ?", new String[]{
                    email
            }, null, null, null );

            // Email is the primary key, so at most one row can match.
            if(cursor.moveToNext( )){

                model.setEmail( cursor.getString( cursor.getColumnIndex( "email" ) ) );
                model.setFirstName( cursor.getString( cursor.getColumnIndex( "first_name" ) ) );
                model.setLastName( cursor.getString( cursor.getColumnIndex( "last_name" ) ) );
                model.setTokenRefresh( cursor.getString( cursor.getColumnIndex( "token_refresh" ) ) );
                model.setTokenAccess( cursor.getString( cursor.getColumnIndex( "token_access" ) ) );
                model.setIsActive( cursor.getInt( cursor.getColumnIndex( "isactive" ) ) > 0 ? true : false );
                model.setIsDefault( cursor.getInt( cursor.getColumnIndex( "isdefault" ) ) > 0 ? true : false );
            }

        }catch (Exception e){
            AbvLog.d( "abvemailapp", "CAUGHT EXCEPTION: \n" + e.getMessage( ) );
            return null;
        }
        finally {
            // Either is null when getReadableDatabase or the query failed.
            if (cursor != null) cursor.close( );
            if (db != null) {
                db.close( );
                db.releaseReference( );
            }
        }
        return model;
    }

    /**
     * This clears the default flag on every row. Calling it before profilesSetDefault leaves
     * exactly one default profile.
     */
    public synchronized static void profilesRemoveDefault(Context ctx) {
        SQLiteDatabase db = getAbvDbHelper(ctx).getWritableDatabase( );
        ContentValues cv = new ContentValues( );
        cv.put( "isdefault", 0 );
        db.update( "profiles", cv, null, null );
        db.close( );
        db.releaseReference( );
    }

    public synchronized static void profilesSetDefault(Context ctx, ProfileModel model) {
        SQLiteDatabase db = getAbvDbHelper(ctx).getWritableDatabase( );
        ContentValues cv = new ContentValues( );
        cv.put( "isdefault", 1 );
        String whereClause = "email = ?";
        String whereParams[] = {model.getEmail()};
        db.update( "profiles", cv, whereClause, whereParams );
        db.close( );
        db.releaseReference( );
    }

    /**
     * Rows are matched by refresh token, not by email, so every row holding that refresh token
     * gets the new access token.
     */
    public synchronized static void profilesUpdateAccessToken(Context ctx, String refreshToken, String accessToken) {
        SQLiteDatabase db = getAbvDbHelper(ctx).getWritableDatabase( );
        ContentValues cv = new ContentValues( );
        cv.put( "token_access", accessToken );
        String whereClause = "token_refresh = ?";
        String whereParams[] = {refreshToken};
        db.update( "profiles", cv, whereClause, whereParams );
        db.close( );
        db.releaseReference( );
    }
    public synchronized static void profilesRemoveProfile(Context ctx, String email, String tokenRefresh){

        SQLiteDatabase db = getAbvDbHelper( ctx ).getWritableDatabase( );
        // Both the email and the refresh token must match. A stale token deletes nothing.
        String whereClause = "email = ? and token_refresh = ? ";
        String whereArgs[] = {email, tokenRefresh};
        db.delete( "profiles", whereClause, whereArgs );
        db.close( );
        db.releaseReference( );

    }

    public synchronized static void profilesUpdateUserData(final Context ctx, final String profile, final String userData){
        //replace cirilic and other unwanted chars from filename
        String fileName = profile.replaceAll("[^a-zA-Z0-9_\\-\\.]", "_");
        //open file
        try
        {
            // MODE_PRIVATE overwrites any earlier file of that name. Try-with-resources closes the
            // stream even if write throws. Failures are only logged, so the caller cannot tell
            // whether the data was saved.
            try (FileOutputStream fout = ctx.openFileOutput(fileName, Context.MODE_PRIVATE)) {
                fout.write(userData.getBytes("UTF-8"));
            }
        }
        catch (Exception e)
        {
            AbvLog.d(e.getMessage());
        }
    }
    public synchronized static String profileRetriveUserData(final Context ctx, final String profile){
        //replace cirilic and other unwanted chars from filename
        String fileName = profile.replaceAll("[^a-zA-Z0-9_\\-\\.]", "_");
        //open file
        byte[] buffer = new byte[1024 * 512];
        int bytesRead;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (FileInputStream fi = ctx.openFileInput(fileName))
        {
            // The loop stops when read returns -1 at end of file.
            while ((bytesRead = fi.read(buffer,0,buffer.length)) > 0)
            {
                // The chunks are joined as bytes and decoded once as UTF-8, as they were written,
                // so a multibyte character split at a 512 KB chunk edge stays whole.
                bytes.write(buffer, 0, bytesRead);
            }
        }
        catch (Exception e)
        {
            // A missing or unreadable file is only logged. The method then returns whatever bytes
            // were read, which is the empty string if there were none.
            AbvLog.d(e.getMessage());
        }
    return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }
    public static synchronized void removeProfileData(Context context, final String email){
        // This uses the same name mapping as the write and read methods, so it deletes the file
        // they use.
        String fileName = email.replaceAll("[^a-zA-Z0-9_\\-\\.]", "_");
        context.deleteFile(fileName);
    }
    /**
     * This reads the user_data column of the table, not the file. It returns "" when no row
     * matches or the query fails.
     */
    public static String getBlobUserData(Context ctx, String email){
        Cursor cursor = null;
        SQLiteDatabase db = null;
        String udata = "";
        try {
            db = getAbvDbHelper( ctx ).getReadableDatabase( );
            cursor = db.query( "profiles", new String[]{
                    "user_data"
            }, "email = ?", new String[]{
                    email
            }, null, null, null );
            // At most one row matches, and column 0 is user_data, the only column requested.
            if(cursor.moveToNext()){
               udata = cursor.getString( 0 );
            }
        }catch (Exception e){
            AbvLog.d( "abvemailapp", "CAUGHT EXCEPTION: \n" + e.getMessage( ) );
        }
        finally {
            if (cursor != null) cursor.close();
            if (db != null) {
                db.close( );
                db.releaseReference( );
            }
        }
        return udata;
    }
    public static void clearBlob(Context ctx, String email){
        SQLiteDatabase db = getAbvDbHelper( ctx ).getWritableDatabase( );
        ContentValues cv = new ContentValues( );
        // The column is set to an empty string, not to NULL.
        cv.put( "user_data", "" );
        db.update( "profiles", cv, "email = ?", new String[]{email} );
        db.close( );
        db.releaseReference( );
    }

}
