/*
 * Stand-in for pdfium's outline bookmark (not served here), under its short name: c() title,
 * d() zero-based page index, b() whether it has children, a() the children.
 */
package com.shockwave.pdfium.a;

import java.util.List;

public class a_2 {
    private final String title;
    private final long pageIndex;
    private final List<a_2> children;

    public a_2(String title, long pageIndex, List<a_2> children) {
        this.title = title;
        this.pageIndex = pageIndex;
        this.children = children;
    }

    public List<a_2> a() {
        return children;
    }

    public boolean b() {
        return !children.isEmpty();
    }

    public String c() {
        return title;
    }

    public long d() {
        return pageIndex;
    }
}
