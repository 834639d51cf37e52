/*
 * Progress dialog that always uses the Holo light theme rather than the default theme.
 */
package com.drameto.manhua.base;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 进度对话框风格
 * 和系统默认风格区分
 *
 */
public  class ProgressDialogWrapper extends ProgressDialog{

    public ProgressDialogWrapper(Context context) {
        super(context, THEME_HOLO_LIGHT);
    }
}
