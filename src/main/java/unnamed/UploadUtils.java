/*
 * Helpers for upload ids, part names by type, and upload Intent extras.
 */
package unnamed;

import android.content.Intent;

import java.util.UUID;

public class UploadUtils{
  public static String generateUploadId(){
    return UUID.randomUUID().toString();
  }
  
  /**
   * Types 1, 2 and 3 map to names; any other type gives an empty string.
   */
  public static String partName(int type){
    String name = "";    
    if(type == 1) name = "imageData";
    else if(type == 2) name = "metaData";
    else if(type == 3) name = "triggerCreation";
    return name;
  }
  
  // INTENT UTILS
  public static Intent putUploadId(Intent i, String id){
    i.putExtra("command", 4);
    i.putExtra("upload_id", id);
    return i;
  }
}
