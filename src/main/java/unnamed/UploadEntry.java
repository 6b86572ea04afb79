package unnamed;

import java.util.ArrayList;

/**
 * One row of the entries table, plus an optional metas list that CursorMapper never fills.
 */
public class UploadEntry{
  public long id;
  public String uploadId;
  public String postId;
  public String tmpPath;
  public int imageStatus;// Image upload status.
  public int metaStatus;// Meta data upload status.
  public int status;// Entry status.
  public ArrayList<UploadMeta> metas;
  
  public UploadEntry(){ }
  
  /**
   * Both statuses start at 0 and postId at null.
   */
  public UploadEntry(String uploadId, String path){
    this.uploadId = uploadId;
    this.tmpPath = path;
  }
}
