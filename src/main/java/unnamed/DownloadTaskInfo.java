/*
 * A mutable holder for one game download task, filled by ConfigParser from a line of res/raw/game.
 * It holds display text, sizes, the task id, an MD5 string and three DownBean slots. Nothing is
 * validated: fields stay null or 0 until set, and the three beans are separate objects.
 */
package unnamed;

import com.mumayi.down.bean.DownBean;

/**
 * res/raw/game 描述的游戏下载任务
 */
public class DownloadTaskInfo {

    private String noticeId;
    private String name;
    /**
     * Read as an int from the task JSON.
     */
    private int style;
    /**
     * DownloadButtonClickListener compares this with StorageHelper's available size before a
     * download starts.
     */
    private long totalSize;
    private long apkSize;
    private long dataSize;
    private String description;
    /**
     * The base id: ConfigParser gives the MPK beans this id and the apk bean this id with "_apk"
     * appended.
     */
    private String taskId;
    /**
     * The "md5" string from the task JSON, kept unchanged.
     */
    private String md5;
    private DownBean downBean;      // 当前下载（数据包，或改为商店模块）
    private DownBean mpkDownload;   // 数据包 MPK
    private DownBean apkDownload;   // 主程序 apk

    public String getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getApkSize() {
        return apkSize;
    }

    public void setApkSize(long apkSize) {
        this.apkSize = apkSize;
    }

    public long getDataSize() {
        return dataSize;
    }

    public void setDataSize(long dataSize) {
        this.dataSize = dataSize;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public DownBean getDownBean() {
        return downBean;
    }

    public void setDownBean(DownBean downBean) {
        this.downBean = downBean;
    }

    public DownBean getMpkDownload() {
        return mpkDownload;
    }

    public void setMpkDownload(DownBean mpkDownload) {
        this.mpkDownload = mpkDownload;
    }

    public DownBean getApkDownload() {
        return apkDownload;
    }

    public void setApkDownload(DownBean apkDownload) {
        this.apkDownload = apkDownload;
    }
}
