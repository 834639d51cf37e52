/*
 * Stores the reader's settings as typed key/value pairs in the "user_info" shared preferences
 * file. These cover reading direction and page mode, hand mode, download options, prompt flags and
 * push ids. getInstance lazily creates a single instance that keeps the application context, and
 * JPrefreUtilImplement supplies the file access and one shared Editor. Most settings pair a key
 * constant with a setter, which puts the value on that Editor and commits it synchronously, and a
 * getter, which reads the key back with a default when it was never written. The paused download
 * ids are saved as one pipe-joined string and split back into an array.
 */
package com.drameto.manhua.apputils;

import android.content.Context;
import android.content.SharedPreferences.Editor;

import com.drameto.manhua.base.ApplicationData;

import java.util.ArrayList;
import java.util.List;

public class JPrefreUtil extends JPrefreUtilImplement{
	
	/**开关是*/
	public static final int SWITCH_ON = 1;
	/**开关否*/
	public static final int SWITCH_OFF = 0;
	
	/**
	 * Values stored under WATCH_MODEL: 0 for vertical and 1 for horizontal reading, though
	 * setWatchMode itself accepts any int.
	 */
	public static final int WATCH_MODEL_VERTICAL = 0;
	
	public static final int WATCH_MODEL_HORIZENTAL = 1;
	/**
	 * Same text as the file name that getPrefrenceName returns as its own literal, so renaming one
	 * does not rename the other.
	 */
	public static final String USER_INFO = "user_info";
	//声明一个静态实例
	private static JPrefreUtil sInstance;
	public static final String WATCH_MODEL = "watch_model";
	public static final String WATCH_MODEL_VERTICAL_MODE = "watch_model_vertical_mode";
	//获取单例
	public synchronized static JPrefreUtil getInstance(Context context) {
		// The method is synchronized on the class, so two threads calling together cannot each
		// build an instance.
		if(sInstance==null) sInstance = new JPrefreUtil(context);
		return sInstance;
	}
	
	//构造函数，保存应用的上下文
	private JPrefreUtil(Context context) {
		// Only the application context is kept, so the static singleton does not hold on to the
		// Activity or Service that first asked for it.
		mContext = context.getApplicationContext();
	}
	
	
	@Override
	public String getPrefrenceName() {
		// JPrefreUtilImplement reads this once, on the first getSharedPreferences call, to open
		// the file in MODE_PRIVATE.
		return "user_info";
	}
	
	/**设置阅读方向（竖屏或横屏）*/
	public boolean setWatchMode(int status) {
		// getEditor hands back the one Editor cached in the base class, so every setter puts
		// values on the same Editor. commit writes them synchronously and returns whether they
		// reached storage.
		Editor editor = getEditor();
		editor.putInt(WATCH_MODEL, status);
		return editor.commit();
	}
	public int getWatchMode(){
		// An unset key reads as WATCH_MODEL_VERTICAL (0).
		return getSharedPreferences().getInt(WATCH_MODEL, WATCH_MODEL_VERTICAL);
	}
	
	/**设置竖屏阅读模式，取值见 VERTICAL_MODE*/
	public boolean setVerticalMode(int mode) {
		// No range check: any int is stored, not only the ROLL, TURN_PAGE and
		// TURN_PAGE_RIGHTTOLEFT values.
		Editor editor = getEditor();
		editor.putInt(WATCH_MODEL_VERTICAL_MODE, mode);
		return editor.commit();
	}
	public int getVerticalMode(){
		// When never set, the mode is TURN_PAGE (1) rather than ROLL (0).
		return getSharedPreferences().getInt(WATCH_MODEL_VERTICAL_MODE, VERTICAL_MODE.TURN_PAGE);
	}
	
