package com.drameto.manhua.apputils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The novel paging rule of D3. */
public class NovelContentProcessorTest {

    @Test
    public void longChapterSplitsIntoPagesAndLastPageEndsTheText() {
        // 100x100 usable, text size 10: 10000 / 20 = 500 characters a page
        NovelContentProcessor p = new NovelContentProcessor(120, 120, 10, 10, 10, 10, 10);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 1234; i++) text.append((char) ('a' + i % 26));
        assertEquals(3, p.pageCount(text.toString()));
        StringBuilder joined = new StringBuilder();
        String last = null;
        for (int i = 0, pos = 0; i < 3; i++) {
            last = p.splite(text.toString(), pos);
            joined.append(last);
            pos += last.length();
        }
        assertEquals(234, last.length());
        assertEquals(text.toString(), joined.toString());
    }
}
