/*
 * Keeps category-name and position pairs in a single SQLite table. The constructor only builds the
 * helper. InsertImages writes through the database field, so Open (or any method that reassigns
 * that field) must run first. clearTable, getAllData and getCatData each fetch their own handle,
 * and the helper creates the table on first use.
 */
package com.dalladex.womensareeeditor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class MyDataBase {

 MyHelper helper;
 SQLiteDatabase database;
    public static String TABLE_NAME = "LockImage";
    public static String IMAGE_ID = "id";
    public static String Positon = "pos";
    public static String CatName = "cat_name";

 public MyDataBase(Context context) {
  // Version 4: if the file on the device is at an older version, onUpgrade runs the next time a
  // database handle is requested.
  helper = new MyHelper(context, "SareePhotoEditor.db", null, 4);
 }

 public void Open() {
  database = helper.getWritableDatabase();
 }
 public void Close() {
  helper.close();
 }

 public class MyHelper extends SQLiteOpenHelper {

  public MyHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
   super(context, name, factory, version);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
   String Query = "create table LockImage("
           + IMAGE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
           + "cat_name TEXT, pos INTEGER);";

   db.execSQL(Query);
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
   // Upgrading drops the table and recreates it empty, so stored rows do not survive a version
   // change.
   db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
   onCreate(db);
  }
 }

 public void InsertImages(String CatNameeee , int POSition) {
  System.out.println("innnssserrrrrtedddd");
  ContentValues cv = new ContentValues();
  cv.put("cat_name", CatNameeee);
  cv.put("pos", POSition);
  database.insert(TABLE_NAME, null, cv);
 }

    public void clearTable() {

        // getReadableDatabase normally returns the same writable handle, which lets the delete
        // statement run.
        database = helper.getReadableDatabase();
        String deleteTable = "delete from " + TABLE_NAME;
        database.execSQL(deleteTable);


    }




    public Cursor getAllData() {

        database = helper.getReadableDatabase();
        String query = "select * from LockImage";
        // The caller owns the returned cursor and must close it.
        return database.rawQuery(query, null);


    }




    public Cursor getCatData(String catname) {
        database = helper.getReadableDatabase();
        // The category name is bound as an argument rather than concatenated into the SQL
        String query = "select " +Positon + " from LockImage where " + CatName + " = ?";
        // Only the pos column is returned. A category with no rows gives an empty cursor, and
        // duplicate inserts give one row each.
        return database.rawQuery(query, new String[]{String.valueOf(catname)});
    }

}
