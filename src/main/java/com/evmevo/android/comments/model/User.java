package com.evmevo.android.comments.model;

/**
 * Entity mapped to table USER: a comment author. userId is the server id; id is the local row key
 * that Comment.userId points at. profileUrls holds the JSON of all avatar sizes, profileUrl the one
 * of the size the list shows.
 */
public class User {

  private Long id;
  private String userId;
  private String displayName;
  private String avatarUrl;
  private String profileUrl;
  private String profileUrls;

  public User() {
  }

  public User(Long id) {
    this.id = id;
  }

  /**
   * Arguments follow the column order: id, userId, displayName, avatarUrl, profileUrl,
   * profileUrls.
   */
  public User(Long id, String userId, String displayName, String avatarUrl, String profileUrl, String profileUrls) {
    this.id = id;
    this.userId = userId;
    this.displayName = displayName;
    this.avatarUrl = avatarUrl;
    this.profileUrl = profileUrl;
    this.profileUrls = profileUrls;
  }

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public String getUserId() {
    return userId;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public String getDisplayName() {
    return displayName;
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  public String getAvatarUrl() {
    return avatarUrl;
  }

  public void setAvatarUrl(String avatarUrl) {
    this.avatarUrl = avatarUrl;
  }

  public String getProfileUrl() {
    return profileUrl;
  }

  public void setProfileUrl(String profileUrl) {
    this.profileUrl = profileUrl;
  }

  public String getProfileUrls() {
    return profileUrls;
  }

  public void setProfileUrls(String profileUrls) {
    this.profileUrls = profileUrls;
  }
}
