/*
 * Runs external commands and gathers their combined output as text. It then uses the df and
 * /dev/disk/by-uuid listings to resolve an existing directory to its device path and UUID, wrapped
 * in a MountPoint.
 */
package valtaren;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

/**
 * 外部コマンドの実行やStreamのReaderを抽象化します.
 */
public class NativeUtils {

    /**
     * stderr is merged into stdout, so one stream carries all output. That stream is read to its
     * end before waitFor, so the child is not left blocked on a full pipe.
     */
    public static CmndResult execute(String[] cmnd, String charset) throws IOException, InterruptedException {
        String message = null;
        int status = -1;
        ProcessBuilder pb = new ProcessBuilder(cmnd);
        pb.redirectErrorStream(true);
        Process p = pb.start();
        InputStream is = p.getInputStream();
        Writer writer = new StringWriter();
        char[] buffer = new char[1024];
        try {
            Reader reader = new BufferedReader(new InputStreamReader(is, charset));
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
            status = p.waitFor();
            message = writer.toString();
        } finally {
            // The process is destroyed and its stream closed even when reading or waiting throws.
            p.destroy();
            is.close();
        }
        return new CmndResult(status, message);
    }

    /**
     * Decodes the output as UTF-8.
     */
    public static CmndResult execute(String[] cmnd) throws IOException, InterruptedException {
        return execute(cmnd, "UTF-8");
    }
    /*
     * dfでデバイスパスを、/dev/disk/by-uuidでUUIDを調べる。見つからなければnullを返す
     */

    static public MountPoint getMountPoint(File f) {
        MountPoint mp = null;
        String devpath = null;
        String uuid = null;
        if (f.exists()) {
            String apath = f.getAbsolutePath();
            try {
                // With -P, df prints one line per filesystem, with the mount point last and the
                // device first. For example, "/dev/sdb1 ... /media/usb" matches the directory
                // /media/usb and gives devpath /dev/sdb1.
                String[] cmnd = new String[]{"df", "-P"};
                CmndResult cm = execute(cmnd);
                String out = cm.getMessage();
                String[] lines = out.split("\n");
                for (String line : lines) {
                    if (line.endsWith(" " + apath)) {
                        String[] columns = line.split(" ");
                        devpath = columns[0];
                        break;
                    }
                }
                if (devpath != null) {

                    // Keeps the last path segment, so /dev/sdb1 becomes sdb1.
                    String[] ary = devpath.split("/");
                    String devname = ary[ary.length - 1].trim();

                    
                    // by-uuid entries are symlinks listed as "... UUID -> ../../sdb1". In a
                    // matching line, the text before "->" ends in "UUID "; split drops the
                    // trailing empty string, so the last token is the UUID.
                    cmnd = new String[]{"ls", "-la", "/dev/disk/by-uuid"};
                    cm = execute(cmnd);
                    out = cm.getMessage();
                    lines = out.split("\n");
                    for (String line : lines) {
                        if (line.endsWith("/" + devname)) {
                            ary = line.split("->");
                            ary = ary[0].split(" ");
                            uuid = ary[ary.length - 1].trim();
                            break;
                        }
                    }
                    // A MountPoint is returned only when both the device and the UUID were found;
                    // otherwise the result is null.
                    if (uuid != null) {
                        mp = new MountPoint(f, devpath, uuid);
                    }
                }
            } catch (Exception e) {
                // Any failure here, such as a command error or an interruption, yields null rather
                // than an exception.
                ;//取得に失敗した場合はnullを返す
            }
        }
        return mp;
    }

    /**
     * A manual check: it copies between two fixed /tmp paths and prints the command's output.
     */
    public static void main(String[] args) throws IOException, InterruptedException {
        String[] cmnd = new String[]{"cp", "-f", "/tmp/from.txt", "/tmp/to.txt"};
        CmndResult cm = execute(cmnd);
        System.out.println(cm.getMessage());
    }
}
