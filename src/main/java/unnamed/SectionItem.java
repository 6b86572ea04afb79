/*
 * Holds one navigation row. It is either a header built from an icon and title or an entry
 * wrapping a UserProfile, plus the list type, flag and link that SectionAdapter's click listener
 * checks to choose an action.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;

class SectionItem {

	private BitmapDrawable icon;
	private String title;
	private UserProfile section;
	private String imageUrl;
	private String link;
	private boolean flagged;
	
	/**
	 * Stays 0 unless setListType is called, and the click listener's list branch needs a value
	 * above 0.
	 */
	private int listType = 0;
	
	// header
	public SectionItem(BitmapDrawable icon, String title) {
		this.icon = icon;
		this.title = title;
	}
	
	// section
	public SectionItem(UserProfile section) {
		this.section = section;

		// The row's image URL is read from the profile's bio field and its title from its
		// avatarUrl field. A profile entry has no icon.
		this.imageUrl = section.bio;
		this.title = section.avatarUrl;
	}

	public UserProfile getSection() {
		return section;
	}
	
	public String getImageUrl() {
		return imageUrl;
	}
	
	public String getTitle() {
		return title;
	}
	
	public String getLink() {
		return link;
	}
	
	public void setFlagged(boolean flagged) {
		this.flagged = flagged;
	}
	
	public boolean isFlagged() {
		return flagged;
	}

	public void setListType(int listType) {
		this.listType = listType;
	}
	
	public int getListType() {
		return listType;
	}

	public BitmapDrawable getIcon() {
		return icon;
	}

}
