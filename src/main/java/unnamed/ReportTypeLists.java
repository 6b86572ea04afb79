/*
 * Holds three lists of report types and returns one of them for a string key.
 */
package unnamed;

import com.evmevo.android.feedback.model.ReportType;

import java.util.ArrayList;

public class ReportTypeLists {
	
	/**
	 * Each list stays null until its setter runs. The setters store the list they are given, not a
	 * copy.
	 */
	ArrayList<ReportType> firstTypes;
	ArrayList<ReportType> secondTypes;
	ArrayList<ReportType> thirdTypes;

	public void setFirstTypes(ArrayList<ReportType> firstTypes) {
		this.firstTypes = firstTypes;
	}

	public void setSecondTypes(ArrayList<ReportType> secondTypes) {
		this.secondTypes = secondTypes;
	}

	public void setThirdTypes(ArrayList<ReportType> thirdTypes) {
		this.thirdTypes = thirdTypes;
	}

	public ArrayList<ReportType> getFirstTypes() {
		return firstTypes;
	}

	public ArrayList<ReportType> getSecondTypes() {
		return secondTypes;
	}

	public ArrayList<ReportType> getThirdTypes() {
		return thirdTypes;
	}
	
	/**
	 * Keys "1", "2" and "3" select the matching list. Null or any other key, such as "4", falls
	 * back to the first list, which may itself still be null.
	 */
	public ArrayList<ReportType> getTypesByKey(String typeKey) {
		if("1".equals(typeKey)) {
			return getFirstTypes();
		} else if("2".equals(typeKey)) {
			return getSecondTypes();
		} else if("3".equals(typeKey)) {
			return getThirdTypes();
		}
		return getFirstTypes();
	}
}
