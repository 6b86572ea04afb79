/*
 * Builds upload meta rows for one upload id, storing each setting as a string value.
 */
package unnamed;

import java.util.ArrayList;

public class MetaFactory{
  public static ArrayList<UploadMeta> makeMetas(String id, String title, boolean isNSFW, boolean fbCreateAction){
    ArrayList<UploadMeta> m = new ArrayList<>();
    m.add(newMeta(id, "title", title));
    m.add(newBooleanMeta(id, "isNSFW", isNSFW));
    m.add(newBooleanMeta(id, "fbCreateAction", fbCreateAction));
    return m;
  }
  
  public static UploadMeta newMeta(String id, String key, String value){
    UploadMeta m = new UploadMeta();
    m.uploadId = id;
    m.key = key;
    m.value = value;
    return m;
  }
  
  public static UploadMeta newBooleanMeta(String id, String key, boolean value){
    // Booleans become "1" for true and "0" for false, so isNSFW true is stored as "1".
    return newMeta(id, key, value ? "1" : "0");
  }
}
