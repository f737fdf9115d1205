/*
 * Wraps an MPK zip file made of a config.json entry and data entries. The constructor keeps any
 * open error, and readConfig rethrows it, so the failure shows up at the check step. getDataSize
 * and extract work over the same entry list: everything except directories and config.json.
 * extract writes each entry to a .tmp file, renames it and records it; cancel, which may be called
 * from another thread, makes extract stop at its next buffer.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * MPK 数据包：zip，含 config.json 和数据文件
 */
public class MpkArchive {

    private static final String CONFIG = "config.json";

    private final String path;
    private ZipFile zip;
    /**
     * Set only when opening failed, in which case zip is null.
     */
    private IOException openError;
    private final List<File> extracted = new ArrayList<File>();
    /**
     * Volatile, so a cancel from the UI thread is seen by the extracting thread without locking.
     */
    private volatile boolean canceled;

    /** 打不开的包由检查步骤（readConfig）报告 */
    public MpkArchive(String path) {
        this.path = path;
        try {
            zip = new ZipFile(path);
        } catch (IOException e) {
            openError = e;
        }
    }

    public InputStream readConfig(String dir) throws IOException {
        if (zip == null) {
            throw openError;
        }
        // A missing config entry is reported as an IOException that names the archive path.
        if (zip.getEntry(CONFIG) == null) {
            throw new IOException("no " + CONFIG + " in " + path);
        }
        return zip.getInputStream(zip.getEntry(CONFIG));
    }

    public int getDataSize() {
        // Sums the entries' uncompressed sizes. An archive that failed to open gives 0, because
        // dataEntries returns an empty list.
        long size = 0;
        for (ZipEntry e : dataEntries()) {
            size += e.getSize();
        }
        return (int) size;
    }

    /** 解压数据文件到 dir，先写 .tmp 再改名；取消时返回 false */
    public boolean extract(String dir, UnzipCallback cb) throws IOException {
        long total = getDataSize();
        // done keeps counting across all entries, so progress runs once from 0 to total: two
        // 50-byte entries report up to 50, then up to 100, of 100.
        long done = 0;
        byte[] buf = new byte[65536];
        for (ZipEntry e : dataEntries()) {
            File target = new File(dir, e.getName());
            File tmp = new File(target.getPath() + ".tmp");
            // Creates the parent directories for nested entry names such as data/a.bin before the
            // output stream is opened.
            tmp.getParentFile().mkdirs();
            InputStream in = zip.getInputStream(e);
            OutputStream out = new FileOutputStream(tmp);
            try {
                for (int n; (n = in.read(buf)) != -1;) {
                    // Cancel is checked once per buffer, so it takes effect within one 64 KB
                    // write. The finally block still closes both streams, and the partial .tmp
                    // file stays behind for FileCleaner.clean to remove.
                    if (canceled) {
                        return false;
                    }
                    out.write(buf, 0, n);
                    done += n;
                    cb.onProgress(done, total);
                }
            } finally {
                in.close();
                out.close();
            }
            // Only a fully written entry is renamed to its real name and recorded, so
            // getExtractedFiles lists complete files only.
            tmp.renameTo(target);
            extracted.add(target);
        }
        return true;
    }

    public File[] getExtractedFiles() {
        // Returns a new array on each call; after a cancel it holds the entries finished before
        // the cancel.
        return extracted.toArray(new File[0]);
    }

    public void cancel() {
        canceled = true;
    }

    private List<ZipEntry> dataEntries() {
        List<ZipEntry> list = new ArrayList<ZipEntry>();
        // An archive that failed to open has no data entries, so extract writes nothing and
        // returns true.
        if (zip == null) {
            return list;
        }
        for (Enumeration<? extends ZipEntry> en = zip.entries(); en.hasMoreElements();) {
            ZipEntry e = en.nextElement();
            if (!e.isDirectory() && !CONFIG.equals(e.getName())) {
                list.add(e);
            }
        }
        return list;
    }
}
