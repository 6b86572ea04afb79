package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The upload queue database: one entries row per upload and its key/value metas, with the columns
 * of ColumnNames.
 */
public class UploadDbHelper extends SQLiteOpenHelper{
  
  private static final String DB_NAME = "upload.db";
  private static final int DB_VERSION = 1;
  
  public UploadDbHelper(Context context){
    super(context, DB_NAME, null, DB_VERSION);
  }
  
  @Override
  public void onCreate(SQLiteDatabase db){
    db.execSQL("CREATE TABLE IF NOT EXISTS " + TableNames.entryTable + " (" +
      "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
      "upload_id TEXT, " +
      "post_id TEXT, " +
      "image_status INTEGER, " +
      "meta_status INTEGER, " +
      "status INTEGER, " +
      "tmp_path TEXT)");
    db.execSQL("CREATE TABLE IF NOT EXISTS " + TableNames.metaTable + " (" +
      "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
      "upload_id TEXT, " +
      "key TEXT, " +
      "value TEXT)");
  }
  
  /**
   * Pending uploads are dropped with the old tables.
   */
  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
    db.execSQL("DROP TABLE IF EXISTS " + TableNames.entryTable);
    db.execSQL("DROP TABLE IF EXISTS " + TableNames.metaTable);
    onCreate(db);
  }
}
