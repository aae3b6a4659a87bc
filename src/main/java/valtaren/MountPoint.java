/*
 * Wraps a mounted directory together with the device path and UUID found for it. The path, name
 * and space queries are passed to the directory's File on every call rather than cached.
 * NativeUtils.getMountPoint creates instances once both the device and the UUID have been
 * resolved.
 */
package valtaren;

import java.io.File;

public class MountPoint {

    private String uuid;
    private String devicePath;
    private File file;

    public MountPoint(File f, String devPath, String uuid) {
        this.file = f;
        this.devicePath = devPath;
        this.uuid = uuid;
    }

    public String getAbsolutePath() {
        return this.getFile().getAbsolutePath();
    }

    /**
     * Looks only at top-level entries and counts regular files whose names start with the prefix
     * below; directories with that prefix do not count. It returns false when the directory cannot
     * be listed, that is when listFiles gives null.
     */
    public boolean isIncludeToshibaHiddenFile() {
        boolean b = false;
        File[] rootFiles = file.listFiles();
        if (rootFiles == null) {
            return b;
        }
        for (File f : rootFiles) {
            if (f.isFile() && f.getName().startsWith(".toshiba_")) {
                b = true;
            }
        }
        return b;
    }

    public String getDisplayName() {
        return this.getFile().getName();
    }

    /**
     * The value is read fresh from the file system on each call. File reports 0 when the partition
     * cannot be found.
     */
    public long getTotalSpace() {
        return this.getFile().getTotalSpace();
    }

    public long getUsableSpace() {
        return this.getFile().getUsableSpace();
    }

    /**
     * @return the uuid
     */
    public String getUuid() {
        return uuid;
    }

    /**
     * @return the devicePath
     */
    public String getDevicePath() {
        return devicePath;
    }

    /**
     * @return the file
     */
    public File getFile() {
        return file;
    }
}
