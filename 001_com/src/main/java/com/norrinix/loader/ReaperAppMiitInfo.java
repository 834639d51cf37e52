package com.norrinix.loader;

/**
 * App details an app-download native ad offers (com.norrinix.AppDetailInfo).
 */
public interface ReaperAppMiitInfo {
}
