/*
 * Copies the current cursor row into an upload model object by column name, putting "_id" into id.
 */
package unnamed;

import android.database.Cursor;

public class CursorMapper{
  public static UploadMeta fillMeta(UploadMeta meta, Cursor c){
    // Reads only the row the cursor is on, so callers must position it first, as UploadStore does
    // with moveToFirst.
    meta.id = c.getLong(c.getColumnIndex("_id"));
    meta.uploadId = c.getString(c.getColumnIndex("upload_id"));
    meta.key = c.getString(c.getColumnIndex("key"));
    meta.value = c.getString(c.getColumnIndex("value"));
    return meta;
  }
  
  public static UploadEntry fillEntry(UploadEntry entry, Cursor c){
    entry.id = c.getLong(c.getColumnIndex("_id"));
    entry.uploadId = c.getString(c.getColumnIndex("upload_id"));
    entry.postId = c.getString(c.getColumnIndex("post_id"));
    entry.imageStatus = c.getInt(c.getColumnIndex("image_status"));
    entry.metaStatus = c.getInt(c.getColumnIndex("meta_status"));
    entry.status = c.getInt(c.getColumnIndex("status"));
    entry.tmpPath = c.getString(c.getColumnIndex("tmp_path"));
    return entry;
  }
}
