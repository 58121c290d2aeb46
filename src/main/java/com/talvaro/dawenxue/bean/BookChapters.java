/*
 * Holds one volume of a book's chapter directory: volume metadata plus a list of chapters that are
 * found by id or title and priced in place. Lookups and the per-id update scan the list linearly,
 * skip null entries and stop at the first match. setBookChapters adopts a new volume, then copies
 * each old chapter's VIP flag and price onto the new chapter with the same id.
 */
package com.talvaro.dawenxue.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 整本小说的章节目录（一卷）
 */
public class BookChapters implements Serializable{

    private int id;
    private String volumeTitle; //卷名
    private int volumeOrder; //卷排序
    private int volumeLenght; //卷字数
    private List<Chapters> chapters;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVolumeTitle() {
        return volumeTitle;
    }

    public void setVolumeTitle(String volumeTitle) {
        this.volumeTitle = volumeTitle;
    }

    public int getVolumeOrder() {
        return volumeOrder;
    }

    public void setVolumeOrder(int volumeOrder) {
        this.volumeOrder = volumeOrder;
    }

    public int getVolumeLenght() {
        return volumeLenght;
    }

    public void setVolumeLenght(int volumeLenght) {
        this.volumeLenght = volumeLenght;
    }

    public List<Chapters> getChapters() {
        return chapters;
    }

    public void setChapters(List<Chapters> chapters) {
        this.chapters = chapters;
    }

    /**
     * Returns the first non-null chapter whose id matches, or null if none does; expects the
     * chapter list to have been set.
     */
    public Chapters getChapters(int id) {
        for (int i = 0; i < chapters.size(); i++) {
            if (chapters.get(i) != null) {
                if (chapters.get(i).getId() == id) {
                    return chapters.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Titles are compared with equals, so the match is exact and case-sensitive; returns null when
     * no title matches.
     */
    public Chapters getChaptersWithTitle(String title){
        for (int i = 0; i < chapters.size(); i++) {
            if (chapters.get(i) != null) {
                if (chapters.get(i).getTitle().equals(title)) {
                    return chapters.get(i);
                }
            }
        }
        return null;
    }


    /**
     * Only the first chapter with this id is changed; an unknown id or a null list leaves every
     * chapter as it was.
     */
    public void setChaptersVipMoney(int id, int chapterMoney,boolean isvip) {
        //按章节id设置vip状态和价钱
        try{
            if (chapters != null) {
                for (int i = 0; i < chapters.size(); i++) {
                    if (i < chapters.size() && chapters.get(i) != null) {
                        if (chapters.get(i).getId() == id) {
                            chapters.get(i).setVip(isvip);
                            chapters.get(i).setChapterMoney(chapterMoney);
                            return;
                        }

                    }
                }
            }
        }catch(Exception e){
        }
    }

    /**
     * Sets the same price on every non-null chapter and leaves each VIP flag unchanged.
     */
    public void setChaptersVipMoney(int chapterMoney){//设置所有章节的价钱
        if(chapters!=null){
            for (int i = 0; i<chapters.size();i++){
                if(chapters.get(i)!=null){
                    chapters.get(i).setChapterMoney(chapterMoney);
                }
            }
        }
    }
    public void setBookChapters(BookChapters bookChapters) {//替换章节目录，保留原有章节的vip状态和价钱
        setId(bookChapters.getId());
        setVolumeLenght(bookChapters.getVolumeLenght());
        setVolumeOrder(bookChapters.getVolumeOrder());
        setVolumeTitle(bookChapters.getVolumeTitle());
        // The old entries are copied out before clear() empties the list object, so their VIP flag
        // and price can still be read below.
        List<Chapters> chaptersList = new ArrayList<Chapters>();
        chaptersList.addAll(chapters);
        chapters.clear();
        // The incoming list object is adopted directly, so both volumes now share it.
        chapters = bookChapters.getChapters();
        // For example, an old chapter with id 7, VIP and price 5 makes the new chapter 7 VIP at
        // price 5; old ids absent from the new list are dropped.
        for (int i = 0; i<chaptersList.size();i++){
            Chapters chapters = chaptersList.get(i);
            if(chapters!=null){
                setChaptersVipMoney(chapters.getId(),chapters.getChapterMoney(),chapters.isVip());
            }
        }
    }


}
