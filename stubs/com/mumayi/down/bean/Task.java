// Stand-in for the download library's task: a queued download.
package com.mumayi.down.bean;

public class Task {
}
