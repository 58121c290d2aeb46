package com.talvaro.dawenxue.manager;

import android.content.Context;

import com.talvaro.dawenxue.bean.support.BookMark;
import com.talvaro.dawenxue.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Each test gets a fresh Robolectric application, so the stored positions and marks start out
 * empty.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingManagerTest {

    private final SettingManager sm = SettingManager.getInstance();

    // J16/J17: the chapter per book; a bookmark jump moves it, dropping the page position keeps it
    @Test
    public void readPosition() {
        assertEquals(0, sm.getChapter("7"));
        sm.setChapter("7", 12);
        sm.setChapter("8", 3);
        // Saving progress at chapter 15 replaces the 12 set just before. Book 8 keeps its 3, so
        // chapters are kept per book id.
        sm.saveReadProgress("7", 15, 100, 200, false);
        sm.removeReadProgress2("7");
        assertEquals(15, sm.getChapter("7"));
        assertEquals(3, sm.getChapter("8"));
    }

    // J18: deleting a bookmark (a copy, as the list hands it out) removes just that one
    @Test
    public void removeBookMark() {
        // Seeds two chapter-1 marks straight into the store under "7-marks", the key the manager
        // reads back.
        AppUtils.getAppContext().getSharedPreferences("read_progress", Context.MODE_PRIVATE).edit().putString("7-marks",
                "[{\"chapter\":1,\"startPos\":0,\"endPos\":90},{\"chapter\":1,\"startPos\":90,\"endPos\":180}]").commit();
        List<BookMark> marks = sm.getBookMarks("7");
        sm.removeBookMark("7", marks.get(0));
        marks = sm.getBookMarks("7");
        assertEquals(1, marks.size());
        assertEquals(90, marks.get(0).getStartPos());
        // A book without marks yields an empty list, not null.
        assertEquals(0, sm.getBookMarks("8").size());
    }
}
