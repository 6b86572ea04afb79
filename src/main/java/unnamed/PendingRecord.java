/*
 * Plain record of a name, an integer kind, a string payload, a modification time and a state. The
 * three-argument constructor sets state to 2.
 */
package unnamed;

public class PendingRecord {

    public String name;

    public int kind;

    public String payload;

    public long lastModified;

    public int state;

    public PendingRecord() {
    }

    public PendingRecord(String name, int kind, String payload) {
        this.name = name;
        this.kind = kind;
        this.payload = payload;
        this.state = 2;
    }

}
