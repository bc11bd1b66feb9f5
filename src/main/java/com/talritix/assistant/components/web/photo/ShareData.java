/*
 * Holds share content: a title, text, link and a list of ShareItem entries, each with image,
 * title, description and url; the list starts empty, not null.
 */
package com.talritix.assistant.components.web.photo;

import java.util.ArrayList;
import java.util.List;

public class ShareData {
    public String title;
    public String content;
    public String link;
    public List<ShareItem> items = new ArrayList<>();

    public static class ShareItem {
        public String image;
        public String title;
        public String description;
        public String url;
    }
}
