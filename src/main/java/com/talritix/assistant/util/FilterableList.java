/*
 * Keeps a full list and a filtered view of suggestion items, narrowing the view by substring match
 * on each item's toString and restoring it on reset.
 */
package com.talritix.assistant.util;

import com.talritix.assistant.model.entity.common.BaseSugModel;

import java.util.ArrayList;
import java.util.List;

public class FilterableList<T extends BaseSugModel> {
    public List<T> all = new ArrayList<>();
    public List<T> filtered = new ArrayList<>();
    public String keyword;

    public FilterableList(List<T> sugItems) {
        this.all.clear();
        this.filtered.clear();
        if (sugItems != null) {
            this.all.addAll(sugItems);
            this.filtered.addAll(sugItems);
        }
    }

    /**
     * 将 all中的元素依次与 keyword 判断是否 包含, 包含的添加到 filtered
     * @return 判断之后的结果
     */
    public List<T> filter(String keyword) {

        // The match is a case-sensitive substring test, so an empty keyword keeps every item;
        // keyword must be non-null. The returned list is the shared filtered field and changes on
        // later calls.
        this.keyword = keyword;
        this.filtered.clear();

        for ( T item : all) {


            if (item.toString().contains(keyword)) {
                this.filtered.add(item);
            }
        }

        return this.filtered;
    }

    /**
     * 清空 filtered 中的所有元素,并重新将 all 中的元素 逐一 加入到 filtered
     */
    public List<T> resetFilter() {
        this.filtered.clear();
        this.filtered.addAll(all);
        return this.filtered;
    }

    public List<T> filtered() {
        return filtered;
    }
}
