/*
 * Message handler for the head-image screen that acts on no message: handleMessage only delegates
 * to the Handler base implementation.
 */
package com.eldatro.gamecenter.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 选择头像页面异步消息处理类
 */
final class SelectHeadImageHandler extends Handler {
    final SelectHeadImageActivity activity;

    SelectHeadImageHandler(SelectHeadImageActivity a) {
        super();
        this.activity = a;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
