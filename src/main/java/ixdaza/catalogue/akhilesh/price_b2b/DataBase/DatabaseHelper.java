/*
 * Keeps a local SQLite store of three tables and gives callers raw-SQL helpers: one runs any
 * statement, two run a query and copy rows into new objects of a caller-chosen class by
 * reflection, and one returns a single value. The row mappers match each column to a declared
 * field with the same lower-case name. They choose an int, double or string read from the field's
 * primitive type. Each helper opens the database itself through getWritableDatabase.
 */
package ixdaza.catalogue.akhilesh.price_b2b.DataBase;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs, and
     * onUpgrade here only adds the tables that are missing.
     */
    private static final int DATABASE_VERSION=4;
    private static final String DATABASE_NAME = "gb2bdatabase.sq";
    private static final String TAB_FCM="ps_fcm";
    private static final String TAB_MOB="ps_mobile";
    private static final String TAB_NOTI="ps_notification";



    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLite gives the declared type STRING numeric affinity, so values that look like numbers
        // are stored as numbers rather than text.
        db.execSQL("CREATE TABLE IF NOT EXISTS "+TAB_MOB+"(mobileno STRING,random INTEGER,verified INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS "+TAB_NOTI+"(id_notification INTEGER PRIMARY KEY,title STRING,message STRING,image STRING)");
        db.execSQL("CREATE TABLE IF NOT EXISTS "+TAB_FCM+"(token STRING,uid INTEGER,sync INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading re-issues the same CREATE TABLE statements used on a fresh install; tables
        // that already exist are kept with their rows. No table is dropped or altered here.
        onCreate(db);
    }

    /**
     * Runs any statement text as given and closes the database afterwards. Any exception,
     * including one from a malformed statement, is caught and ignored, so the caller gets no sign
     * that it failed.
     */
    public void UpdateAllQuery(String q) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Log.e("Query",q);
            db.execSQL(q);
            db.close();
        }catch (Exception e)
        {

        }
    }

    /**
     * The object argument is only a template: its class is instantiated once per row, and every
     * row becomes one new instance in the returned list. For example, a row (mobileno, random)
     * mapped into a class with fields mobileno and random fills both fields. A query with no rows
     * returns an empty list.
     */
    public List<Object> getAllLoginInfo(Object object,String query) throws IllegalAccessException, InstantiationException {
        List<Object> DataList = new ArrayList<Object>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query,null);
        Object data;
        int totCnt=cursor.getCount();
        if (totCnt > 0) {
            if (cursor.moveToFirst()) {
                do {
                    Class cls = object.getClass();
                    // newInstance needs a no-argument constructor that this code can reach, or it
                    // throws InstantiationException or IllegalAccessException to the caller.
                    data = cls.newInstance();

                    // Map each column to the field of the same (lower-case) name
                    int totCol=cursor.getColumnCount();
                    for (int j=0;j<totCol;j++) {
                        try {
                            String coln=cursor.getColumnName(j).toLowerCase();
                            Field fds = data.getClass().getDeclaredField(coln);
                            fds.setAccessible(true);
                            // Only primitive int and double fields are read as numbers. Every
                            // other field type is given a String, so such fields must be able to
                            // hold one.
                            if (fds.getType().toString().equals("int")) {
                                int v = cursor.getInt(cursor.getColumnIndex(fds.getName().toLowerCase()));
                                fds.set(data, v);
                            } else if (fds.getType().toString().equals("double")) {
                                double v = cursor.getDouble(cursor.getColumnIndex(fds.getName().toLowerCase()));
                                fds.set(data, v);
                            } else {
                                // A SQL NULL comes back from getString as null, and the
                                // concatenation turns it into the four-letter text "null".
                                fds.set(data,""+ cursor.getString(cursor.getColumnIndex(fds.getName().toLowerCase())));
                            }
                        } catch (IllegalAccessException e)
                        {
                            e.printStackTrace();

                        } catch (NoSuchFieldException e)
                        {

                            // A column with no field of that name is skipped, so extra columns in
                            // the query leave the object unchanged.
                            e.printStackTrace();
                        }
                    }
                    DataList.add(data);

                } while (cursor.moveToNext());
            }

        }
        cursor.close();
        db.close();

        return DataList;
    }

    /**
     * Fills one new instance from the first row only. Unlike the list version, it walks the
     * class's declared fields and looks up a column for each field. If the query returns no rows,
     * the fresh instance is returned with the default field values from its constructor.
     */
    public Object getAllLogin(Object object,String query) throws IllegalAccessException, InstantiationException {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query,null);
        Object data;

        Class cls = object.getClass();
        data = cls.newInstance();
        cursor.moveToFirst();
        Log.e("Total Record",data.getClass().getName() +"- "+data.getClass().getDeclaredFields().length+" -"+ cursor.getColumnCount());
        if (cursor.getCount() > 0) {
            int cnt=0;
            for (Field fd : data.getClass().getDeclaredFields()) {
                // Skips fields that can appear on a class without any matching column, so they are
                // not looked up in the cursor.
                if (!fd.getName().equalsIgnoreCase("$change") && !fd.getName().equalsIgnoreCase("serialVersionUID")) {
                    fd.setAccessible(true);
                    // cnt pairs fields with columns by position only for this log line; the values
                    // themselves are looked up by name.
                    Log.e("Class", fd.getName() + "-" + cursor.getColumnName(cnt));
                    try {
                        if (fd.getType().toString().equals("int")) {
                            int v = cursor.getInt(cursor.getColumnIndex(fd.getName().toLowerCase()));
                            fd.set(data, v);
                        } else if (fd.getType().toString().equals("double")) {
                            double v = cursor.getDouble(cursor.getColumnIndex(fd.getName().toLowerCase()));
                            fd.set(data, v);
                        } else {
                            fd.set(data,"" + cursor.getString(cursor.getColumnIndex(fd.getName().toLowerCase())));
                        }
                        cnt++;
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        cursor.close();
        return data;
    }

    /**
     * Returns the first column of the first row as text, or "0" when the query returns no rows. If
     * that value is SQL NULL, getString yields null and null is returned.
     */
    public String getFieldValueForAll(String query) {
        SQLiteDatabase db = this.getWritableDatabase();
        String value="0";
        Cursor cursor = db.rawQuery(query,null);
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            value=cursor.getString(0);
        }
        cursor.close();
        db.close();
        return value;
    }

}
