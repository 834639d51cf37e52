/*
 * Background service that keeps download tasks alive and turns start intents into task commands.
 * On creation it rebuilds the task manager from the stored download list. Each onStartCommand then
 * reads a download id and an instruction code from the intent extras and dispatches it: 0 and 2
 * add a task when the manager has none for that id, 1 resumes an existing task and 3 pauses one.
 * Binding is not offered, since onBind returns null.
 */
package com.drameto.manhua.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.drameto.manhua.bean.DownLoadWrapper;
import com.drameto.manhua.db.dao.DownLoadDao2;
import com.drameto.manhua.download.DownLoadTask;
import com.drameto.manhua.download.DownLoadTaskManager;

import java.util.List;

public class DownLoadService extends Service {

    /**
     * Created only in restoreTasks, so every command handler depends on onCreate having run first,
     * which the service lifecycle ensures before onStartCommand.
     */
    private DownLoadTaskManager  taskManager;
    
    // re-adds the stored downloads when the service is created
    private void restoreTasks(){
        taskManager = new DownLoadTaskManager();
        List<DownLoadWrapper> list = DownLoadDao2.getInstance(getApplicationContext()).queryList(getApplicationContext());
        if(list != null && list.size() > 0){
            for(int i = 0; i < list.size(); i++){
                taskManager.getInstance().addTask(getApplicationContext(), list.get(i));
            }
        }
    }
    
    /**
     * Adds by id only when no task exists for it, so repeated start intents for the same id do not
     * create a second task.
     */
    private void startTask(int downloadId) {
        DownLoadTask task = taskManager.getTask(downloadId);
        if (task == null) {
            taskManager.getInstance().addTask(getApplicationContext(), downloadId);
        }
    }
    
    private void processCommand(Intent intent){
        // An intent lacking either extra is dropped, including the null intent a sticky restart
        // can deliver.
        if(intent == null || !intent.hasExtra("intent_extra_downloadid") || !intent.hasExtra("intent_extra_instruction")){
            return ;
        }
        
        int downloadId = intent.getIntExtra("intent_extra_downloadid", -1);
        int instruction = intent.getIntExtra("intent_extra_instruction", -1);
        
        switch (instruction) {
            case 0:
                startTask(downloadId);
                break;
            case 1:
                resumeTask(downloadId);
                break;
            case 2:
                queueTask(downloadId);
                break;
            case 3:
                pauseTask(downloadId);
                break;
            // Unknown instruction codes are ignored without any feedback.
            default:
                break;
        }
    }
    
    private void resumeTask(int downloadId) {
        DownLoadTask task = taskManager.getTask(downloadId);
        if (task != null) {
            task.resume(getApplicationContext());
        }
    }
    
    /**
     * Queueing has no separate behaviour and goes through the same add-if-absent path as start.
     */
    private void queueTask(int downloadId) {
        startTask(downloadId);
    }
    
    private void pauseTask(int downloadId) {
        DownLoadTask task = taskManager.getTask(downloadId);
        if (task != null) {
            task.pause(getApplicationContext());
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        restoreTasks();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        processCommand(intent);
        // START_STICKY lets the system recreate the service after it is killed, which reruns
        // restoreTasks through onCreate.
        return START_STICKY;
    }

}
