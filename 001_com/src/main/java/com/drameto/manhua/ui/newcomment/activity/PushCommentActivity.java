package com.drameto.manhua.ui.newcomment.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drameto.manhua.R;
import com.drameto.manhua.appprotocol.HttpUrlTypeNewCommentProtocol;
import com.drameto.manhua.appprotocol.URLPathMaker;
import com.drameto.manhua.apputils.AlertManager;
import com.drameto.manhua.apputils.UserHelper;
import com.drameto.manhua.base.StepActivity;
import com.drameto.manhua.bean.UserModel;
import com.drameto.manhua.beanv2.CommentAbstract;
import com.drameto.manhua.protocolbase.CACHEOPR;
import com.drameto.manhua.protocolbase.JSONBaseProtocol;
import com.drameto.manhua.ui.newcomment.utils.ChosePhotoCommentDialog;
import com.drameto.manhua.uifragment.CommentListAbstractFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Writes a new comment (or a reply to "to_comment") on the work "to_comment_specail_id" of type
 * "to_comment_type": its text and up to three photos picked through ChosePhotoCommentDialog, posted
 * to comment2/add. On success the answer is handed back through CommentListAbstractFragment's
 * PUSH_BACK_* fields and the screen closes.
 */
public class PushCommentActivity extends StepActivity {

	/** the file the camera writes to, set by ChosePhotoCommentDialog before it starts the camera */
	public static String pathTakePhoto;

	private static final int MAX_PHOTOS = 3;

	private EditText edit_content;
	private TextView txt_photos;
	private CommentAbstract toComment;
	private String commentType;
	private String objId;
	private final List<String> photos = new ArrayList<String>();
	private HttpUrlTypeNewCommentProtocol mSubmitProtocol;

	@Override
	protected void createContent() {
		setContentView(R.layout.activity_push_comment);
	}

	@Override
	protected void findViews() {
		edit_content = (EditText) findViewById(R.id.edit_push_comment);
		txt_photos = (TextView) findViewById(R.id.txt_push_photos);
	}

	@Override
	protected void initData() {
		toComment = getIntent().getParcelableExtra("to_comment");
		commentType = getIntent().getStringExtra("to_comment_type");
		objId = getIntent().getStringExtra("to_comment_specail_id");
		((TextView) findViewById(R.id.txt_title)).setText(toComment == null ? getString(R.string.comment_more_input_comment)
				: getString(R.string.comment_comment_repley_to) + toComment.getName());
		mSubmitProtocol = new HttpUrlTypeNewCommentProtocol(this, URLPathMaker.URL_ENUM.HttpUrlTypeElderNewCommentCommentSubmit);
		showPhotos();
	}

	@Override
	protected void setListener() {
		txt_photos.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (photos.size() < MAX_PHOTOS) {
					new ChosePhotoCommentDialog(PushCommentActivity.this).showDialog();
				}
			}
		});
		findViewById(R.id.txt_push_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
	}

	private void showPhotos() {
		txt_photos.setText(getString(R.string.comment_push_photos, photos.size(), MAX_PHOTOS));
	}

	private void submit() {
		final String content = edit_content.getText().toString().trim();
		if (content.length() == 0) {
			AlertManager.getInstance().showHint(this, AlertManager.HintType.HT_FAILED, getString(R.string.comment_push_empty));
			return;
		}
		UserHelper.checkIfUserOnLineOtherWiseGoLogin(this, new UserHelper.OnUserOnLineListener() {
			@Override
			public void onUserOnline(UserModel user) {
				Bundle params = new Bundle();
				params.putString("type", commentType);
				params.putString("obj_id", objId);
				params.putString("sender_uid", user.getUid());
				params.putString("dmzj_token", user.getDmzj_token());
				params.putString("content", content);
				params.putString("to_comment_id", toComment == null ? "0" : toComment.getCommentId());
				params.putString("to_uid", toComment == null ? "0" : toComment.getCommentSenderUid());
				params.putString("origin_comment_id", toComment == null ? "0"
						: ("0".equals(toComment.getTreeParentId()) || toComment.getTreeParentId() == null ? toComment.getCommentId() : toComment.getTreeParentId()));
				Map<String, File> files = new LinkedHashMap<String, File>();
				for (int i = 0; i < photos.size(); i++) {
					files.put("img" + i, new File(photos.get(i)));
				}
				mSubmitProtocol.runProtocol(null, params, files, CACHEOPR.NONE, new JSONBaseProtocol.OnSuccessListener() {
					@Override
					public void onSuccess(Object response) {
						AlertManager.getInstance().showHint(PushCommentActivity.this, AlertManager.HintType.HT_SUCCESS,
								((JSONObject) response).optString("msg"));
						CommentListAbstractFragment.PUSH_BACK_MARK = 1;
						CommentListAbstractFragment.PUSH_BACK_MARK_REPLY = toComment != null;
						CommentListAbstractFragment.PUSH_BACK_OBJECT = response;
						setResult(RESULT_OK);
						finish();
					}
				}, new JSONBaseProtocol.OnFailedListener() {
					@Override
					public void onFailed(Object response) {
						AlertManager.getInstance().showHint(PushCommentActivity.this, AlertManager.HintType.HT_FAILED,
								response instanceof JSONObject ? ((JSONObject) response).optString("msg") : getString(R.string.comment_comment_error));
					}
				});
			}
		});
	}

	/** request 1: a picture picked from the gallery; request 3: the camera's picture at pathTakePhoto */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK || photos.size() >= MAX_PHOTOS) {
			return;
		}
		String path = null;
		if (requestCode == 3) {
			path = pathTakePhoto;
		} else if (requestCode == 1 && data != null && data.getData() != null) {
			path = pathOf(data.getData());
		}
		if (path != null) {
			photos.add(path);
			showPhotos();
		}
	}

	private String pathOf(Uri uri) {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}
}
