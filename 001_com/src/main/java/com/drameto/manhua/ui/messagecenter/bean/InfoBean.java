package com.drameto.manhua.ui.messagecenter.bean;

/**
 * A message-centre item attached to a comment (CommentAbstract keeps a list of them).
 */
public class InfoBean {
}