    public static final String IGNORE_VERSION = "ignore_version";
    /**
     * 保存忽略版本号，比较时如果相等则忽略更新
     * @param vCode
     */
    public void setIgnoreVersion(String vCode){
    	Editor editor = getEditor();
		editor.putString(IGNORE_VERSION, vCode);
		// The commit result is not passed back, so a caller cannot tell whether the version was
		// saved.
		editor.commit();
    }
    /**
     * 获取忽略版本号，比较时如果相等则忽略更新
     */
    public String getIgnoreVersion(){
    	// Returns the string "0" when no version was ever ignored, and the code is kept as text,
    	// not as a number.
    	return this.getSharedPreferences().getString(IGNORE_VERSION, "0");
    }
    
	// APP 下载ID DownloadManager 
	public static final String APP_DL_ID = "app_dl_id";
	public boolean setAppDLId(long dlid){
		Editor editor = getEditor();
		editor.putLong(APP_DL_ID, dlid);
		// Overwrites any id stored earlier, so only one download id is kept.
		return editor.commit();
	}
	
	public long getAppDLId(){
		// -1 stands for no stored id, whether the key was never written or was deleted by
		// removeAppDlId.
		return getSharedPreferences().getLong(APP_DL_ID, -1);
	}
	
	public void removeAppDlId(){
		Editor editor = getEditor();
		// Deletes the key instead of writing -1, so getAppDLId falls back to its -1 default.
		editor.remove(APP_DL_ID);
		editor.commit();
	}
   
	@Deprecated
	public static final String READING_LIGHT_BYSYT ="reading_light_bysyt";
	/**
	 * 设置是否跟随系统
	 * @param warninged
	 * @return
	 */
	@Deprecated
	 public boolean setReading_light_bysyt(Boolean warninged) {
		Editor editor = getEditor();
		editor.putBoolean(READING_LIGHT_BYSYT, warninged);
        return editor.commit();
	}
	
	/**
	 * 是否跟随系统
	 * @return
	 */
	@Deprecated
	public boolean getReading_light_bysyt(){
        // An unset value reads as true, so following the system is the starting state.
        return getSharedPreferences().getBoolean(READING_LIGHT_BYSYT, true);
	}
	
	
	@Deprecated
	public static final String  READINGLIGHT_USER_SETTING ="readinglight_user_setting";
	/**
	 * 用户亮度值设置
	 * @param light
	 * @return
	 */
	@Deprecated
	public boolean setReadinglight_user_setting(int light){
		Editor editor = getEditor();
		editor.putInt(READINGLIGHT_USER_SETTING, light);
	    return editor.commit();
	}
	
	/**
	 * 取用户亮度值设置
	 * @return
	 */
	@Deprecated
	public int getReadinglight_user_setting(){
		 // -1 is returned when no brightness value was ever saved, and stored values are returned
		 // unchanged.
		 return getSharedPreferences().getInt(READINGLIGHT_USER_SETTING, -1);
	}
	
	public static final String DOWNLOAD_BASE_PATH = "download_base_path";
	/**
	 * 设置下载路径
	 * 
	 */
	public void setDownload_base_path(String path) {
		Editor editor = getEditor();
		editor.putString(DOWNLOAD_BASE_PATH, path);
		editor.commit();
	}
	public String getDownload_base_path() {
		// The default path is computed by ApplicationData.getPhoneStorage on every call and is not
		// stored, so it only becomes fixed after setDownload_base_path saves a path.
		return getSharedPreferences().getString(DOWNLOAD_BASE_PATH, ApplicationData.getPhoneStorage(mContext));
	}
	
	
	public static final String HAND_MODEL = "hand_model";
	/**
	 * Values for HAND_MODEL: getHandMode returns HAND_MODEL_RIGHT (1) when nothing was saved, and
	 * setHandModel stores any int it is given.
	 */
	public static final int HAND_MODEL_LEFT = 0x00;
	public static final int HAND_MODEL_RIGHT = 0x01;
	/**
	 * 设置左右手模式
	 * @return
	 */
	public boolean setHandModel(int uid) {
		Editor editor = getEditor();
		editor.putInt(HAND_MODEL, uid);
		return editor.commit();
	}
	public int getHandMode(){
		return getSharedPreferences().getInt(HAND_MODEL, HAND_MODEL_RIGHT);
	}
	
