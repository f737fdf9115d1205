// Stand-in for the download library's bean: one file to download and where to save it.
package com.mumayi.down.bean;

import java.io.File;

public class DownBean {
    private String link, id, dataType, savePath;

    public String getLink() { return link; }
    public void setLink(String link) { this.link = link; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getDataType() { return dataType; }
    public void setDataType(String dataType) { this.dataType = dataType; }
    public String getSavePath() { return savePath; }
    public void setSavePath(String savePath) { this.savePath = savePath; }
    /** The file is named after the id, so a bean given another id saves to another file. */
    public String getSaveFileName() { return id + ("1".equals(dataType) ? ".apk" : ".mpk"); }

    public File getSaveFile() {
        return savePath == null ? null : new File(savePath + getSaveFileName());
    }
}
