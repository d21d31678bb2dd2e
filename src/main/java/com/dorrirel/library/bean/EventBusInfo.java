package com.dorrirel.library.bean;

/**
 * An EventBus event: a title that names it and optional data.
 */
public class EventBusInfo {
    private String title;
    private Object data;

    public EventBusInfo(String title) {
        this.title = title;
    }

    public EventBusInfo(String title, Object data) {
        this.title = title;
        this.data = data;
    }

    public String getTitle() {
        return title;
    }

    public Object getData() {
        return data;
    }

    /** True when this event has the given title. */
    public boolean equals(String title) {
        return this.title != null && this.title.equals(title);
    }
}
