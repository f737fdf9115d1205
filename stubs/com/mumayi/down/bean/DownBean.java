// Stand-in for the download library's bean: one file to download and where to save it.
package com.mumayi.down.bean;

import java.io.File;

public class DownBean {
    private String link, id, dataType, savePath, saveFileName;

    public String getLink() { return link; }
    public void setLink(String link) { this.link = link; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getDataType() { return dataType; }
    public void setDataType(String dataType) { this.dataType = dataType; }
    public String getSavePath() { return savePath; }
    public void setSavePath(String savePath) { this.savePath = savePath; }
    /** Without a name the file is named after the id, so a bean given another id saves to another file. */
    public String getSaveFileName() { return saveFileName != null ? saveFileName : id + ("1".equals(dataType) ? ".apk" : ".mpk"); }
    public void setSaveFileName(String saveFileName) { this.saveFileName = saveFileName; }

    public File getSaveFile() {
        return savePath == null ? null : new File(savePath + getSaveFileName());
    }
}
