package unnamed;

/**
 * One reported entry: its id, its reason code and its views string. ReportTask joins these across
 * entries into parallel form fields.
 */
class ReportEntry {
    String entryId;
    int reason;
    String views;

    ReportEntry(){}
    ReportEntry(String entryId, int reason, String views){
        this.entryId = entryId;
        this.reason = reason;
        this.views = views;
    }
}
