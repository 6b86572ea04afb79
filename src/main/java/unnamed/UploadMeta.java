/*
 * One key/value row for an upload id; id holds "_id".
 */
package unnamed;

public class UploadMeta{
  public long id;
  public String uploadId;
  public String key;
  public String value;
}
