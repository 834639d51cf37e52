package com.pelvavik.plugin;

/**
 * 发起后台任务的对象
 */
public interface TaskOwner {
}
