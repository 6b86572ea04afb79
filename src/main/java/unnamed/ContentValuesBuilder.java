/*
 * Copies upload model fields into ContentValues keyed by column name, leaving "_id" out.
 */
package unnamed;

import android.content.ContentValues;

public class ContentValuesBuilder{
  public static ContentValues fillEntryValues(ContentValues c, UploadEntry entry){
    // A null container gets a new ContentValues; a passed one is filled and returned, with
    // same-named keys overwritten.
    if(c == null) c = new ContentValues();
    c.put("upload_id", entry.uploadId);
    c.put("post_id", entry.postId);
    c.put("image_status", entry.imageStatus);
    c.put("meta_status", entry.metaStatus);
    c.put("status", entry.status);
    c.put("tmp_path", entry.tmpPath);
    return c;
  }
  
  public static ContentValues fillMetaValues(ContentValues c, UploadMeta meta){
    if(c == null) c = new ContentValues();
    c.put("upload_id", meta.uploadId);
    c.put("key", meta.key);
    c.put("value", meta.value);
    return c;
  }
}