	public static final String VOLUM_TURN_PAGE = "volum_turn_page";
	/**是否音量键翻页*/
	public boolean setVolum_turn_page(boolean uid) {
		Editor editor = getEditor();
		editor.putBoolean(VOLUM_TURN_PAGE, uid);
		return editor.commit();
	}
	public boolean getVolum_turn_page(){
		// Volume-key paging reads as false until a true value has been committed.
		return getSharedPreferences().getBoolean(VOLUM_TURN_PAGE, false);
	}
	
	public static final String CARTTON_BROSE_HD = "cartton_brose_hd";
	/**漫画浏览是否高清显示*/
	public boolean setCartton_brose_hd(boolean uid) {
		Editor editor = getEditor();
		editor.putBoolean(CARTTON_BROSE_HD, uid);
		return editor.commit();
	}
	public boolean getCartton_brose_hd(){
		// Unset reads as false here, while the voice, auto-split and page-animation flags below
		// start as true.
		return getSharedPreferences().getBoolean(CARTTON_BROSE_HD, false);
	}
	
	public static final String OPEN_OR_CLOSE_VOICE = "open_or_close_voice";
	/**是否开启声音*/
	public boolean setOpenOrCloseVoice(boolean uid) {
		Editor editor = getEditor();
		editor.putBoolean(OPEN_OR_CLOSE_VOICE, uid);
		return editor.commit();
	}
	public boolean getOpenOrCloseVoice(){
		return getSharedPreferences().getBoolean(OPEN_OR_CLOSE_VOICE, true);
	}

	public static final String SPLITE_AUTO = "splite_auto";
	/**漫画浏览是否是自动拆分图片*/
	public boolean setSplite_auto(boolean uid) {
		Editor editor = getEditor();
		editor.putBoolean(SPLITE_AUTO, uid);
		return editor.commit();
	}
	public boolean getSplite_auto(){
		return getSharedPreferences().getBoolean(SPLITE_AUTO, true);
	}
	
	
	public static final String PAGE_ANIMATION = "page_animation";
	/**漫画浏览是否有页面动画*/
	public boolean setPageAnimation(boolean uid) {
		Editor editor = getEditor();
		editor.putBoolean(PAGE_ANIMATION, uid);
		return editor.commit();
	}
	public boolean getPageAnimation(){
		return getSharedPreferences().getBoolean(PAGE_ANIMATION, true);
	}
	
	/**
	 * 会员的ID
	 */
	public static final String UID = "uid";
	/**
	 * 设置会员的ID
	 */
	public boolean setUid(String uid) {
		Editor editor = getEditor();
		editor.putString(UID, uid);
		return editor.commit();
	}
	public String getUid(){
		// Returns an empty string rather than null when no uid has been saved.
		return getSharedPreferences().getString(UID, "");
	}
	
	/**
	 * 保存APP是否第一次打开
	 */
	public static final String APP_USERED = "app_usered";
	/**
	 * 设置APP是否第一次打开
	 */
	public boolean setUsedApp(Boolean uid) {
		Editor editor = getEditor();
		editor.putBoolean(APP_USERED, uid);
		return editor.commit();
	}
	public boolean getUsedApp(){
		// Reads false until setUsedApp(true) has been committed.
		return getSharedPreferences().getBoolean(APP_USERED, false);
	}
	
	/**
	 * 设置是否显示loading
	 */
	public static final String SHOW_LOADING = "show_loading";
	/**
	 * 设置是否显示loading
	 */
	public boolean setShow_loading(Boolean showLoading) {
		Editor editor = getEditor();
		editor.putBoolean(SHOW_LOADING, showLoading);
		return editor.commit();
	}
	
