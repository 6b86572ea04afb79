/*
 * Keeps upload entries and their key/value metas in SQLite through one shared instance. init opens
 * a writable database once, and the other data methods all hand that database to UploadDao, so
 * init must run first. Reads map cursor rows with CursorMapper and close each cursor before
 * returning.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class UploadStore{
  
  private static UploadStore instance = new UploadStore();
  private UploadDbHelper helper;
  private SQLiteDatabase db;
  private Context context;
  private boolean initialized = false;
  
  private UploadStore(){}
  
  public static UploadStore getInstance(){
    return instance;
  }
  
  public synchronized void init(Context context){
    if(!initialized){
      // The flag is set on the first call, so later calls, even with another Context, are ignored.
      initialized = true;
      this.context = context;
      this.helper =  new UploadDbHelper(context);
      this.db = helper.getWritableDatabase();
    }
  }
  
  public void saveEntry(UploadEntry entry){
    UploadDao.saveEntry(db, entry);
  }
  
  public void saveMetas(ArrayList<UploadMeta> metas){
    if(metas != null){
      for(UploadMeta meta: metas)
        saveMeta(meta);
    }
  }
  
  public void saveMeta(UploadMeta meta){
    UploadDao.saveMeta(db, meta);
  }
  
  public void updateEntry(String uploadId, String postId, int imageStatus, int metaStatus){
    // Read-modify-write: fetch the stored row, change three fields and save it back; an unknown
    // upload id changes nothing.
    UploadEntry entry = getEntry(uploadId);
    if(entry != null){
      entry.postId = postId;
      entry.imageStatus = imageStatus;
      entry.metaStatus = metaStatus;
      UploadDao.saveEntry(db, entry);
    }
  }
  
  // Stores the given value as the entry's image upload status.
  public void updateStatus(String uploadId, int status){
    UploadEntry entry = getEntry(uploadId);
    if(entry != null){
      entry.imageStatus = status;
      UploadDao.saveEntry(db, entry);
    }
  }
  
  public UploadEntry getEntry(String uploadId){
    Cursor c = UploadDao.queryEntry(db, uploadId);
    UploadEntry result = null;
    // Only the first matching row is mapped; no row gives null, and the cursor is closed either
    // way.
    if(c.moveToFirst()){
      result = new UploadEntry();
      CursorMapper.fillEntry(result, c);
    }
    c.close();
    return result;
  }
  
  public String getTitle(String uploadId){
    Cursor c = UploadDao.queryMeta(db,uploadId,"title");
    String title = null;
    // Null when no "title" meta exists for the upload.
    if(c.moveToFirst()){
      UploadMeta m = new UploadMeta();
      CursorMapper.fillMeta(m, c);
      title = m.value;
    }
    c.close();
    return title;
  }
  
  /**
   * Returns an empty list, never null, when the upload has no metas.
   */
  public ArrayList<UploadMeta> getMetas(String uploadId){
    ArrayList<UploadMeta> res = new ArrayList<>();
    Cursor c = UploadDao.queryMetas(db, uploadId);
    if(c.moveToFirst()){
      while(!c.isAfterLast()){
        UploadMeta m = new UploadMeta();
        CursorMapper.fillMeta(m, c);
        res.add(m);
        c.moveToNext();
      }
    }
    c.close();
    return res;
  }
  
  public void deleteUpload(String uploadId){
    UploadDao.deleteEntry(db, uploadId);
    UploadDao.deleteMetas(db, uploadId);
  }
}
