/*
 * Tests of CollectionsManager's separate lists of RecommendBook entries and of its two
 * comparators. ids() joins the ids of a list in order, so an ordering reads as a string like
 * "bacde".
 */
package com.talvaro.dawenxue.manager;

import com.talvaro.dawenxue.bean.RecommendBook;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CollectionsManagerTest {

    private static final String SHELF = "book_shelf_list";
    private final CollectionsManager cm = CollectionsManager.getInstance();

    private static RecommendBook book(String id, String readTime, String lastUpdate) {
        RecommendBook b = new RecommendBook();
        b.setId(id);
        b.setRecentReadingTime(readTime);
        b.setLastUpdate(lastUpdate);
        return b;
    }

    private static String ids(List<RecommendBook> list) {
        StringBuilder sb = new StringBuilder();
        for (RecommendBook b : list) sb.append(b.getId());
        return sb.toString();
    }

    // J11/J12: the shelf keeps one entry per book, a server copy keeps the local pin, lists are separate
    @Test
    public void addRemoveIsCollected() {
        cm.add(book("a", "100", ""), SHELF);
        cm.add(book("b", "", ""), SHELF);
        cm.top("a", true, 1, SHELF);
        // A second add of book a replaces its entry: a moves behind b, keeps its pin and reading
        // time "100" and takes the new update time.
        cm.add(book("a", "", "2024-01-02 10:00:00"), SHELF);
        assertEquals("ba", ids(cm.getCollectionList(SHELF)));
        RecommendBook a = cm.isCollected("a", SHELF);
        assertTrue(a.isTop());
        assertEquals("100", a.getRecentReadingTime());
        assertEquals("2024-01-02 10:00:00", a.getLastUpdate());
        assertNull(cm.isCollected("a", "read_record_list"));

        cm.remove("a", SHELF);
        assertNull(cm.isCollected("a", SHELF));
        cm.clear();
        assertTrue(cm.getCollectionList(SHELF).isEmpty());
    }

    // J12/J13/J15: pinned first (last pinned first), then newest reading / update time first
    @Test
    public void sortsPinnedFirstThenByTime() {
        // Reading times are c 300, d 100, b 2, a 1, e none; update times are d 2024, e 2023, c
        // 2022, a and b none.
        List<RecommendBook> list = new ArrayList<>();
        list.add(book("e", "", "2023-01-01 00:00:00"));
        list.add(book("d", "100", "2024-05-01 00:00:00"));
        list.add(book("c", "300", "2022-01-01 00:00:00"));
        list.add(book("a", "1", ""));
        list.add(book("b", "2", ""));
        cm.putCollectionList(list, SHELF);
        cm.top("a", true, 1, SHELF);
        // b gets pin order 2 and a gets 1, so b sorts before a.
        cm.top("b", true, 2, SHELF);

        list = cm.getCollectionList(SHELF);
        Collections.sort(list, new CollectionsManager.RecentReadingTimeComparator());
        // Pinned b and a first, then reading time descending: c 300, d 100, and e with no time
        // last.
        assertEquals("bacde", ids(list));
        Collections.sort(list, new CollectionsManager.LatelyUpdateTimeComparator());
        // After the pins, update time descending gives d, e, c.
        assertEquals("badec", ids(list));

        // Unpinned, b falls among the others by its reading time 2, between d at 100 and e with
        // none.
        cm.top("b", false, 0, SHELF);
        list = cm.getCollectionList(SHELF);
        Collections.sort(list, new CollectionsManager.RecentReadingTimeComparator());
        assertEquals("acdbe", ids(list));
    }
}
