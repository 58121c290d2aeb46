/*
 * Robolectric tests of CacheManager's chapter-text and table-of-contents cache: a save-and-read
 * round trip, the two ways of clearing and what each keeps, and a chapter file rewritten by
 * another thread while it is read. SettingManager's stored chapter shows which clear also resets
 * reading progress.
 */
package com.talvaro.dawenxue.manager;

import com.google.gson.Gson;
import com.talvaro.dawenxue.bean.BookChapters;
import com.talvaro.dawenxue.bean.ChapterContents;
import com.talvaro.dawenxue.bean.Chapters;
import com.talvaro.dawenxue.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {

    private final CacheManager cache = CacheManager.getInstance();

    // J16/J17/J50/J43: chapter text and table of contents round trip; the two ways of clearing
    @Test
    public void cacheRoundTripAndClearing() throws Exception {
        // Book 7 chapter 3 has no file before saving; the saved file holds only the Contents text,
        // read back as UTF-8.
        assertNull(cache.getChapterFile("7", 3));
        cache.saveChapterFile("7", 3, new Gson().fromJson("{\"Contents\":\"第三章　正文\"}", ChapterContents.class));
        File file = cache.getChapterFile("7", 3);
        assertEquals("第三章　正文", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));

        Chapters chapter = new Chapters();
        chapter.setId(3);
        BookChapters toc = new BookChapters();
        toc.setChapters(Collections.singletonList(chapter));
        cache.saveBookChapters(AppUtils.getAppContext(), "7", toc);
        assertEquals(3, cache.getBookChapters(AppUtils.getAppContext(), "7").getChapters().get(0).getId());
        assertNotEquals("0.00K", cache.getCacheSize());

        // clearBookContent removes chapter files but keeps the table of contents.
        cache.clearBookContent();
        assertNull(cache.getChapterFile("7", 3));
        assertNotNull(cache.getBookChapters(AppUtils.getAppContext(), "7"));

        SettingManager.getInstance().setChapter("7", 3);
        // With false as the first argument the table of contents goes and the size drops to
        // "0.00K" while the stored chapter 3 stays; with true it is reset to 0 too.
        cache.clearCache(false, true);
        assertNull(cache.getBookChapters(AppUtils.getAppContext(), "7"));
        assertEquals("0.00K", cache.getCacheSize());
        assertEquals(3, SettingManager.getInstance().getChapter("7"));
        cache.clearCache(true, true);
        assertEquals(0, SettingManager.getInstance().getChapter("7"));
    }

    // J17: a chapter rewritten (the reader caching it again) while the page reads it is read whole, never empty or cut
    @Test
    public void chapterRewrittenWhileReadIsReadWhole() throws Exception {
        // Text 0 is 3000 copies of one character, built by replacing the zero chars of a new
        // array; text 1 is one character, so any read whose length is neither 3000 nor 1 is cut or
        // empty.
        final ChapterContents[] texts = {new Gson().fromJson("{\"Contents\":\"" + new String(new char[3000]).replace('\0', '甲') + "\"}",
                ChapterContents.class), new Gson().fromJson("{\"Contents\":\"乙\"}", ChapterContents.class)};
        // Saving first makes the file exist before the reading loop starts.
        cache.saveChapterFile("8", 1, texts[1]);
        Thread writer = new Thread(new Runnable() {
            @Override
            public void run() {
                // Even passes write the long text and odd passes the short one.
                for (int i = 0; i < 300; i++) {
                    cache.saveChapterFile("8", 1, texts[i % 2]);
                }
            }
        });
        writer.start();
        while (writer.isAlive()) {
            int length = new String(Files.readAllBytes(cache.getChapterFile("8", 1).toPath()), StandardCharsets.UTF_8).length();
            // The reader keeps checking only while the writer thread is alive.
            assertTrue("read " + length + " characters", length == 3000 || length == 1);
        }
    }
}
