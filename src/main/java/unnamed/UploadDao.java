/*
 * Reads and writes the upload queue's rows through a SQLiteDatabase the caller opens. Saves insert
 * or update, choosing by whether the object already has a positive id, and an insert writes the
 * new row id back so the next save updates that row. Queries select by upload_id, plus key for one
 * meta, ordered by _id, which is insertion order since _id autoincrements. Deletes remove every
 * row of one upload.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Row access for UploadStore. Queries return open cursors over all ColumnNames columns.
 */
public class UploadDao{
  
  /**
   * An entry with an id is updated in place; one without is inserted and gets its new id.
   */
  public static void saveEntry(SQLiteDatabase db, UploadEntry entry){
    ContentValues values = ContentValuesBuilder.fillEntryValues(null, entry);
    // db.insert returns -1 on failure, so the id stays non-positive and the next save tries
    // inserting again.
    if(entry.id > 0)
      db.update(TableNames.entryTable, values, "_id = ?", new String[]{String.valueOf(entry.id)});
    else
      entry.id = db.insert(TableNames.entryTable, null, values);
  }
  
  /**
   * Same rule as saveEntry.
   */
  public static void saveMeta(SQLiteDatabase db, UploadMeta meta){
    ContentValues values = ContentValuesBuilder.fillMetaValues(null, meta);
    if(meta.id > 0)
      db.update(TableNames.metaTable, values, "_id = ?", new String[]{String.valueOf(meta.id)});
    else
      meta.id = db.insert(TableNames.metaTable, null, values);
  }
  
  public static Cursor queryEntry(SQLiteDatabase db, String uploadId){
    return db.query(TableNames.entryTable, ColumnNames.entryColumns, "upload_id = ?",
      new String[]{uploadId}, null, null, "_id");
  }
  
  public static Cursor queryMeta(SQLiteDatabase db, String uploadId, String key){
    // Nothing keeps keys unique per upload, so duplicates all come back, oldest first.
    return db.query(TableNames.metaTable, ColumnNames.metaColumns, "upload_id = ? AND key = ?",
      new String[]{uploadId, key}, null, null, "_id");
  }
  
  public static Cursor queryMetas(SQLiteDatabase db, String uploadId){
    return db.query(TableNames.metaTable, ColumnNames.metaColumns, "upload_id = ?",
      new String[]{uploadId}, null, null, "_id");
  }
  
  public static void deleteEntry(SQLiteDatabase db, String uploadId){
    // The upload's metas stay until deleteMetas removes them.
    db.delete(TableNames.entryTable, "upload_id = ?", new String[]{uploadId});
  }
  
  public static void deleteMetas(SQLiteDatabase db, String uploadId){
    db.delete(TableNames.metaTable, "upload_id = ?", new String[]{uploadId});
  }
}
