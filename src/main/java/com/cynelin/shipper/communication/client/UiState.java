/*
 * Mutable holder of a UI element's state with no logic. It starts with enabled true, loading
 * false, title and content as empty strings, type 0, and count 0 by Java default. Every field is
 * read and written only through its getter and setter.
 */
package com.cynelin.shipper.communication.client;

public class UiState {
    private int count;
    private boolean enabled = true;
    private boolean loading = false;
    private String title = "";
    private String content = "";
    private int type = 0;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
