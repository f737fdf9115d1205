/*
 * A plain mutable holder for an app's name, package name, version name and version code, with no
 * validation; ConfigInfo extends it. Until set, the strings are null and versionCode is 0.
 */
package unnamed;

/**
 * 设备上已安装的一个应用
 */
public class AppEntry {

    private String name;
    private String packageName;
    private String versionName;
    private int versionCode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
}
