package com.zenbeto.edu.filter.keyword;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A search text kept per keyword type. Two histories are equal when type and content match, so
 * a text is stored once.
 */
@Table(name = "SearchHistory")
public class SearchHistory {
    @Column(name = "id", isId = true)
    private int id;

    @Column(name = "type")
    private int type;

    @Column(name = "content")
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SearchHistory)) {
            return false;
        }
        SearchHistory other = (SearchHistory) o;
        return type == other.type && (content == null ? other.content == null : content.equals(other.content));
    }

    @Override
    public int hashCode() {
        return 31 * type + (content == null ? 0 : content.hashCode());
    }
}
