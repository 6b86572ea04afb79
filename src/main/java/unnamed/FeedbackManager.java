/*
 * Keeps one process-wide feedback state: the report type lists, a parser, an optional chooser and
 * listener, and the app context. Call initialize before relying on the context or the parsed
 * types. On its first call, initialize reads the stored JSON under the key "feedback-types" and
 * passes it, together with this manager, to the parser so the parser can fill in the manager's
 * state.
 */
package unnamed;

import android.content.Context;

public class FeedbackManager {

	/**
	 * Created eagerly when the class loads, so getInstance never returns null.
	 */
	private static FeedbackManager instance = new FeedbackManager();
	
	ReportTypeChooser reportTypeChooser;
	FeedbackListener feedbackListener;
	ReportTypeLists reportTypes = new ReportTypeLists();
	FeedbackParser feedbackParser = new FeedbackParser();
	/**
	 * Becomes true once the first initialize finishes. Later calls are ignored, even if they pass
	 * a different context.
	 */
	boolean initialized = false;
	public Context context;
	public static FeedbackManager getInstance() {
		return instance;
	}
	
	private FeedbackManager() {
	}
	
	public void initialize(Context context) {
		if(!initialized) {
			String jsonString = PrefsHelper.getString(context, "feedback-types");
			feedbackParser.parse(this, jsonString);
			
			// This is assigned only after parsing, so the field is still null while the first
			// parse runs.
			this.context = context;
			initialized = true;
		}
	}
	
	public ReportTypeChooser getReportTypeChooser() {
		return reportTypeChooser;
	}

	public void setReportTypeChooser(ReportTypeChooser reportTypeChooser) {
		this.reportTypeChooser = reportTypeChooser;
	}

	public FeedbackListener getFeedbackListener() {
		return feedbackListener;
	}

	public void setFeedbackListener(FeedbackListener feedbackListener) {
		this.feedbackListener = feedbackListener;
	}

	public ReportTypeLists getReportTypes() {
		return reportTypes;
	}
	
	public FeedbackParser getFeedbackParser() {
		return feedbackParser;
	}
}
