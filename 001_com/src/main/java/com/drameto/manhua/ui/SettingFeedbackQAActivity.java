/*
 * Shows a vertical list of frequently asked questions and a button that opens
 * SettingFeedbackActivity. The StepActivity hooks set the content view and title, find the views
 * and attach the button listener. initPathMaker creates a URLPathMaker for the question-list
 * endpoint and starts the request, and cancelRequests cancels it. loadQuestions uses recyclerView,
 * so findViews must already have run when initPathMaker is called.
 */
package com.drameto.manhua.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cj.mobile.R;

import com.drameto.manhua.base.StepActivity;
import com.drameto.manhua.bean.IdeaQAList;
import com.drameto.manhua.apputils.AlertManager;
import com.drameto.manhua.helper.URLPathMaker;
import com.drameto.manhua.ui.adapter.IdeaqaAdapter;
import com.drameto.manhua.utils.ObjectMaker;

import org.json.JSONObject;

public class SettingFeedbackQAActivity extends StepActivity {

    private RecyclerView recyclerView;
    private TextView feedbackButton;

    private URLPathMaker pathMaker;

    IdeaqaAdapter adapter;

    @Override
    protected void initPathMaker() {
        pathMaker = new URLPathMaker(this, URLPathMaker.URL_ENUM.HttpUrlTypeQuestionList);

        loadQuestions();
    }

    private void loadQuestions() {
        adapter = new IdeaqaAdapter(this);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The success callback fills the adapter only when the reply is a JSONObject that converts
        // to an IdeaQAList with errno 0 and a non-null question list; any other reply leaves the
        // list as it was.
        pathMaker.loadData(
                (messageObject -> {
                    if (messageObject instanceof JSONObject) {
                        IdeaQAList ideaQAList = ObjectMaker.convert((JSONObject) messageObject, IdeaQAList.class);
                        if (ideaQAList != null &&ideaQAList.getData()!=null && ideaQAList.getData().getQuestionList()!=null&& ideaQAList.getErrno() == 0) {
                            adapter.setList(ideaQAList.getData().getQuestionList());
                        }
                    }
                }),(d)->{
                    // The failure callback casts its argument to JSONObject and shows the "msg"
                    // field as a hint of type HT_SUCCESS.
                    JSONObject result = (JSONObject) d;
                    AlertManager.getInstance().showHint(SettingFeedbackQAActivity.this.getApplicationContext(), AlertManager.HintType.HT_SUCCESS, result.optString("msg"));
                });
    }

    @Override
    public void cancelRequests() {
        pathMaker.cancelRequest();
    }

    @Override
    protected void findViews() {
        recyclerView = findViewById(R.id.recyclerView);
        feedbackButton = findViewById(R.id.feedback_button);
    }

    @Override
    protected void setListener() {
        feedbackButton.setOnClickListener((v) -> {
            Intent intent = new Intent();
            intent.setClass(this, SettingFeedbackActivity.class);
            startActivity(intent);
        });
    }



    @Override
    protected void initContentView() {
        setContentView(2131558518);
        setTitle(2131887525);
    }
}
