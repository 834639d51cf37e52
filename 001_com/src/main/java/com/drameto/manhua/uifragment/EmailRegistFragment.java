/*
 * Drives an email sign-up screen in which nickname, email, password and confirmation are checked
 * as each field loses focus. Nickname and email are checked by a server verify request, and the
 * passwords are checked locally; each result appears in a status line beside its field. The
 * register button repeats the basic checks, then posts the fields and an optional avatar file. The
 * avatar is read back in onActivityResult from tmp.jpg in the picture directory, and a successful
 * decode into cahceBitmap is what makes onRegist attach that file. On success the user is stored
 * locally and the activity finishes.
 */
package com.drameto.manhua.uifragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.drameto.manhua.R;
import com.drameto.manhua.appprotocol.HttpUrlTypeUserProtocol;
import com.drameto.manhua.appprotocol.URLPathMaker;
import com.drameto.manhua.apputils.AlertManager;
import com.drameto.manhua.apputils.JPrefreUtil;
import com.drameto.manhua.apputils.UserHelper;
import com.drameto.manhua.base.ApplicationData;
import com.drameto.manhua.base.StepFragment;
import com.drameto.manhua.bean.UserModel;
import com.drameto.manhua.dbabst.db.UserModelTable;
import com.drameto.manhua.protocolbase.CACHEOPR;
import com.drameto.manhua.protocolbase.JSONBaseProtocol;
import com.drameto.manhua.protocolbase.ProtocolDectorDialog;
import com.drameto.manhua.utils.ObjectMaker;
import com.drameto.manhua.views.ChosePhotoDialog;
import com.drameto.manhua.views.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

