// Stand-in for the download library's task: a queued download.
package com.mumayi.down.bean;

public class Task {
    private final DownBean bean;

    public Task(DownBean bean) { this.bean = bean; }

    public DownBean getDownBean() { return bean; }
}