	public boolean getShow_loading(){
		// Unset reads as true, so the loading flag is on by default.
		return getSharedPreferences().getBoolean(SHOW_LOADING, true);
	}
	/************是否显示漫画浏览页面的互动**************/
	public static final String INTERACTION_VIEW_SHOWED = "interaction_view_showed";
	public boolean setInteraction_view_showed(Boolean warninged) {
		Editor editor = getEditor();
		editor.putBoolean(INTERACTION_VIEW_SHOWED, warninged);
        return editor.commit();
	}
	public boolean getInteraction_view_showed(){
        // Like most prompt flags here, this one reads as false when unset.
        return getSharedPreferences().getBoolean(INTERACTION_VIEW_SHOWED, false);
	}
	public static final String UPDATA_VERSIONCODE_9 = "updata_versioncode_9";
	public boolean setUpdata_versioncode_9(Boolean warninged) {
		Editor editor = getEditor();
		editor.putBoolean(UPDATA_VERSIONCODE_9, warninged);
        return editor.commit();
	}
	public boolean getUpdata_versioncode_9(){
        return getSharedPreferences().getBoolean(UPDATA_VERSIONCODE_9, false);
	}
	
	/************竖屏提示**************/
	public static final String VER_WARNINGED ="ver_warninged";
	/**
	 * 设置提示
	 * @param warninged
	 * @return
	 */
	public boolean setVerWarninged(Boolean warninged) {
		Editor editor = getEditor();
		editor.putBoolean(VER_WARNINGED, warninged);
        return editor.commit();
	}
	
	/**
	 * 取提示
	 * @return
	 */
	public boolean getVerWarninged(){
        // Reads false until the vertical prompt flag has been saved as true; the horizontal prompt
        // below uses its own key.
        return getSharedPreferences().getBoolean(VER_WARNINGED, false);
	}
	
	/************横屏提示**************/
	public static final String HOR_WARNINGED ="hor_warninged"; 
	
	public boolean setHorWarninged(Boolean warninged) {
		Editor editor = getEditor();
		editor.putBoolean(HOR_WARNINGED, warninged);
        return editor.commit();
	}
	
	/**
	 * 取提示
	 * @return
	 */
	public boolean getHorWarninged(){
        return getSharedPreferences().getBoolean(HOR_WARNINGED, false);
	}
	
	
	/**
	 * 获取 是否显示阅读时 顶部 和 底部 navigation bar
	 */
	public static final String SHOW_READ_NAVIGATION_BAR = "show_read_navigation_bar";
	  /*
	   * 设置 是否显示阅读时 顶部 和 底部 navigation bar
	   */
	public boolean setShowreadnavigationbar(Boolean warninged) {
		Editor editor = getEditor();
		editor.putBoolean(SHOW_READ_NAVIGATION_BAR, warninged);
        return editor.commit();
	}
	/**
	 * 获取 是否显示阅读时 顶部 和 底部 navigation bar
	 * @return
	 */
	public boolean getShowreadnavigationbar(){
        return getSharedPreferences().getBoolean(SHOW_READ_NAVIGATION_BAR, false);
	}
	
	//阅读时右下角提示
	public static final String SHOW_READ_RIGHTBOTTOM_WARNING ="show_read_rightbottom_warning";
	public boolean setShowreadrightbottomwarning(Boolean warninged) {
		Editor editor = getEditor();
		editor.putBoolean(SHOW_READ_RIGHTBOTTOM_WARNING, warninged);
        return editor.commit();
	}
	public boolean getShowreadrightbottomwarning(){
        // Unlike the other prompt flags, this one reads true when unset.
        return getSharedPreferences().getBoolean(SHOW_READ_RIGHTBOTTOM_WARNING, true);
	}

