/*
 * Phone-number registration screen built on the StepFragment hooks: createContent inflates the
 * layout, findViews binds the widgets, initData creates the nickname-verify and register
 * protocols, and setListener wires clicks, focus and the repeat-password watcher. An avatar is
 * chosen through ChosePhotoDialog, and the crop results are written to tmp.jpg in the picture
 * directory. onActivityResult decodes that file into cahceBitmap, and onRegist refuses to submit
 * until it is set. The same file is uploaded as "file". A successful registration stores the user
 * locally, saves the uid and opens HomeTabActivity. free cancels both requests, so it depends on
 * initData having run first.
 */
package com.drameto.manhua.uifragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.drameto.manhua.R;
import com.drameto.manhua.appprotocol.HttpUrlTypeUserProtocol;
import com.drameto.manhua.appprotocol.URLPathMaker;
import com.drameto.manhua.apputils.AlertManager;
import com.drameto.manhua.apputils.JPrefreUtil;
import com.drameto.manhua.apputils.StringUtil;
import com.drameto.manhua.apputils.ViewUtils;
import com.drameto.manhua.base.ApplicationData;
import com.drameto.manhua.base.StepFragment;
import com.drameto.manhua.bean.UserModel;
import com.drameto.manhua.dbabst.db.UserModelTable;
import com.drameto.manhua.protocolbase.CACHEOPR;
import com.drameto.manhua.protocolbase.JSONBaseProtocol;
import com.drameto.manhua.ui.HomeTabActivity;
import com.drameto.manhua.utils.ObjectMaker;
import com.drameto.manhua.utils.SystemUtils;
import com.drameto.manhua.views.ChosePhotoDialog;
import com.drameto.manhua.views.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机注册
 * 
 */
public class PhoneRegistFragment extends StepFragment implements View.OnClickListener, View.OnFocusChangeListener {
	 //照相
	public static final int PHONE_CROP_RETURN=30;
	 //读取相册
	private static final int PHONE_REQUEST_ALBUM_CROP =31;
	 /** * RESULT_OK应该是一个-1值 
	 * Indicates that the activity completed successfully */ 
	public static final int RESULT_OK = -1; 
	/**
	 * Sent as the "type" value of the request in VerifyUserInfo, with the nickname text sent as
	 * "content".
	 */
	public static final String USER_TYPE_NICKNAME= "nickname";
	
	private View view;
	private EditText mNameEditText, mPhoneEditText, mCodeEditText, mPwdEditText, mRpwdEditText;
	private Button mRegistButton, mFetchCodeButton;
	private TextView mAgreementText,pwdStateTextView,rPwdStateTextView;
	private CheckBox mCheckBox;
	private CircleImageView mHeadIcon;
	/**
	 * Set only in onActivityResult from the decoded tmp.jpg. While it is null, onRegist shows the
	 * choose-photo hint and sends nothing.
	 */
	private Bitmap cahceBitmap;
	private HttpUrlTypeUserProtocol mUserRegistVerifyProtocol; //注册验证
	private HttpUrlTypeUserProtocol mUserRegistProtocol;//注册
	//相片选取提示框
	private ChosePhotoDialog mChosePhotoDialog;
	/**
	 * Passed unchanged to every ChosePhotoDialog this fragment creates.
	 */
	private String EditFrom = "phone";
	@Override
	protected View createContent(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, then kept in a field so findViews can look up children from
		// it.
		view = inflater.inflate(R.layout.fragment_regist_phone, null);
		return view;
	}

	@Override
	protected void findViews() {
		mHeadIcon = (CircleImageView) view.findViewById(R.id.iv_head);
		mNameEditText = (EditText) view.findViewById(R.id.et_username);
		mPhoneEditText = (EditText) view.findViewById(R.id.et_phone);
		mCodeEditText = (EditText) view.findViewById(R.id.et_code);
		mPwdEditText = (EditText) view.findViewById(R.id.et_pwd);
		mRpwdEditText = (EditText) view.findViewById(R.id.et_rpwd);
		mAgreementText = (TextView) view.findViewById(R.id.tv_agreement);
		// The agreement string is parsed as HTML, so any markup in the resource shows as styled
		// text.
		mAgreementText.setText(Html.fromHtml(getString(R.string.regist_agree)));
		mCheckBox = (CheckBox) view.findViewById(R.id.checkbox);
		mRegistButton = (Button) view.findViewById(R.id.btn_regist);
		mFetchCodeButton = (Button) view.findViewById(R.id.btn_fetch_code);
		pwdStateTextView = (TextView) view.findViewById(R.id.tv_pwd_status);
		rPwdStateTextView = (TextView) view.findViewById(R.id.tv_rpwd_status);
		//默认不显示密码状态
		ViewUtils.hideView(pwdStateTextView);
		ViewUtils.hideView(rPwdStateTextView);
		
	}

