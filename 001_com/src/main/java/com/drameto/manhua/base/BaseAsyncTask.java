/*
 * AsyncTask base that can show a blocking progress dialog while it runs and forwards lifecycle
 * callbacks to an optional AsyncTaskListener. setShowDialog and setListener return the task for
 * chaining and must be called before execute, because onPreExecute reads both. Cancelling the
 * dialog cancels the task, and onPostExecute dismisses the dialog and passes the result on only
 * while the host is still alive.
 */
package com.drameto.manhua.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import androidx.fragment.app.Fragment;

public abstract class BaseAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result>{

    protected boolean showDialog = false;
    protected Activity activity;
    private Fragment fragment;
    protected ProgressDialog progressDialog;
    private AsyncTaskListener listener;

    public boolean isFinished(){
        return getStatus()==Status.FINISHED;
    }


    public BaseAsyncTask(Activity context) {
        this.activity = context;
    }

    /**
     * The activity is taken from the fragment at construction; it is null if the fragment is not
     * attached yet.
     */
    public BaseAsyncTask(Fragment fragment) {
        this.fragment = fragment;
        if(fragment!=null)
            this.activity = fragment.getActivity();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if(listener!=null)
            listener.onPreExecute();
        if(showDialog){
            // The dialog is built with the activity as its context.
            progressDialog = new ProgressDialogWrapper(activity);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage(getDialogMessage());
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // cancel(true) also interrupts the thread running doInBackground; the check
                    // avoids a second cancel call.
                    if(!isCancelled()){
                        cancel(true);
                    }
                }
            });
            progressDialog.show();
        }
    }

    @SuppressWarnings("unchecked")

    @Override
    protected void onProgressUpdate(Progress... values) {
        super.onProgressUpdate(values);
        if(listener!=null){
            listener.onUpdateProgress(values);
        }
    }

    protected String getDialogMessage(){
        return "请稍后...";
    }

    @Override
    protected void onPostExecute(Result result) {
      // Dismiss errors are swallowed so that delivery of the result below still runs.
      if(progressDialog!=null){
          try{
              progressDialog.dismiss();
          }catch (Exception e){
              //ignore
          }

      }
      if(listener!=null){
          // The result is dropped when the StepActivity reports itself finished or the fragment is
          // no longer added, so the listener does not touch a dead UI.
          if(activity instanceof StepActivity){
              StepActivity baseAcivity = ((StepActivity) activity);
              if(!baseAcivity.isFinished() &&
                 ( fragment==null || fragment.isAdded()))
              listener.onPostExecute(result);

          }else{
             if(fragment==null || fragment.isAdded())
              listener.onPostExecute(result);
          }

      }
    }

    public BaseAsyncTask<Params, Progress, Result> setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
        return this;
    }

    public BaseAsyncTask<Params, Progress, Result> setListener(AsyncTaskListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Non-static inner class, so it is created from a task instance and shares that task's
     * Progress and Result types; every method is an empty default to override as needed.
     */
    public class AsyncTaskListener{

        public void onPreExecute() {
        }

        @SuppressWarnings("unchecked")
        public void onUpdateProgress(Progress... p) {
        }

        public void onPostExecute(Result result) {

        }

        public void onCancelled(){}

    }

    /**
     * AsyncTask calls this instead of onPostExecute once the task has been cancelled, so the
     * listener is told here.
     */
    @Override
    protected void onCancelled() {
        if(listener!=null)
            listener.onCancelled();
    }
}
