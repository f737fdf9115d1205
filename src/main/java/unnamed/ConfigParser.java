/*
 * Turns JSON into model objects: one line of res/raw/game becomes a DownloadTaskInfo carrying
 * three DownBean entries, and an MPK's config.json stream becomes a ConfigInfo. Every field is
 * read with a strict getter, so a missing key or a wrong type throws JSONException instead of
 * leaving a default.
 */
package unnamed;

import android.os.Environment;

import com.mumayi.down.bean.DownBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ConfigParser {

    /** res/raw/game 的一行 JSON */
    public static DownloadTaskInfo parse(String line) throws JSONException {
        JSONObject o = new JSONObject(line);
        DownloadTaskInfo info = new DownloadTaskInfo();
        info.setNoticeId(o.getString("noticeId"));
        info.setName(o.getString("name"));
        info.setStyle(o.getInt("style"));
        info.setTotalSize(o.getLong("totalSize"));
        info.setApkSize(o.getLong("apkSize"));
        info.setDataSize(o.getLong("dataSize"));
        info.setDescription(o.getString("description"));
        // The task id is reused for the beans: the MPK beans take it as is and the apk bean gets
        // "_apk" appended, so the two downloads have distinct ids.
        String id = o.getString("taskId");
        info.setTaskId(id);
        info.setMd5(o.getString("md5"));
        // Two separate DownBean objects with the same id and link are built: downBean is the
        // current download and may be replaced later, while mpkDownload keeps the MPK entry.
        info.setDownBean(bean(id, "0", o.getString("mpkUrl")));
        info.setMpkDownload(bean(id, "0", o.getString("mpkUrl")));
        // The apk bean gets data type "1" and no link at parse time, unlike the MPK beans' "0" and
        // mpkUrl.
        info.setApkDownload(bean(id + "_apk", "1", null));
        return info;
    }

    private static DownBean bean(String id, String dataType, String link) {
        DownBean bean = new DownBean();
        bean.setId(id);
        bean.setDataType(dataType);
        bean.setLink(link);
        // Every bean saves under mumayi/miniapk on external storage, with the path resolved when
        // the line is parsed.
        bean.setSavePath(Environment.getExternalStorageDirectory() + "/mumayi/miniapk/");
        return bean;
    }

    /** MPK 中的 config.json（UTF-8） */
    public static ConfigInfo parse(InputStream in) throws IOException, JSONException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Reads to end of stream into memory in 4096-byte chunks, so the whole file must fit in
        // memory; the stream is closed here afterwards.
        for (int n; (n = in.read(buf)) != -1;) {
            out.write(buf, 0, n);
        }
        in.close();
        // The bytes are decoded as UTF-8 only after the full read, so multibyte characters split
        // across chunk boundaries stay intact.
        JSONObject o = new JSONObject(out.toString("UTF-8"));
        ConfigInfo info = new ConfigInfo();
        info.setName(o.getString("appName"));
        info.setPackageName(o.getString("packageName"));
        info.setVersionName(o.getString("versionName"));
        info.setVersionCode(o.getInt("versionCode"));
        info.setDescription(o.getString("description"));
        info.setDataPath(o.getString("dataPath"));
        return info;
    }
}