	/**是否显示阅读界面互动效果**/
	public static final String SHOW_INTERACTION_VIEW = "show_interaction_view";
	/**
	 * 设置是否显示阅读界面互动效果
	 */
	public boolean setShowInteractionView(Boolean show) {
		Editor editor = getEditor();
		editor.putBoolean(SHOW_INTERACTION_VIEW, show);
		return  editor.commit();
	}
	/**
	 * 是否显示阅读界面互动效果
	 */
	public boolean getIsShowInteractionView() {
		// Unset reads as false. This key is separate from INTERACTION_VIEW_SHOWED above, which has
		// its own pair of accessors.
		return getSharedPreferences().getBoolean(SHOW_INTERACTION_VIEW, false);
	}
	
	//互动框的位置
	public static final String INTERACTION_VIEW_POS_HORIZONTAL = "interaction_view_pos_horizontal";
	//互动框的位置
	public static final String INTERACTION_VIEW_POS_VERTICAL = "interaction_view_pos_vertical";
	/**
	 * This unsuffixed pair reads and writes INTERACTION_VIEW_POS_VERTICAL, while the Hor pair
	 * below uses INTERACTION_VIEW_POS_HORIZONTAL; both read 0 when unset.
	 */
	public boolean setInteractionViewPos(int pos) {
		Editor editor = getEditor();
		editor.putInt(INTERACTION_VIEW_POS_VERTICAL, pos);
		return  editor.commit();
	}
	public int getInteractionViewPos() {
		return getSharedPreferences().getInt(INTERACTION_VIEW_POS_VERTICAL, 0);
	}
	public boolean setHorInteractionViewPos(int pos) {
		Editor editor = getEditor();
		editor.putInt(INTERACTION_VIEW_POS_HORIZONTAL, pos);
		return  editor.commit();
	}
	public int getHorInteractionViewPos() {
		return getSharedPreferences().getInt(INTERACTION_VIEW_POS_HORIZONTAL, 0);
	}
	
	public static final String MOBILE_DOWNLOAD = "mobile_download";
	/**
	 * 允许移动网络下载
	 * @param warninged
	 * @return
	 */
	public boolean setMobileDownLoad(int warninged) {
		// Stored as an int flag rather than a boolean, and the value is not checked against
		// SWITCH_ON or SWITCH_OFF.
		Editor editor = getEditor();
		editor.putInt(MOBILE_DOWNLOAD, warninged);
        return editor.commit();
	}
	/**
	 * 允许移动网络下载
	 * @return
	 */
	public int getMobileDownLoad(){
        // Returns 0 when unset, the same value as SWITCH_OFF; getMobileWatch and getVersionStatus
        // below use the same default.
        return getSharedPreferences().getInt(MOBILE_DOWNLOAD, 0);
	}
	public static final String MOBILE_WATCH = "mobile_watch";
	/**
	 * 允许移动网络观看
	 * @param warninged
	 * @return
	 */
	public boolean setMobileWatch(int warninged) {
		Editor editor = getEditor();
		editor.putInt(MOBILE_WATCH, warninged);
        return editor.commit();
	}
	/**
	 * 允许移动网络观看
	 * @return
	 */
	public int getMobileWatch(){
        return getSharedPreferences().getInt(MOBILE_WATCH, 0);
	}
	
	/**
	 * Int values stored under WATCH_MODEL_VERTICAL_MODE: 0, 1 and 2, with getVerticalMode falling
	 * back to TURN_PAGE.
	 */
	public interface VERTICAL_MODE {
		public static final int ROLL = 0;
		public static final int TURN_PAGE = 1;
		public static final int TURN_PAGE_RIGHTTOLEFT = 2;
	}
	
	public static final String VERSION_STATUS = "version_status";
	/**
	 * 发现新版本时 是否在状态栏显示
	 * @param warninged
	 * @return
	 */
	public boolean setVersionStatus(int warninged) {
		Editor editor = getEditor();
		editor.putInt(VERSION_STATUS, warninged);
        return editor.commit();
	}
	
