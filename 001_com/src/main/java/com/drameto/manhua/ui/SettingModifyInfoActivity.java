/*
 * Shows one user's profile (avatar, sex, birthday, constellation, blood type and signature) and,
 * when the editable extra is true, lets these fields and the avatar be changed. initData builds
 * two user-center protocols and loads the profile for the uid extra. A cached or fresh response
 * becomes the shared userCenterUserInfo, which then fills the text views. Each edit writes into
 * userCenterUserInfo and then calls submitModifyInfo. An edit can be a dialog choice through
 * onSelected, a signature returned from EditActivity, or a cropped photo. submitModifyInfo posts
 * the whole profile with a timestamp and an MD5 signature. A new avatar passes through a crop
 * activity that writes tmp.jpg in the picture directory, and is then uploaded with saveHead set.
 */
package com.drameto.manhua.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drameto.manhua.R;
import com.drameto.manhua.appprotocol.HttpUrlTypeUserCenterProtocol;
import com.drameto.manhua.appprotocol.URLPathMaker;
import com.drameto.manhua.apputils.AlertManager;
import com.drameto.manhua.base.ApplicationData;
import com.drameto.manhua.base.StepActivity;
import com.drameto.manhua.bean.UserModel;
import com.drameto.manhua.beanv2.UserCenterUserInfo;
import com.drameto.manhua.dbabst.db.UserModelTable;
import com.drameto.manhua.protocolbase.CACHEOPR;
import com.drameto.manhua.protocolbase.JSONBaseProtocol;
import com.drameto.manhua.protocolbase.ProtocolDectorDialog;
import com.drameto.manhua.utils.AppUtils;
import com.drameto.manhua.utils.FileUitls;
import com.drameto.manhua.utils.MD5;
import com.drameto.manhua.utils.ObjectMaker;
import com.drameto.manhua.views.ChosePhotoDialog;
import com.drameto.manhua.views.HeaderBackImageView;
import com.drameto.manhua.views.MemberInfoDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingModifyInfoActivity extends StepActivity implements
		View.OnClickListener, MemberInfoDialog.OnItemSelectCallback {
	public static final String INTENT_EXTRA_NICKNAME = "intent_extra_nickname";
	private String intent_extra_nickname;
	private HeaderBackImageView headerBackImageView;
	private ChosePhotoDialog mChosePhotoDialog;
	public static final String INTENT_EXTRA_UID = "intent_extra_uid";
	public static final String INTENT_EXTRA_EDITABLE = "intent_extra_editable";
	private String intent_extra_uid;
	/**
	 * Defaults to false, so without the extra the screen is read-only and only the back button
	 * reacts.
	 */
	private boolean intent_extra_editable = false;

	@Override
	protected void createContent() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_setting_modify_info);
	}

	@Override
	protected void findViews() {
		// The extras are read here rather than in initData because the nickname header is set at
		// the end of this same method.
		intent_extra_uid = getIntent().getStringExtra(INTENT_EXTRA_UID);
		intent_extra_editable = getIntent().getBooleanExtra(
				INTENT_EXTRA_EDITABLE, false);
		intent_extra_nickname = getIntent().getStringExtra(
				INTENT_EXTRA_NICKNAME);
		mHeadIcon = (ImageView) findViewById(R.id.iv_head);
		sexText = (TextView) findViewById(R.id.tv_sex);
		birthText = (TextView) findViewById(R.id.tv_birth);
		signText = (TextView) findViewById(R.id.tv_sign);
		bloodText = (TextView) findViewById(R.id.tv_blood);
		mSignatureText = (TextView) findViewById(R.id.tv_signature);
		mTopLayout = (RelativeLayout) findViewById(R.id.rl_top);
		mBackView = (ImageView) findViewById(R.id.iv_back);
		headerBackImageView = (HeaderBackImageView) findViewById(R.id.img_header_bac);
		headerBackImageView
				.setHeaderImg(R.drawable.img_ucenter_def_bac);
		nameTextView = (TextView) findViewById(R.id.tv_head);
		btn_confirm = (TextView) findViewById(R.id.btn_confirm);
		// Without a nickname extra, the header keeps the text from the layout.
		if (null != intent_extra_nickname) {
			nameTextView.setText(intent_extra_nickname);
		}
	}

	/**
	 * One protocol reads the profile by uid; the other posts the edited profile along with an
	 * optional avatar file.
	 */
	private HttpUrlTypeUserCenterProtocol mUserInfoProtocol;
	private HttpUrlTypeUserCenterProtocol mUserCenterModifyProtocol;

	@Override
	protected void initData() {
		mUserInfoProtocol = new HttpUrlTypeUserCenterProtocol(getActivity(),
				URLPathMaker.URL_ENUM.HttpUrlTypeUserCenterUserInfo);
		mUserInfoProtocol.enableDefaultLoading(ProtocolDectorDialog.STYLE.NO_CLOSE_TXT, null, null,
				false);
		mUserCenterModifyProtocol = new HttpUrlTypeUserCenterProtocol(
				getActivity(), URLPathMaker.URL_ENUM.HttpUrlTypeUpdateUserInfo);
		loadUserInfo();

	}

	/**
	 * The local-fetch listener and the network success both go through onUserInfoDeteched, so a
	 * cached profile can be shown and then replaced by the fresh one. Failures are ignored and
	 * leave userCenterUserInfo null, which makes onClick return early in editable mode.
	 */
	private void loadUserInfo() {
		mUserInfoProtocol.setPathParam(intent_extra_uid);
		mUserInfoProtocol
				.setOnLocalFetchScucessListener(new JSONBaseProtocol.OnLocalFetchScucessListener() {

					@Override
					public void onSuccess(Object response) {
						onUserInfoDeteched(response);

					}
				});
		mUserInfoProtocol.runProtocol(null, null, CACHEOPR.PAIR,
				new JSONBaseProtocol.OnSuccessListener() {
					@Override
					public void onSuccess(Object response) {
						onUserInfoDeteched(response);
					}
				}, new JSONBaseProtocol.OnFailedListener() {
					@Override
					public void onFailed(Object response) {
					}
				});

	}

	/**
	 * A response that is not a JSONObject, or that fails conversion, is ignored, and any earlier
	 * profile stays on screen.
	 */
	private void onUserInfoDeteched(Object response) {
		if (response instanceof JSONObject) {
			JSONObject object = (JSONObject) response;
			userCenterUserInfo = ObjectMaker.convert(object,
					UserCenterUserInfo.class);
			if (null != userCenterUserInfo) {
				refreshUserInfo(true);
			}
		}

	}

	/**
	 * uphead reloads the avatar from the profile cover. After a plain field update it is false, so
	 * the head image is not fetched again. Each field shows an empty string when its value is
	 * null, and sex and blood are shown through their _str lookups rather than the raw values.
	 */
	private void refreshUserInfo(boolean uphead) {
		if (uphead && null != userCenterUserInfo) {
			AppUtils.showHead(userCenterUserInfo.getCover(), mHeadIcon, false);
		}
		sexText.setText(userCenterUserInfo.getSex() == null ? ""
				: userCenterUserInfo.getSex_str(getActivity()));
		birthText
				.setText(userCenterUserInfo.getBirthday() == null ? ""
						: userCenterUserInfo.getBirthday());
		signText
				.setText(userCenterUserInfo.getConstellation() == null ? ""
						: userCenterUserInfo.getConstellation());
		bloodText.setText(userCenterUserInfo.getBlood() == null ? ""
				: userCenterUserInfo.getBlood_str(getActivity()));
		mSignatureText
				.setText(userCenterUserInfo.getDescription() == null ? ""
						: userCenterUserInfo.getDescription());
	}

	private ImageView mHeadIcon;
	private TextView mSignatureText;
	private TextView sexText;
	private TextView birthText;
	private TextView bloodText;
	private RelativeLayout mTopLayout;
	private ImageView mBackView;
	private TextView nameTextView;
	private UserCenterUserInfo userCenterUserInfo;
	private TextView signText;
	private TextView btn_confirm;
	/**
	 * The decoded crop result. When it is not null, submitModifyInfo attaches tmp.jpg as the
	 * avatar file.
	 */
	private Bitmap cahceBitmap;
	/**
	 * Request code for EditActivity; the photo sources come back as the literal codes 100 and 101
	 * in onActivityResult.
	 */
	private int REQUEST_CODE_SIGNATURE = 99;

	@Override
	protected void setListener() {
		mBackView.setOnClickListener(this);
		mHeadIcon.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
	}

	@Override
	public void free() {

	}

	@Override
	protected void onHandleMessage(Message msg) {

	}

	@Override
	public void onClick(View v) {
		// In read-only mode only the back button acts, and in editable mode no tap acts until the
		// profile has loaded.
		if (intent_extra_editable) {
			if (null == userCenterUserInfo) {
				return;
			}
			switch (v.getId()) {
			case R.id.iv_back:
				onBack(mBackView);
				break;
			case R.id.iv_head:
			case R.id.tv_head:
				onChangeHead();
				break;
			case R.id.rl_sex:
				// The int given to MemberInfoDialog matches the branches of onSelected: 0 is sex
				// and 1 is blood, while 3 falls into the birthday branch there.
				MemberInfoDialog dialog = new MemberInfoDialog(getActivity(),
						0, this, userCenterUserInfo);
				dialog.showDialog();
				break;
			case R.id.ll_signature:
				onEditSignature();
				break;
			case R.id.rl_blood:
				MemberInfoDialog bdialog = new MemberInfoDialog(getActivity(),
						1, this, userCenterUserInfo);
				bdialog.showDialog();
				break;
			case R.id.rl_birth:
				MemberInfoDialog bidialog = new MemberInfoDialog(getActivity(),
						3, this, userCenterUserInfo);
				bidialog.showDialog();
				break;
			case R.id.btn_confirm:
				submitModifyInfo();
				break;
			default:
				break;
			}
		} else {
			switch (v.getId()) {
			case R.id.iv_back:
				onBack(mBackView);
				break;
			default:
				break;
			}
		}
	}

	private void submitModifyInfo() {
		submitModifyInfo(false);
	}

	/**
	 * Sends the whole profile each time, not only the changed field. The uid, nickname and token
	 * come from the active user in UserModelTable, and the other fields come from
	 * userCenterUserInfo. saveHead is true only after a crop, and it switches the success handling
	 * from redrawing text to storing the new avatar.
	 */
	private void submitModifyInfo(final boolean saveHead) {

		UserModel userModel = UserModelTable.getInstance(getActivity())
				.getActivityUser();
		// The timestamp is the current time in milliseconds as a decimal string, and it is both
		// sent and signed.
		String timestamp = new StringBuilder()
				.append(System.currentTimeMillis()).toString();
		Bundle data = new Bundle();
		data.putString("timestamp", timestamp);
		JSONObject info = new JSONObject();
		try {
			info.put("uid", userModel.getUid());
			info.put("nickname", userModel.getNickname());
			info.put("sex", userCenterUserInfo.getSex());
			info.put("blood", userCenterUserInfo.getBlood());
			info.put("birthday", userCenterUserInfo.getBirthday());
			info.put("signature", userCenterUserInfo.getDescription());
			info.put("dmzj_token", userModel.getDmzj_token());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		data.putString("info", info.toString());
		// The sign is the lowercase MD5 of the timestamp, then the info JSON text, then a fixed
		// suffix, all joined in that order.
		data.putString(
				"sign",
				MD5.MD5Encode(timestamp + info.toString() + "SIGN_SALT_PLACEHOLDER")
						.toLowerCase());
		// Without a decoded avatar, the "avatar" entry maps to null.
		File file = null == cahceBitmap ? null : new File(
				ApplicationData.getPicDir() + "tmp.jpg");
		Map<String, File> files = new HashMap<String, File>();
		files.put("avatar", file);
		// Sent with CACHEOPR.NONE and with the files map, so any avatar goes in the same request
		// as the info fields.
		mUserCenterModifyProtocol.runProtocol(null, data, files, CACHEOPR.NONE,
				new JSONBaseProtocol.OnSuccessListener() {
					@Override
					public void onSuccess(Object response) {
						// On an avatar save, both image-loader caches are cleared so the old
						// avatar is not shown again, and the decoded bitmap is displayed directly.
						// tmp.jpg is then copied into the picture directory under the MD5 of the
						// returned photo value, replacing any file already there.
						if (saveHead && response instanceof JSONObject) {
							ImageLoader.getInstance().clearDiskCache();
							ImageLoader.getInstance().clearMemoryCache();
							mHeadIcon.setImageBitmap(cahceBitmap);
							JSONObject reObject = (JSONObject) response;
							final String photo = reObject.optJSONObject("data")
									.optString("photo");
							if (null != photo && photo.length() > 0) {
								String destStr = ApplicationData.getPicDir()
										+ MD5.MD5Encode(photo);
								File dest = new File(destStr);
								if (dest.exists()) {
									dest.delete();
								}
								FileUitls.copyFile(
										ApplicationData.getPicDir() + "tmp.jpg",
										destStr);
							}

						} else if (null != userCenterUserInfo) {
							// A field update only redraws the text views from the values already
							// written into userCenterUserInfo.
							refreshUserInfo(false);
						}
					}
				}, new JSONBaseProtocol.OnFailedListener() {
					@Override
					public void onFailed(Object response) {
						// Only a JSONObject failure shows a hint, using its "msg" field; other
						// failures stay silent.
						if (response instanceof JSONObject) {
							JSONObject reObject = (JSONObject) response;
							AlertManager.getInstance().showHint(getActivity(),
									AlertManager.HintType.HT_FAILED,
									reObject.optString("msg"));
						}
					}
				});
	}

	/**
	 * Types 0 to 2 submit only when the chosen string differs from the stored one, so picking the
	 * current value sends nothing. Any other type is the birthday case. It reads the birthday from
	 * userCenterUserInfo rather than from value, splits it on "-" and uses parts 1 and 2 as month
	 * and day. For example, "1990-03-25" gives getConstellation(3, 25), and the profile is then
	 * submitted unconditionally.
	 */
	@Override
	public void onSelected(int type, Bundle value) {
		if (type == 0) {
			String str = value.getString("data");
			if (!str.equals(userCenterUserInfo.getSex())) {
				userCenterUserInfo.setSex(str);
				submitModifyInfo();
			}
		} else if (type == 1) {
			String str = value.getString("data");
			if (!str.equals(userCenterUserInfo.getBlood())) {
				userCenterUserInfo.setBlood(str);
				submitModifyInfo();
			}
		} else if (type == 2) {
			String str = value.getString("data");
			if (!str.equals(userCenterUserInfo.getConstellation())) {
				userCenterUserInfo.setConstellation(str);
				submitModifyInfo();
			}
		} else {
			// birthday changed: derive the constellation from month and day
			String[] arr = userCenterUserInfo.getBirthday().split("-");
			String constellation = AppUtils
					.getConstellation(Integer.parseInt(arr[1]),
							Integer.parseInt(arr[2]));
			userCenterUserInfo.setConstellation(constellation);
			submitModifyInfo();
		}

	}

	/**
	 * Passes the current signature text, and the edited text comes back under
	 * REQUEST_CODE_SIGNATURE.
	 */
	private void onEditSignature() {
		Intent intent = new Intent(this, EditActivity.class);
		intent.putExtra("intent_extra_value", mSignatureText
				.getText().toString());
		startActivityForResult(intent, REQUEST_CODE_SIGNATURE);
	}

	private void onChangeHead() {
		mChosePhotoDialog = new ChosePhotoDialog(getActivity(), false, null);
		mChosePhotoDialog.showDialog();
	}

	/**
	 * Crop result codes: 30 follows a camera photo and 31 an album pick. Both land in the last
	 * branch of onActivityResult, as does any other RESULT_OK request code not handled before it.
	 */
	public static final int CROP_RETURN = 30;
	private static final int REQUEST_ALBUM_CROP = 31;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are only passed on to super.
		if (resultCode == RESULT_OK) {
			// 100: photo taken with the camera
			if (requestCode == 100) {
				toCropImage();
				return;
			} else {
				if (requestCode == REQUEST_CODE_SIGNATURE) {
					String signature = data
							.getStringExtra("intent_extra_result");
					// A missing or empty signature result is ignored and nothing is submitted.
					if (null != signature && signature.length() > 0) {
						mSignatureText.setText(signature);
						userCenterUserInfo.setDescription(signature);
						submitModifyInfo();
					}
				} else if (requestCode == 101) {
					// 101: photo picked from the album, crop it first
					Uri imageUri = data.getData();
					// The album image is cropped to a 640x640 square JPEG written to tmp.jpg, not
					// returned inside the result intent.
					Intent cintent = new Intent("com.android.camera.action.CROP");
					cintent.setDataAndType(imageUri, "image/*");
					cintent.putExtra("aspectX", 1);
					cintent.putExtra("aspectY", 1);
					cintent.putExtra("outputX", 640);
					cintent.putExtra("outputY", 640);
					cintent.putExtra("scale", true);
					cintent.putExtra("scaleUpIfNeeded", true);
					cintent.putExtra("noFaceDetection", true);
					cintent.putExtra("return-data", false);
					cintent.putExtra("outputFormat",
							Bitmap.CompressFormat.JPEG.toString());
					Uri cropUri = Uri.fromFile((new File(ApplicationData
							.getPicDir() + "tmp.jpg")));
					cintent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
					startActivityForResult(cintent, REQUEST_ALBUM_CROP);
				} else {
					// Reads the crop output from tmp.jpg, clears the memory cache, and uploads it
					// together with the current profile.
					BitmapFactory.Options option = new BitmapFactory.Options();
					cahceBitmap = BitmapFactory.decodeFile(ApplicationData
							.getPicDir() + "tmp.jpg", option);
					ImageLoader.getInstance().clearMemoryCache();
					submitModifyInfo(true);
				}
			}

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Input and output are both tmp.jpg, so the 480x480 square crop overwrites the photo in place
	 * and returns under CROP_RETURN.
	 */
	private void toCropImage() {
		Intent cintent = new Intent("com.android.camera.action.CROP");
		cintent.setDataAndType(
				Uri.fromFile((new File(ApplicationData.getPicDir() + "tmp.jpg"))),
				"image/*");
		cintent.putExtra(
				MediaStore.EXTRA_OUTPUT,
				Uri.fromFile((new File(ApplicationData.getPicDir() + "tmp.jpg"))));
		cintent.putExtra("aspectX", 1);
		cintent.putExtra("aspectY", 1);
		cintent.putExtra("outputX", 480);
		cintent.putExtra("outputY", 480);
		cintent.putExtra("scale", true);
		cintent.putExtra("scaleUpIfNeeded", true);
		cintent.putExtra("noFaceDetection", true);
		startActivityForResult(cintent, CROP_RETURN);
	}
}
