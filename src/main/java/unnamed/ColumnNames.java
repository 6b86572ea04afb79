/*
 * Column names of the meta and entry tables, each array starting with "_id".
 */
package unnamed;

public class ColumnNames{
  public static String
  
  metaColumns[] = {
    "_id",
    "upload_id",
    "key",
    "value"
  },
  
  entryColumns[] = {
    "_id",
    "upload_id",
    "post_id",
    "image_status",
    "meta_status",
    "status",
    "tmp_path"
  };
}
