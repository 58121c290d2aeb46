/*
 * Tests PageFactory on two chapters held in the cache. factory() caches both chapters' text under
 * book "b1" through CacheManager and builds a PageFactory sized 320x480. Its listener is a proxy
 * that records every callback into calls. The test pages through chapter 1 and checks that the
 * pages, taken together, give back the whole chapter in order. It then crosses into chapter 2,
 * steps back into chapter 1, and checks that paging past the last chapter reports the end.
 */
package com.talvaro.dawenxue.view.readview;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talvaro.dawenxue.bean.ChapterContents;
import com.talvaro.dawenxue.bean.Chapters;
import com.talvaro.dawenxue.manager.CacheManager;
import com.talvaro.dawenxue.manager.SettingManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

// real text measuring: the legacy Paint shadow's breakText ignores the range, and Paint's shared buffer
// then carries text left by earlier tests
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PageFactoryTest {

    private final List<String> calls = new ArrayList<>();

    private PageFactory factory(String text1, String text2) {
        List<Chapters> chapters = new ArrayList<>();
        String[] texts = {text1, text2};
        for (int id = 1; id <= 2; id++) {
            Chapters c = new Chapters();
            c.setId(id);
            c.setTitle("第" + id + "章");
            chapters.add(c);
            JsonObject json = new JsonObject();
            json.addProperty("Contents", texts[id - 1]);
            // Gson maps the "Contents" property onto ChapterContents, and each chapter is cached
            // before the factory is built so that openChapter can read it.
            CacheManager.getInstance().saveChapterFile("b1", id, new Gson().fromJson(json, ChapterContents.class));
        }
        OnReadStateChangeListener listener = (OnReadStateChangeListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{OnReadStateChangeListener.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        // Each entry is the method name followed by its first argument, so
                        // onChapterChanged(2) is recorded as "onChapterChanged2", and a call with
                        // no arguments, such as onReaderFinish, gives just the name.
                        calls.add(method.getName() + (args != null ? args[0] : ""));
                        return null;
                    }
                });
        PageFactory factory = new PageFactory(null, "b1", chapters, listener);
        factory.setSize(320, 480);
        return factory;
    }

    // J16: a chapter splits into pages that hold all of its text in order; turning past its end opens the next chapter
    @Test
    public void pagesHoldTheChapterInOrderAndTurnAcrossChapters() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 60; i++) {
            text.append("第").append(i).append("段，山高水长，风起云涌，少年提剑下山。\n");
        }
        PageFactory factory = factory(text.toString(), "下一章的正文。");
        assertTrue(factory.openChapter(1, 0));
        StringBuilder read = new StringBuilder(factory.getPageText());
        int pages = 1;
        // The loop ends either when nextPage fails or when it has moved into chapter 2, so the
        // first page of chapter 2 is never appended to read.
        while (factory.nextPage() && factory.getChapterId() == 1) {
            read.append(factory.getPageText());
            pages++;
        }
        assertTrue(pages > 1);
        // Whitespace is stripped from both sides, so line breaks may differ between the source and
        // the pages. Only lost, repeated or reordered text fails this check.
        assertEquals(text.toString().replaceAll("\\s", ""), read.toString().replaceAll("\\s", ""));
        assertEquals(2, factory.getChapterId());
        assertTrue(calls.contains("onChapterChanged2"));
        // Crossing into the next chapter also stores the new chapter for "b1" in SettingManager.
        assertEquals(2, SettingManager.getInstance().getChapter("b1"));

        // 回到上一章的最后一页，再往回翻一页
        assertTrue(factory.prePage());
        assertEquals(1, factory.getChapterId());
        int[] last = factory.getReadPos();
        // On chapter 1's last page, the third value of the read position is the index of the
        // chapter's last character, text.length() - 1.
        assertEquals(text.length() - 1, last[2]);
        assertTrue(factory.prePage());
        // One more page back, the [2] value may not pass the last page's [1] value, so the two
        // pages do not overlap.
        assertTrue(factory.getReadPos()[2] <= last[1]);

        // 最后一章的最后一页再往后翻：读完了
        factory.openChapter(2, 0);
        // Chapter 2's one-sentence text is expected to fit on one page, and the list holds no
        // chapter 3. nextPage therefore returns false and the listener receives onReaderFinish.
        assertFalse(factory.nextPage());
        assertTrue(calls.contains("onReaderFinish"));
    }
}
