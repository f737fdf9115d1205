package unnamed;

/**
 * MPK 中 config.json 的内容
 */
public class ConfigInfo {

    private String appName;
    private String packageName;
    private String versionName;
    private int versionCode;
    private String description;
    private String dataPath;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDataPath() {
        return dataPath;
    }

    public void setDataPath(String dataPath) {
        this.dataPath = dataPath;
    }

    @Override
    public String toString() {
        return "ConfigInfo [appName=" + appName + ", packageName=" + packageName + ", versionName=" + versionName
                + ", versionCode=" + versionCode + ", description=" + description + ", dataPath=" + dataPath + "]";
    }
}
