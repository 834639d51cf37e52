package com.drameto.manhua.novel;

/**
 * 文件相关工具
 */
public final class NovelFileUitls {
}