	/**
	 * 获取 发现新版本时 是否在状态栏显示
	 * @return
	 */
	public int getVersionStatus(){
        return getSharedPreferences().getInt(VERSION_STATUS, 0);
	}
	
	
	public static final String DONWLOAD_SIZE_BYTES = "donwload_size_bytes";
	/**
	 * 保存漫画下载大小（字节）
	 * @param downloadSize
	 * @return
	 */
	public boolean setCommicDownSize(long downloadSize) {
		Editor editor = getEditor();
		// putLong keeps sizes beyond the int range exact, and getCommicDownSize reads 0 when
		// nothing was saved.
		editor.putLong(DONWLOAD_SIZE_BYTES, downloadSize);
        return editor.commit();
	}
	
	/**
	 * 获取漫画下载大小（字节）
	 * @return
	 */
	public long getCommicDownSize(){
        return getSharedPreferences().getLong(DONWLOAD_SIZE_BYTES, 0);
	}
	
	
	// 推送的 channelId 和 userId
	public static final String PUSH_CHANNELID = "channelid";
	public static final String PUSH_USERID = "userid";
	public String getChannelId(){
		// Both push ids read as an empty string, not null, until their setters have run.
		return getSharedPreferences().getString(PUSH_CHANNELID, "");
	}
	public String getUserId(){
		return getSharedPreferences().getString(PUSH_USERID, "");
	}
	public boolean setChannelID(String channlId){
		Editor edit = getEditor();
		edit.putString(PUSH_CHANNELID, channlId);
		return edit.commit();
	}
	public boolean setUserID(String userid){
		Editor edit = getEditor();
		edit.putString(PUSH_USERID, userid);
		return edit.commit();
	}
	
	public static final String  MOBILE_NET_PAUSED_DOWNLOAD_IDS = "mobile_net_paused_download_ids";
	
	/**
	 * ids must not contain "|", because that character is the separator
	 * getMobile_net_paused_download_ids splits on.
	 */
	public boolean setMobile_net_paused_download_ids(String[] ids) {
		
		StringBuilder mIds = new StringBuilder();
		for (int i = 0; i < ids.length; i++) {
			// The separator goes between items only: {"3","7","9"} becomes "3|7|9", and a one-item
			// array is stored as that item alone.
			if(i==ids.length-1){
				mIds.append(ids[i]);
			}else{
				mIds.append(ids[i]).append("|");
			}
		}
		
		Editor editor = getEditor();
		editor.putString(MOBILE_NET_PAUSED_DOWNLOAD_IDS, mIds.toString());
		return editor.commit();
	}
	/**获取移动网络下暂停的下载id**/
	public String[] getMobile_net_paused_download_ids(){
		// split takes a regex, so the pipe is escaped to match a literal "|". For example, "3|7|9"
		// gives {"3","7","9"}.
		String[] idarr = getSharedPreferences().getString(MOBILE_NET_PAUSED_DOWNLOAD_IDS, "").split("\\|");
		List<String> tarList = new ArrayList<String>();
		for (int i = 0; i < idarr.length; i++) {
			if(!idarr[i].equals("|"))
				tarList.add(idarr[i]);
		}
		// The kept ids are copied from the list into a plain String array of the same length.
		String[] tarArr = new String[tarList.size()];
		for (int i = 0; i < tarList.size(); i++) {
			tarArr[i] = tarList.get(i);
		}
		return tarArr;
	}
	
	
	/**
	 * Uses DOWN_DEFINATION_TYPE before its declaration, which Java allows for a field read inside
	 * a method body.
	 */
	public boolean setDownDefinationType(int downloadDefinationType) {
		Editor editor = getEditor();
		editor.putInt(DOWN_DEFINATION_TYPE, downloadDefinationType);
		return editor.commit();
	}
	public static final String DOWN_DEFINATION_TYPE = "down_defination_type";
	/**
	 * 取默认下载画质
	 * @return
	 */
	public int getDownDefinationType(){
		// 0 is the quality returned when no download quality has been chosen.
		return getSharedPreferences().getInt(DOWN_DEFINATION_TYPE, 0);
	}
}