	@Override
	protected void initData() {
		// The verify protocol is used only by VerifyUserInfo, and the register protocol only by
		// onRegist, which uploads a file with it.
		mUserRegistVerifyProtocol = new HttpUrlTypeUserProtocol(getActivity(),URLPathMaker.URL_ENUM.HttpUrlTypeRegistVerify);
		mUserRegistProtocol = new HttpUrlTypeUserProtocol(getActivity(),URLPathMaker.URL_ENUM.HttpUrlTypeRegist);
	}

	@Override
	protected void setListener() {
		// Starts ticked, so onRegist's agreement check passes unless the user unticks it.
		mCheckBox.setChecked(true);
		mAgreementText.setOnClickListener(this);
		mHeadIcon.setOnClickListener(this);
		mRegistButton.setOnClickListener(this);
		mFetchCodeButton.setOnClickListener(this);
		// Only the nickname field has a focus listener. onFocusChange ignores hasFocus, so both
		// gaining and losing focus send a check.
		mNameEditText.setOnFocusChangeListener(this);
		
		mRpwdEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Compares trimmed texts, so a password "abc" and a repeat of "abc " hide the
				// mismatch hint. Only edits to the repeat field re-run this check; changing the
				// first password later leaves the hint as it was.
				if (s.toString().trim().equals(mPwdEditText.getText().toString().trim())) {
					ViewUtils.hideView(rPwdStateTextView);
				} else {
					ViewUtils.showView(rPwdStateTextView);
				}
			}
		});
	}

	@Override
	public void free() {
		
		// Both protocols must already exist, which initData guarantees.
		mUserRegistVerifyProtocol.cancelRequest();
		mUserRegistProtocol.cancelRequest();
		
	}

	@Override
	protected void onHandleMessage(Message msg) {

	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id; ids not listed are ignored.
		switch (v.getId()) {
			case R.id.iv_head: //显示用户头像
				onHeadIcon();
				break;
			case R.id.btn_fetch_code: //获取验证码
				onFetchCode();
				break;
			case R.id.tv_agreement: //显示用户协议
				onAgreement();
				break;
			case R.id.btn_regist: //注册请求
				onRegist();
				break;
		}
	}
	
	private void onAgreement() {
		
		
	}

	private void onFetchCode() {
		// Only validates: a blank number gets the enter-phone hint, and a number rejected by
		// SystemUtils.isMobileNO gets the format hint. A valid number leads to no further action
		// in this method.
		String phone = mPhoneEditText.getText().toString().trim();
		if (StringUtil.isBlank(phone)) {
			AlertManager.getInstance().showHint(getActivity(), AlertManager.HintType.HT_SUCCESS, getResources().getString(R.string.regist_hint_phone));
		} else {
			if (!SystemUtils.isMobileNO(phone)) {
				AlertManager.getInstance().showHint(getActivity(), AlertManager.HintType.HT_SUCCESS, getResources().getString(R.string.regist_phone_qualify));
			}
		}
	}
	/**
	 * 显示选择相片的dailog
	 */
	private void onHeadIcon() {
		
		   // Creates a new dialog on each tap, passing false and EditFrom.
		   mChosePhotoDialog = new ChosePhotoDialog(getActivity(), false,EditFrom);
		   mChosePhotoDialog.showDialog();
	}
	
	private void onRegist() {
		String name = mNameEditText.getText().toString().trim();
		String phoneNO = mPhoneEditText.getText().toString().trim();
		String code = mCodeEditText.getText().toString().trim();
		String password = mPwdEditText.getText().toString().trim();
		String rePassword = mRpwdEditText.getText().toString().trim();
		// Checks run in order (any empty field, password mismatch, no photo, agreement unticked),
		// and only the first failing check's hint is shown. All values are trimmed, so a
		// whitespace-only field counts as empty.
		if ((name.length() == 0) || (phoneNO.length() == 0) || (password.length() == 0) || (rePassword.length() == 0) || (code.length() == 0)) { 
			AlertManager.getInstance().showHint(getActivity(), AlertManager.HintType.HT_FAILED,getString(R.string.regist_input_info_comp));
		} else if (!password.equals(rePassword)){ //两次密码应该一致
			AlertManager.getInstance().showHint(getActivity(), AlertManager.HintType.HT_FAILED,getString(R.string.regist_pwd_nosame));
		} else if (cahceBitmap == null) {
			//要选择相片
			AlertManager.getInstance().showHint(getActivity(), AlertManager.HintType.HT_FAILED,getString(R.string.regist_please_chose_photo));
		} else if(!mCheckBox.isChecked()){
			AlertManager.getInstance().showHint(getActivity(), AlertManager.HintType.HT_FAILED,getString(R.string.regist_ck_warn));
		} else{
			
			// These are the request keys; the trimmed password is what gets sent.
			Bundle extParam = new Bundle();
			extParam.putString("nickname", name);
			extParam.putString("passwd", password);
			extParam.putString("tel", phoneNO);
			extParam.putString("valid_code", code);
			Map<String, File> fileMap = new HashMap<String,File>();
			// Uploads the file at the crop output path, not cahceBitmap itself, so the last crop
			// written there is what the server receives.
			fileMap.put("file",new File(ApplicationData.getPicDir()+"tmp.jpg"));
			mUserRegistProtocol.runProtocol(null, extParam, fileMap, CACHEOPR.NONE, new JSONBaseProtocol.OnSuccessListener() {
				@Override
				public void onSuccess(Object response) {
					JSONObject object = (JSONObject) response;
					UserModel user = ObjectMaker.convert(object, UserModel.class);
					// Any stored row with this uid is removed before adding, so a repeat
					// registration leaves one row. The status is set to 1 before the row is
					// stored.
					UserModelTable.getInstance(getActivity()).deleteUser(user.getUid());
					user.setStatus(1);
					UserModelTable.getInstance(getActivity()).add(user);
					JPrefreUtil.getInstance(getActivity()).setUid(user.getUid()); 
					AlertManager.getInstance().showHint(getActivity(), AlertManager.HintType.HT_SUCCESS,getActivity().getString(R.string.regist_success));
					closeOpration();
				}
			}, new JSONBaseProtocol.OnFailedListener() {

				@Override
				public void onFailed(Object response) {
					// Only JSONObject failure replies produce a hint; any other response type is
					// silently dropped.
					if (response instanceof JSONObject) {
						JSONObject resultObject = (JSONObject) response;
						resultObject.has("msg");
						AlertManager.getInstance().showHint(getActivity(), AlertManager.HintType.HT_FAILED,resultObject.optString("msg"));
					}
					
				}
				
			});
		}
	}
	 /**
     * 在Activity中返回到Fragment调用
     * onActivityResult(int requestCode, int resultCode, Intent data)
     */
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //结果码为RESULT_OK时处理
        if (resultCode == -1) {
            // Code 104 starts a square crop of tmp.jpg and returns without decoding. Code 105
            // launches a 640x640 crop of the picked image into tmp.jpg with request code 31, then
            // falls through without a break and decodes whatever tmp.jpg holds at that moment. Any
            // other code, such as 30 or 31 when a crop finishes, goes straight to the decode.
            switch (requestCode) {
            case 104:
                     //拍照
                     toCropImage();
                     return;
            case 105:
                     //读取相册
                     Uri imageUri = data.getData();
                     //调用裁剪
                     Intent lIntent = new Intent("com.android.camera.action.CROP");
                     lIntent.setDataAndType(imageUri, "image/*");
                     lIntent.putExtra("aspectX", 1);
                     lIntent.putExtra("aspectY", 1);
                     lIntent.putExtra("outputX", 640);
                     lIntent.putExtra("outputY", 640);
                     lIntent.putExtra("scale", true);
                     lIntent.putExtra("scaleUpIfNeeded", true);
                     // 设置是否去除人脸检测，默认为false，不去除
                     lIntent.putExtra("noFaceDetection", true);
                     // With no data returned in the intent, the cropped image is read back only
                     // from the EXTRA_OUTPUT file.
                     lIntent.putExtra("return-data", false);
                     lIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                     //取出剪切后的图片再覆盖以前的文件路径
                     Uri uri = Uri.fromFile(new File(ApplicationData.getPicDir()+"tmp.jpg"));//裁剪后输出的路径
                     lIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);//输出路径，就是指定裁剪后文件输出的路径！！！
                     startActivityForResult(lIntent, PHONE_REQUEST_ALBUM_CROP);
            }
            //裁剪后获取图片路径
            BitmapFactory.Options option = new BitmapFactory.Options();
            // Decodes at full size with default options. If the file is missing or cannot be
            // decoded, decodeFile returns null, and cahceBitmap stays null so onRegist keeps
            // blocking.
            cahceBitmap = BitmapFactory.decodeFile(ApplicationData.getPicDir()+"tmp.jpg", option);
            mHeadIcon.setImageBitmap(cahceBitmap);
            //清除图片内存缓存
            ImageLoader.getInstance().clearMemoryCache();
            System.gc();
        }
        // The superclass sees every result, including the ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
        
    }
	
	/**
     * 照相裁剪图片
     */
    private void toCropImage() {
            //调用裁剪
            Intent cintent = new Intent("com.android.camera.action.CROP");
            //取出剪切后的图片再覆盖以前的文件路径
            cintent.setDataAndType(Uri.fromFile(new File(ApplicationData.getPicDir()+"tmp.jpg")), "image/*");
            // Input and output are the same file, so the crop overwrites tmp.jpg in place. This
            // path targets 480x480, while the album path targets 640x640.
            cintent.putExtra("output", Uri.fromFile(new File(ApplicationData.getPicDir()+"tmp.jpg")));//剪切后的地址
            cintent.putExtra("aspectX", 1);
            cintent.putExtra("aspectY", 1);
            cintent.putExtra("outputX", 480);
            cintent.putExtra("outputY", 480);
            cintent.putExtra("scale", true);
            cintent.putExtra("scaleUpIfNeeded", true);
            cintent.putExtra("noFaceDetection", true);
            // Started from the activity, so request code 30 arrives at the activity's
            // onActivityResult, not directly here.
            getActivity().startActivityForResult(cintent, PHONE_CROP_RETURN);//会触发Activty的onActivityResult，然后再到Fragment上的onActivityResult
    }
    
 
	//获取焦点
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Reads the nickname field regardless of which view fired or whether focus was gained or
		// lost.
		String name = mNameEditText.getText().toString().trim();
		VerifyUserInfo(name);
	}
    
    /**
     * 验证用户信息
     * @param value
     */
    public void VerifyUserInfo(String value){
    	// A blank nickname sends no request.
    	if (!StringUtil.isBlank(value)) {
    		Bundle info = new Bundle();
        	info.putString("type", USER_TYPE_NICKNAME);
    		info.putString("content", value);
    		// This call passes no file map, unlike the register call in onRegist.
    		mUserRegistVerifyProtocol.runProtocol(null,info,new JSONBaseProtocol.OnSuccessListener() {
    			
    			@Override
    			public void onSuccess(Object response) {
    				JSONObject object = (JSONObject)response;
    				//得到提示信息
    				if (!object.has("msg")) {
    					return;
    				}
    				String resmsg;
    				try {
    					resmsg = object.get("msg").toString();
    					AlertManager.getInstance().showHint(getActivity(), AlertManager.HintType.HT_SUCCESS,resmsg);
    				} catch (JSONException e) {
    					e.printStackTrace();
    				}
    			}
    		}, new JSONBaseProtocol.OnFailedListener() {
				
				@Override
				public void onFailed(Object response) {
					// Failure replies are read the same way as successes, with the cast to
					// JSONObject applied before the "msg" check.
					JSONObject object = (JSONObject)response;
					//得到提示信息
    				if (!object.has("msg")) {
    					return;
    				}
    				String resmsg;
    				try {
    					resmsg = object.get("msg").toString();
    					AlertManager.getInstance().showHint(getActivity(), AlertManager.HintType.HT_FAILED,resmsg);
    				} catch (JSONException e) {
    					e.printStackTrace();
    				}
				}
			});
		}
    }
    
	protected void closeOpration() {
		// Opens the home screen and finishes the host activity, so Back does not return to
		// registration.
		startActivity(new Intent(getActivity(),HomeTabActivity.class));//开启首页
	    getActivity().finish();

	}
}
