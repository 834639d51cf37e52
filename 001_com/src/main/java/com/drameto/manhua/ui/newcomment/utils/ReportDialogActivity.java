/*
 * Screen for reporting a comment: initData reads the target comment and its type from the
 * launching intent and creates the HTTP request for the report endpoint, bindViews finds the
 * reason radio group, the note field and the submit text, and bindListeners wires that text's
 * click to submitReport. submitReport hides the keyboard, checks the network, waits for an online
 * user, then sends the parameters built by buildReportBundle and getReportType. The protocol field
 * is shared: initData creates it, submitReport runs it and freeResource cancels it. A success
 * reply with code 0 closes the screen, and every reply shows the server's msg as a toast.
 */
package com.drameto.manhua.ui.newcomment.utils;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.drameto.manhua.R;
import com.drameto.manhua.base.StepActivity;
import com.drameto.manhua.bean.UserModel;
import com.drameto.manhua.beanv2.CommentAbstract;
import com.drameto.manhua.device.NetworkState;
import com.drameto.manhua.utils.ToastUtils;
import com.drameto.manhua.apputils.UserHelper;
import com.drameto.manhua.appprotocol.URLPathMaker;
import com.drameto.manhua.protocol.HttpProtocol;
import com.drameto.manhua.protocol.ProtocolRequest;
import com.drameto.manhua.protocolbase.JSONBaseProtocol;
import com.drameto.manhua.protocolbase.ProtocolDectorDialog;
import com.drameto.manhua.utils.KeyboardUtils;

import org.json.JSONObject;

public class ReportDialogActivity extends StepActivity {
    private TextView tv_push_report;
    private RadioGroup rg_report;
    private EditText et_push_comment_report;
    private CommentAbstract comment;
    /**
     * Comes from the "to_type" intent extra, 0 when absent; it is sent as "type", and the value 1
     * makes buildReportBundle take getCommentIds instead of getCommentId.
     */
    private int commentType;
    /**
     * Maximum length of the note, enforced by the text watcher in bindListeners.
     */
    private int num = 200;
    protected ProtocolRequest protocol;

    @Override
    protected void handleMessage(Message msg) {

    }

