package com.talvaro.dawenxue.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The books of the book service stand-in (BookServer), read from catalogue.json, with their counters in memory. */
public class Catalogue {
    static final Gson GSON = new Gson();
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    public final JsonObject data;
    public final Map<Integer, Book> books = new LinkedHashMap<>();
    int lastCommentId;

    public Catalogue(String path) throws IOException {
        try (Reader r = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(r).getAsJsonObject();
        }
        for (JsonElement e : data.getAsJsonArray("books")) {
            Book b = GSON.fromJson(e, Book.class);
            for (Comment c : b.comments) {
                c.id = ++lastCommentId;
            }
            books.put(b.id, b);
        }
    }

    public static class Book {
        public int id, words, state, channel, cls, free, price, scores, hits, saves, recomm, tickets, rewards;
        public boolean vip;
        public double score;
        public String title, author, cover, tags, intro, updated;
        public List<String> chapters, text;
        public List<Comment> comments = new ArrayList<>();
        public List<JsonObject> gifts = new ArrayList<>();

        /** chapter n (from 1) has the id id * 100 + n */
        public int cid(int n) {
            return id * 100 + n;
        }

        public int index(int cid) {
            int n = cid - id * 100;
            return n >= 1 && n <= chapters.size() ? n : 0;
        }

        public boolean isVip(int n) {
            return vip && n > free;
        }

        /** the chapter's text: the book's sentences from the n-th on, until it is over 2000 bytes */
        public String text(int n) {
            StringBuilder s = new StringBuilder();
            for (int i = n; s.toString().getBytes(StandardCharsets.UTF_8).length <= 2000; i++) {
                s.append("\u3000\u3000").append(text.get(i % text.size())).append('\n');
            }
            return s.toString();
        }

        public String intro(int n) {
            return text.get(n % text.size()) + "……";
        }

        public String lastUpdate(int n) {
            return LocalDateTime.parse(updated, TIME).minusDays(chapters.size() - n).format(TIME);
        }
    }

    public static class Comment {
        public int id, replyCount;
        public String username, avatar, goupTitle, postTime, contents;
        public boolean isVip, isDigset, isTop;
        public List<JsonObject> reply = new ArrayList<>();
    }

    /** the class and the sub-class of a book */
    public JsonObject[] classes(Book b) {
        for (JsonElement p : data.getAsJsonArray("classes")) {
            for (JsonElement c : p.getAsJsonObject().getAsJsonArray("children")) {
                if (c.getAsJsonObject().get("id").getAsInt() == b.cls) {
                    return new JsonObject[]{p.getAsJsonObject(), c.getAsJsonObject()};
                }
            }
        }
        throw new IllegalStateException("no class " + b.cls);
    }

    public JsonObject summary(Book b) {
        JsonObject o = new JsonObject();
        int n = b.chapters.size();
        o.addProperty("id", b.id);
        o.addProperty("booktitle", b.title);
        o.addProperty("author", b.author);
        o.addProperty("cover", b.cover);
        o.addProperty("Introduction", b.intro);
        o.addProperty("readLable", b.tags);
        o.add("tclass", classes(b)[0].get("title"));
        o.addProperty("state", b.state);
        o.addProperty("booklength", b.words);
        o.addProperty("bookLength", b.words);
        o.addProperty("isVip", b.vip);
        o.addProperty("lastUpdate", b.updated);
        o.addProperty("lastUpdateTitle", b.chapters.get(n - 1));
        o.addProperty("lastUpdateId", b.cid(n));
        o.addProperty("lastUpdateid", b.cid(n));
        return o;
    }

    /** BookInfo: the summary with the classes and the counters (BookDatas) */
    public JsonObject detail(Book b, int saves) {
        JsonObject o = summary(b), d = new JsonObject();
        JsonObject[] c = classes(b);
        o.addProperty("channelid", b.channel);
        o.add("tclassid", c[0].get("id"));
        o.add("nclassid", c[1].get("id"));
        o.add("nclass", c[1].get("title"));
        o.addProperty("firstChapter", b.chapters.get(0));
        d.addProperty("bid", b.id);
        d.addProperty("hits", b.hits);
        d.addProperty("saveNumber", saves);
        d.addProperty("recomm", b.recomm);
        d.addProperty("tickets", b.tickets);
        d.addProperty("integrals", b.score);
        d.addProperty("integralnum", b.scores);
        d.addProperty("extcredits1", b.rewards);
        d.addProperty("extcredits3", b.gifts.size());
        o.add("data", d);
        return o;
    }
}
