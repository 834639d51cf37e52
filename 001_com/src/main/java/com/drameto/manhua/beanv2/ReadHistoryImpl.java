/*
 * A contract for records that carry an online flag, a read-time string, a work id, and tags stored
 * singly or by id.
 */
package com.drameto.manhua.beanv2;

public interface ReadHistoryImpl {
    void setOnline(int online);

    int getOnline();

    void setReadTime(String readTime);

    String getReadTime();

    String getWorkId();

    void setTag(int id, Object v);

    Object getTag(int id);

    void setTag(Object v);

    Object getTag();
}
