/*
 * Mutable record of one queued upload; the constructor sets type and path and marks it not done.
 */
package unnamed;

public class PendingUpload {
  public int type, state;
  public String path, postId;
  public boolean done;
  public ProgressCallback details;
  
  public PendingUpload(int type, String path) {
    this.type = type;
    this.path = path;
    this.done = false;
  }
}