public class EmailRegistFragment extends StepFragment implements
		View.OnClickListener {
	/**
	 * Request code passed to the hosting activity when toCropImage starts the crop of tmp.jpg.
	 */
	public final static int CROP_RETURN = 30;
	/**
	 * Request code for the crop started from onActivityResult on the request-code-101 path; this
	 * fragment starts it, so the result returns here.
	 */
	private final static int REQUEST_ALBUM_CROP = 31;
	private static final String TAG = "UserRegistActivity";
	/**
	 * Sent as the "type" argument of the verify request, together with USER_TYPE_EMAIL, so that
	 * one endpoint can check either field.
	 */
	public final static String USER_TYPE_NICKNAME = "nickname";

	public final static String USER_TYPE_EMAIL = "email";
	
	/**
	 * Per-field verify request; it has no loading dialog, so a focus change does not block the
	 * screen.
	 */
	private HttpUrlTypeUserProtocol invalidUserInfoProtocol;
	private HttpUrlTypeUserProtocol userRegistProtocol;

	private TextView edit_nick_status;
	private EditText edit_nick;
	private TextView edit_email_status;
	private EditText edit_email;
	private TextView edit_pwd_status;
	private EditText edit_pwd;
	private TextView edit_pwdconfirm_status;
	private EditText edit_pwdconfirm;
	private CircleImageView head_icon;
	private CheckBox checkbox_protocol;
	private TextView text_protocol;
	private TextView txtbtn_regist;

	private ChosePhotoDialog mChosePhotoDialog;
	/**
	 * Non-null only after an avatar file decoded; onRegist uploads tmp.jpg only in that case.
	 */
	private Bitmap cahceBitmap;

	@Override
	protected View createContent(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The root is passed as null, so the layout's own root parameters are not applied against
		// the container.
		return inflater.inflate(R.layout.fragment_user_regist, null);
	}

	@Override
	protected void findViews() {
		edit_nick = (EditText) findViewById(R.id.edit_nickname);
		edit_email = (EditText) findViewById(R.id.edit_email);
		edit_pwd = (EditText) findViewById(R.id.edit_passwd);
		edit_pwdconfirm = (EditText) findViewById(R.id.edit_repasswd);
		edit_nick_status = (TextView) findViewById(R.id.edit_nickname_status);
		edit_email_status = (TextView) findViewById(R.id.edit_email_status);
		edit_pwd_status = (TextView) findViewById(R.id.edit_passwd_status);
		edit_pwdconfirm_status = (TextView) findViewById(R.id.edit_repasswd_status);
		head_icon = (CircleImageView) findViewById(R.id.head_icon);
		checkbox_protocol = (CheckBox) findViewById(R.id.checkbox_protocol);
		text_protocol = (TextView) findViewById(R.id.text_protocol);
		txtbtn_regist = (TextView) findViewById(R.id.txtbtn_regist);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(getString(R.string.regist_mail));
		text_protocol.setText(Html.fromHtml(getString(R.string.regist_agree)));
	}

	/**
	 * Looks up views in the fragment's content view; getView() is null until that view exists, so
	 * findViews must run after createContent.
	 */
	public View findViewById(int id) {
		return getView().findViewById(id);
	}

	@Override
	protected void initData() {
		invalidUserInfoProtocol = new HttpUrlTypeUserProtocol(getActivity(),
				URLPathMaker.URL_ENUM.HttpUrlTypeRegistVerify);
		userRegistProtocol = new HttpUrlTypeUserProtocol(getActivity(),
				URLPathMaker.URL_ENUM.HttpUrlTypeRegist);
		// onRegist enables the same loading style again before each run.
		userRegistProtocol.enableDefaultLoading(ProtocolDectorDialog.STYLE.NO_CLOSE_TXT);
	}

	@Override
	protected void setListener() {
		// Focus validation is installed here, so no field status is shown before this step has
		// run.
		invalidNickNameEmail();
		txtbtn_regist.setOnClickListener(this);
		head_icon.setOnClickListener(this);
		text_protocol.setOnClickListener(this);
	}

	/**
	 * Shows a status line: true gives the img_cir_more icon in mid-gray, false gives img_icon_del
	 * in red, and the message text is used in both cases.
	 */
	@SuppressWarnings("deprecation")
	private void styleStatusTextView(TextView statusText, boolean status,
									 String messsgae) {
		statusText.setVisibility(View.VISIBLE);
		Drawable drawable = null;
		if (status) {
			drawable = getResources().getDrawable(R.drawable.img_cir_more);
		} else {
			drawable = getResources().getDrawable(R.drawable.img_icon_del);
		}
		// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
		// minimum size here; unset bounds would leave the icon invisible.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		statusText.setCompoundDrawables(drawable, null, null, null);
		statusText
				.setTextColor(status ? getResources().getColor(
						R.color.comm_gray_mid) : getResources().getColor(
						R.color.comm_red_high));
		statusText.setText(messsgae);
	}

	/**
	 * Gaining focus hides a field's status, and losing focus re-checks the field, so a stale
	 * result never shows while the user is typing.
	 */
	private void invalidNickNameEmail() {
		edit_nick.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					edit_nick_status.setVisibility(View.GONE);
				} else {
					// An empty nickname sends no request, and its status stays hidden.
					if (edit_nick.getText().toString().length() != 0) {
						invalidUserInfo(0);
					}
				}
			}
		});
		edit_email.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					edit_email_status.setVisibility(View.GONE);
				} else {
					if (edit_email.getText().toString().length() != 0) {
						invalidUserInfo(1);
					}
				}
			}
		});
		edit_pwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					edit_pwd_status.setVisibility(View.GONE);
				} else {
					// The length is measured after trimming and must be 6 to 15. For example, "
					// abc12 " trims to 5 characters and shows the length error.
					if (edit_pwd.getText().toString().trim().length() < 6
							|| edit_pwd.getText().toString().trim()
							.length() > 15) {
						styleStatusTextView(edit_pwd_status, false,
								getString(R.string.regist_status_pwd_length_error));
					} else {
						styleStatusTextView(edit_pwd_status, true,
								getString(R.string.regist_status_ok));
					}
				}
			}
		});
		edit_pwdconfirm.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					edit_pwdconfirm_status.setVisibility(View.GONE);
				} else {
					// OK is shown only when the password is non-empty, equals the confirmation
					// exactly (untrimmed), has a trimmed length of at least 6, and the
					// confirmation has a trimmed length of at most 15. If either field is empty,
					// neither branch runs and the status stays hidden.
					if (edit_pwd.getText().toString().length() > 0
							&& edit_pwd
							.getText()
							.toString()
							.equals(edit_pwdconfirm.getText()
									.toString())
							&& edit_pwd.getText().toString().trim()
							.length() >= 6
							&& edit_pwdconfirm.getText().toString()
							.trim().length() <= 15) {
						styleStatusTextView(edit_pwdconfirm_status, true,
								getString(R.string.regist_status_ok));
					} else if (edit_pwdconfirm.getText().toString()
							.length() > 0
							&& edit_pwd.getText().toString().length() > 0) {
						styleStatusTextView(edit_pwdconfirm_status, false,
								getString(R.string.regist_status_pwd_disagree));
					}
				}
			}
		});
	}

	/**
	 * flag 0 checks the nickname and any other value checks the email; the same flag chooses which
	 * status line the callbacks update.
	 */
	private void invalidUserInfo(final int flag) {
		Bundle args = new Bundle();
		if (flag == 0) {
			args.putString("type", USER_TYPE_NICKNAME);
			args.putString("content", edit_nick.getText().toString());
		} else {
			args.putString("type", USER_TYPE_EMAIL);
			args.putString("content", edit_email.getText().toString());
		}
		// Each focus loss starts a new request on the shared protocol object.
		invalidUserInfoProtocol.runProtocol(null, args,
				new JSONBaseProtocol.OnSuccessListener() {

					@Override
					public void onSuccess(Object data) {
						if (flag == 0) {
							styleStatusTextView(edit_nick_status, true,
									getString(R.string.regist_status_ok));
						} else {
							styleStatusTextView(edit_email_status, true,
									getString(R.string.regist_status_ok));
						}
					}
				}, new JSONBaseProtocol.OnFailedListener() {

					@Override
					public void onFailed(Object errObj) {
						// Only a JSONObject error carries a "msg" to show; any other error leaves
						// the status hidden.
						if (errObj instanceof JSONObject) {
							JSONObject errJson = (JSONObject) errObj;
							if (flag == 0) {
								styleStatusTextView(edit_nick_status, false,
										errJson.optString("msg"));
							} else {
								styleStatusTextView(edit_email_status, false,
										errJson.optString("msg"));
							}
						}
					}
				});
	}

	@Override
	public void free() {
		// Cancels any pending verify or register request, so their callbacks do not run against a
		// torn-down screen.
		if (invalidUserInfoProtocol != null)
			invalidUserInfoProtocol.cancelRequest();
		if (userRegistProtocol != null)
			userRegistProtocol.cancelRequest();
	}

	@Override
	protected void onHandleMessage(Message msg) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.head_icon:
				onHeadClick();
				break;
			case R.id.text_protocol:
				text_protocol();
				break;
			case R.id.txtbtn_regist:
				onRegist();
				break;
		}
	}

	private void onHeadClick() {
		mChosePhotoDialog = new ChosePhotoDialog(getActivity(), false, null);
		mChosePhotoDialog.showDialog();
	}

	private void text_protocol() {

	}

	/**
	 * Reads all four fields once for the checks below; the request bundle reads the fields again.
	 */
	private void onRegist() {
		String nick = edit_nick.getText().toString();
		String acco = edit_email.getText().toString();
		String pwd = edit_pwd.getText().toString();
		String repwd = edit_pwdconfirm.getText().toString();
		// Empty fields are rejected first, then a password and confirmation that differ, then
		// unaccepted terms. Length is not checked again here.
		if (nick.length() == 0 || acco.length() == 0 || pwd.length() == 0
				|| repwd.length() == 0) {
			AlertManager.getInstance().showHint(getActivity(),
					AlertManager.HintType.HT_FAILED,
					getString(R.string.regist_input_info_comp));
			return;
		} else {
			if (!pwd.equals(repwd)) {
				AlertManager.getInstance().showHint(getActivity(),
						AlertManager.HintType.HT_FAILED,
						getString(R.string.regist_pwd_nosame));
				return;
			}
		}
		if (!checkbox_protocol.isChecked()) {
			AlertManager.getInstance().showHint(getActivity(),
					AlertManager.HintType.HT_FAILED,
					getString(R.string.regist_ck_warn));
			return;
		}

		Bundle bundle = new Bundle();
		bundle.putString("nickname", edit_nick.getText().toString());
		bundle.putString("email", edit_email.getText().toString());
		bundle.putString("passwd", edit_pwd.getText().toString());
		HashMap<String, File> fileMap = new HashMap<String, File>();
		// The part name is "file", and it points at the same tmp.jpg that the crop writes; with no
		// avatar, the map is sent empty.
		if (cahceBitmap != null) {
			fileMap.put(
					"file",
					new File(ApplicationData.getPicDir() + "tmp.jpg"));
		}
		// Both error listeners show a generic failure and cancel the request, so the loading
		// dialog does not stay open.
		userRegistProtocol
				.setOnRequestErrorListener(new JSONBaseProtocol.OnRequestErrorListener() {

					@Override
					public void onError(Object errObj) {
						AlertManager
								.getInstance()
								.showHint(
										getActivity(),
										AlertManager.HintType.HT_FAILED,
										getString(R.string.txt_opration_failed));
						userRegistProtocol.cancelRequest();
					}
				});
		userRegistProtocol.setOnFailedListener(new JSONBaseProtocol.OnFailedListener() {

			@Override
			public void onFailed(Object errObj) {
				AlertManager
						.getInstance()
						.showHint(getActivity(), AlertManager.HintType.HT_FAILED,
								getString(R.string.txt_opration_failed));
				userRegistProtocol.cancelRequest();
			}

		});
		userRegistProtocol.enableDefaultLoading(ProtocolDectorDialog.STYLE.NO_CLOSE_TXT);
		// CACHEOPR.NONE is passed, and on success the response's "data" object becomes the
		// logged-in user.
		userRegistProtocol.runProtocol(null, bundle, fileMap, CACHEOPR.NONE,
				new JSONBaseProtocol.OnSuccessListener() {

					@Override
					public void onSuccess(Object data) {
						
						UserModel model = ObjectMaker.convert(((JSONObject) data).optJSONObject("data"),UserModel.class);
						// The stored row for this uid is deleted before the new model, with status
						// 1, is added.
						UserModelTable.getInstance(
								getActivity()).deleteUser(model.getUid());
						model.setStatus(1);
						UserModelTable
								.getInstance(getActivity()).add(model);
						JPrefreUtil
								.getInstance(getActivity())
								.setUid(model.getUid());
						AlertManager
								.getInstance()
								.showHint(
										getActivity(),
										AlertManager.HintType.HT_SUCCESS,
										getActivity().getString(
												R.string.regist_success));
						// Result code 1 and the login broadcast tell the caller and other
						// listeners that a user is now signed in, before the screen closes.
						getActivity().setResult(1);
						UserHelper
								.sendLoginSuccessBroadCast(getActivity());
						getActivity().finish();
					}
				}, new JSONBaseProtocol.OnFailedListener() {

					@Override
					public void onFailed(Object errObj) {
						if (errObj instanceof JSONObject) {
							JSONObject errJson = (JSONObject) errObj;
							AlertManager
									.getInstance()
									.showHint(getActivity(), AlertManager.HintType.HT_FAILED,
											errJson.optString("msg"));
						}
					}

				});
	}

	// 裁剪图片
	private void toCropImage() {
		// Crops tmp.jpg in place to a 1:1, 480 by 480 image, writing the output back to the same
		// path.
		final Intent cintent = new Intent("com.android.camera.action.CROP");
		cintent.setDataAndType(
				Uri.fromFile(new File(ApplicationData
						.getPicDir() + "tmp.jpg")), "image/*");
		cintent.putExtra("output", Uri.fromFile(new File(ApplicationData
				.getPicDir() + "tmp.jpg")));
		cintent.putExtra("aspectX", 1);
		cintent.putExtra("aspectY", 1);
		cintent.putExtra("outputX", 480);
		cintent.putExtra("outputY", 480);
		cintent.putExtra("scale", true);
		cintent.putExtra("scaleUpIfNeeded", true);
		cintent.putExtra("noFaceDetection", true);
		// Because the activity starts this crop, the result goes to the activity's
		// onActivityResult and reaches this fragment only if the activity passes it on.
		getActivity().startActivityForResult(cintent, CROP_RETURN);
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Non-OK results skip everything and go straight to super.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 100) {
				// Photo taken by the camera: crop it, nothing else to do here
				toCropImage();
				return;
			} else if (requestCode == 101) {
				// This path crops the returned URI into tmp.jpg at 640 by 640 JPEG, and the result
				// comes back here as REQUEST_ALBUM_CROP.
				Uri uri = intent.getData();
				Intent cintent = new Intent("com.android.camera.action.CROP");
				cintent.setDataAndType(uri, "image/*");
				cintent.putExtra("aspectX", 1);
				cintent.putExtra("aspectY", 1);
				cintent.putExtra("outputX", 640);
				cintent.putExtra("outputY", 640);
				cintent.putExtra("scale", true);
				cintent.putExtra("scaleUpIfNeeded", true);
				cintent.putExtra("noFaceDetection", true);
				cintent.putExtra("return-data", false);
				// 文件输出格式
				cintent.putExtra("outputFormat",
						Bitmap.CompressFormat.JPEG.toString());
				Uri u = Uri
						.fromFile(new File(ApplicationData.getPicDir()
								+ "tmp.jpg"));
				cintent.putExtra("output", u);
				startActivityForResult(cintent, REQUEST_ALBUM_CROP);
			}
			// Every OK result except request code 100 reaches this point: tmp.jpg is decoded as it
			// stands now and shown in head_icon. If decodeFile returns null, cahceBitmap becomes
			// null and no avatar is uploaded.
			BitmapFactory.Options options = new BitmapFactory.Options();
			cahceBitmap = BitmapFactory.decodeFile(ApplicationData.getPicDir() + "tmp.jpg", options);
			head_icon.setImageBitmap(cahceBitmap);
			// Drops the image loader's memory cache after a new full-size bitmap is loaded.
			ImageLoader.getInstance().clearMemoryCache();
			System.gc();
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}
}
