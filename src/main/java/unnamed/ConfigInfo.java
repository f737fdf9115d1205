/*
 * Extends AppEntry with the MPK's description and data path. The app name lives in the inherited
 * name field, so getAppName and getName return the same value. ConfigParser fills every field from
 * config.json.
 */
package unnamed;

/**
 * MPK 中 config.json 的内容：要安装的应用，再加说明和数据存放路径
 */
public class ConfigInfo extends AppEntry {

    private String description;
    private String dataPath;

    public String getAppName() {
        return getName();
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
        return "ConfigInfo [appName=" + getName() + ", packageName=" + getPackageName() + ", versionName=" + getVersionName()
                + ", versionCode=" + getVersionCode() + ", description=" + description + ", dataPath=" + dataPath + "]";
    }
}