    /**
     * Maps the label text of the checked radio button to one of five report codes, "1" to "5". A
     * label that matches none of them keeps the default "1". When no button is checked,
     * findViewById gets -1 and returns null, and the resulting exception is caught, so "1" is
     * returned as well.
     */
    private String getReportType(){
        String reportType = "1";
        try{
            RadioButton viewById = (RadioButton) findViewById(rg_report.getCheckedRadioButtonId());
            String reportTag = viewById.getText().toString();
            if(reportTag.equals("诽谤谩骂")){
                reportType = "1";
            }else if(reportTag.equals("涉黄不良信息")){
                reportType = "2";
            }else if(reportTag.equals("涉暴")){
                reportType = "3";
            }else if(reportTag.equals("涉政")){
                reportType = "4";
            }else if(reportTag.equals("恶意攻击")){
                reportType = "5";
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return reportType;
    }


    private void submitReport(){
        KeyboardUtils.hideKeyboard(ReportDialogActivity.this.getActivity(),et_push_comment_report);
        if (NetworkState.getNetworkType(ReportDialogActivity.this) == "none") { // 没有网络
            Toast.makeText(ReportDialogActivity.this, "没有网络！", Toast.LENGTH_LONG).show();
        } else {
            // The request is sent only inside onUserOnline, using the uid and token of the user
            // passed to it.
            UserHelper.checkIfUserOnLineOtherWiseGoLogin(getActivity(), new UserHelper.OnUserOnLineListener() {
                @Override
                public void onUserOnline(UserModel user) {
                    final Bundle params = buildReportBundle(user.getUid());
                    params.putString("dmzj_token", user.getDmzj_token());

                    protocol.runProtocol(null, params, new JSONBaseProtocol.OnSuccessListener() {
                        @Override
                        public void onSuccess(Object rawObj) {
                            JSONObject json = (JSONObject) rawObj;
                            // The toast shows the server's msg whatever the code, but only code 0
                            // closes the screen, so the user can retry after a rejected report.
                            ToastUtils.getInstance().showToast(ReportDialogActivity.this.getActivity(), ToastUtils.ToastType.HT_SUCCESS, json.optString("msg"));
                            if(json.optInt("code") == 0){
                                ReportDialogActivity.this.closeActivity();
                            }
                        }
                    }, new JSONBaseProtocol.OnFailedListener() {
                        @Override
                        public void onFailed(Object rawObj) {
                            // The failure payload is read the same way as a success, as a
                            // JSONObject carrying msg.
                            JSONObject json = (JSONObject) rawObj;
                            ToastUtils.getInstance().showToast(ReportDialogActivity.this.getActivity(), ToastUtils.ToastType.HT_FAILED, json.optString("msg"));
                        }
                    });
                }
            });
        }
    }

    /**
     * Puts every value in as a string, e.g. commentType 1 becomes "type" = "1" and takes
     * comment_id from getCommentIds. With no comment passed in, both be_report_uid and comment_id
     * are sent as "0".
     */
    protected Bundle buildReportBundle(String uid) {
        Bundle reportParams = new Bundle();
        reportParams.putString("uid", uid);
        reportParams.putString("type", commentType + "");
        reportParams.putString("report_type", getReportType());
        // Sends an empty note if the field was never bound.
        reportParams.putString("leave_message", et_push_comment_report != null ? et_push_comment_report.getText().toString() : "");
        if (comment != null) {
            reportParams.putString("be_report_uid", comment.getCommentSenderUid());
            if(commentType == 1){
                reportParams.putString("comment_id", comment.getCommentIds());
            }else{
                reportParams.putString("comment_id", comment.getCommentId());
            }
        }else {
            reportParams.putString("be_report_uid", "0");
            reportParams.putString("comment_id", "0");
        }
        return reportParams;
    }


    @Override
    protected void initLayout() {
        setContentView(R.layout.dialog_activity_push_report);
    }

    @Override
    protected void bindViews() {
        et_push_comment_report = (EditText) findViewById(R.id.et_push_comment_report);
        tv_push_report = (TextView) findViewById(R.id.tv_push_report);
        rg_report = (RadioGroup) findViewById(R.id.rg_report);
    }

    @Override
    protected void initData() {
        // Returns null when the intent has no "to_comment" extra; buildReportBundle covers that
        // case.
        comment = getIntent().getParcelableExtra("to_comment");
        commentType = getIntent().getIntExtra("to_type",0);
        protocol =  new HttpProtocol(getActivity(), URLPathMaker.URL_ENUM.HttpUrlReportCommentMessage);
        // Attaches the library's default loading dialog to this request while it runs.
        protocol.enableDefaultLoading(ProtocolDectorDialog.STYLE.NO_CLOSE_TXT, null, null);
    }

    @Override
    protected void bindListeners() {
        et_push_comment_report.addTextChangedListener(new TextWatcher() {
            private int selectionEnd;
            private int selectionStart;
            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the latest text so that afterTextChanged can check its length.
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the text is longer than num, deletes from the character before the cursor
                // through the end of any selection, puts the text back into the field and shows a
                // toast naming the limit.
                selectionStart = et_push_comment_report.getSelectionStart();
                selectionEnd = et_push_comment_report.getSelectionEnd();
                if (temp.length() > num) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    et_push_comment_report.setText(s);
                    et_push_comment_report.setSelection(tempSelection);
                    //提示
                    try{
                        // Toast creation is wrapped in try/catch so a failure while showing it
                        // cannot break text entry.
                        Toast.makeText(getActivity()!=null?getActivity():ReportDialogActivity.this, "最多输入" + num + "字", Toast.LENGTH_LONG).show();
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            }
        });
        tv_push_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitReport();
            }
        });
    }

    @Override
    public void freeResource() {
        if (protocol != null) {
            protocol.cancelRequest();
        }
    }
}
