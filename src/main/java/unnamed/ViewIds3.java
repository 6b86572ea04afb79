/*
 * Maps view ID resource names to their integer IDs as compile-time constants.
 */
package unnamed;

public final class ViewIds3
{
  /**
   * Entries are sorted by name in character-code order, where capitals come before the underscore
   * and the underscore before lowercase, so actionBtns and actionV4 come before action_bar. Values
   * follow no order. Place a new name alphabetically and copy its value from the resource build
   * instead of counting from its neighbours.
   */
  public static final int actionBtns = 2131362081;
  public static final int actionV4 = 2131362069;
  /**
   * Each value must equal the ID the resource build gives the view of the same name, because view
   * lookups resolve these numbers against the packaged resources at run time. A mismatch makes a
   * lookup return another view or none at all. Java copies static final int constants into the
   * classes that use them, so a changed value reaches them only after they are recompiled.
   */
  public static final int action_bar = 2131361877;
  public static final int action_bar_activity_content = 2131361792;
  public static final int action_bar_container = 2131361876;
  public static final int action_bar_root = 2131361872;
  public static final int action_bar_spinner = 2131361793;
  public static final int action_bar_subtitle = 2131361859;
  public static final int action_bar_title = 2131361858;
  public static final int action_context_bar = 2131361878;
  public static final int action_menu_divider = 2131361794;
  public static final int action_menu_presenter = 2131361795;
  public static final int action_mode_bar = 2131361874;
  public static final int action_mode_bar_stub = 2131361873;
  public static final int action_mode_close_button = 2131361860;
  public static final int actionsBorder = 2131362082;
  public static final int activity_chooser_view_content = 2131361861;
  public static final int always = 2131361830;
  public static final int async_image = 2131362064;
  public static final int avatar = 2131362056;
  public static final int badge = 2131362067;
  public static final int beginning = 2131361825;
  public static final int body = 2131362172;
  public static final int bottom = 2131361850;
  public static final int checkbox = 2131361869;
  public static final int collapseActionView = 2131361831;
  /**
   * Field names must stay exactly as the resource names they mirror, for example
   * markAsSecertCheckbox and mediaContatiner. Renaming a field here does not rename the resource,
   * and the field would then no longer match any ID the build produces.
   */
  public static final int commentAddContainer = 2131362045;
  public static final int commentBorder = 2131362053;
  public static final int commentContainer = 2131362075;
  public static final int commentDataContainer = 2131362074;
  public static final int commentEditText = 2131362046;
  public static final int commentEditTextCharRemaining = 2131362050;
  public static final int commentIABContainer = 2131362051;
  public static final int commentLabel = 2131362060;
  public static final int comment_type = 2131361798;
  public static final int content = 2131362079;
  public static final int dataView = 2131362054;
  public static final int decor_content_parent = 2131361875;
  public static final int default_activity_button = 2131361864;
  public static final int dialog = 2131361844;
  public static final int disableHome = 2131361818;
  public static final int dislikeBtn = 2131362072;
  public static final int divider = 2131361943;
  public static final int dropdown = 2131361845;
  public static final int edit_query = 2131361879;
  public static final int emptyView = 2131362036;
  public static final int end = 2131361826;
  public static final int expand_activities_button = 2131361862;
  public static final int expanded_menu = 2131361868;
  public static final int failMessage = 2131362214;
  public static final int fragmentContainer = 2131361935;
  public static final int gifView = 2131362052;
  public static final int home = 2131361800;
  public static final int homeAsUp = 2131361819;
  public static final int icon = 2131361866;
  public static final int ifRoom = 2131361832;
  public static final int image = 2131361863;
  public static final int imageContainer = 2131362268;
  public static final int img_url = 2131361801;
  public static final int indentation = 2131362055;
  public static final int infoBlock = 2131362076;
  public static final int infoContainer = 2131362037;
  public static final int likeBtn = 2131362071;
  public static final int likeCount = 2131362061;
  public static final int likeSeparator = 2131362077;
  public static final int listMode = 2131361815;
  public static final int listView = 2131362027;
  public static final int list_item = 2131361865;
  public static final int loadMore = 2131362084;
  public static final int loadMoreContainer = 2131362057;
  public static final int loadMoreTxt = 2131362058;
  public static final int loading = 2131361937;
  public static final int markAsSecertCheckbox = 2131362048;
  public static final int markAsSecertLabel = 2131362049;
  public static final int mediaContatiner = 2131362063;
  public static final int meta = 2131362062;
  public static final int middle = 2131361827;
  public static final int mobileCover = 2131362215;
  public static final int mobileCoverMessage = 2131362217;
  public static final int mobileCoverSaw = 2131362216;
  public static final int moreBtn = 2131362073;
  public static final int mp4_url = 2131361802;
  public static final int mp4_view_on_stop_listener = 2131361803;
  public static final int never = 2131361833;
  public static final int none = 2131361820;
  public static final int normal = 2131361816;
  public static final int placeholderContainer = 2131362213;
  public static final int playerCover = 2131362269;
  public static final int processing = 2131362065;
  public static final int processingThrobber = 2131362066;
  public static final int progressBar = 2131362068;
  public static final int progress_circular = 2131361804;
  public static final int progress_horizontal = 2131361805;
  public static final int radio = 2131361871;
  public static final int replyBtn = 2131362083;
  public static final int replyBtnV4 = 2131362070;
  /**
   * The search_ names sit together only because of the alphabetical order. Their values are not
   * consecutive, so none can be derived from another.
   */
  public static final int search_badge = 2131361881;
  public static final int search_bar = 2131361880;
  public static final int search_button = 2131361882;
  public static final int search_close_btn = 2131361887;
  public static final int search_edit_frame = 2131361883;
  public static final int search_go_btn = 2131361889;
  public static final int search_mag_icon = 2131361884;
  public static final int search_plate = 2131361885;
  public static final int search_src_text = 2131361886;
  public static final int search_voice_btn = 2131361890;
  public static final int secretCommentContainer = 2131362047;
  public static final int shortcut = 2131361870;
  public static final int showCustom = 2131361821;
  public static final int showHome = 2131361822;
  public static final int showTitle = 2131361823;
  public static final int split_action_bar = 2131361807;
  public static final int submit_area = 2131361888;
  public static final int tabMode = 2131361817;
  public static final int text = 2131362026;
  public static final int throbber = 2131361968;
  public static final int tiling = 2131362233;
  public static final int timeInfo = 2131362078;
  public static final int title = 2131361867;
  public static final int top = 2131361852;
  public static final int uivProgressBar = 2131362271;
  public static final int uncollapseBtn = 2131362080;
  public static final int universal_image_view_mp4_uri = 2131361812;
  public static final int up = 2131361813;
  public static final int useLogo = 2131361824;
  public static final int userName = 2131362059;
  public static final int webview = 2131361814;
  public static final int withText = 2131361834;
  public static final int wrap_content = 2131361846;
  public static final int zoomTiling = 2131362270;
}
