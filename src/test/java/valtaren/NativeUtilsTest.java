/*
 * Tests NativeUtils against the real system. It checks that main copies a fixed file in /tmp, and
 * that execute returns the exit status with stdout and stderr merged. It compares getMountPoint's
 * device and UUID with what findmnt and blkid report, and expects null for anything that is not a
 * mount point. It also checks MountPoint's test for the hidden file.
 */
package valtaren;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class NativeUtilsTest {

    /** The stand-in disks that stubs/disks.sh mounts before the tests. */
    static final File DISKS = new File("/tmp/valtaren");

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void mainCopiesFromTxtToToTxt() throws Exception {
        Files.writeString(Path.of("/tmp/from.txt"), "ValtaRen");
        // Deleting the target first makes sure the assertion sees output written by this run of
        // main.
        Files.deleteIfExists(Path.of("/tmp/to.txt"));
        NativeUtils.main(new String[0]);
        assertEquals("ValtaRen", Files.readString(Path.of("/tmp/to.txt")));
    }

    @Test
    public void executeGivesStatusWithOutputAndErrorTogether() throws Exception {
        CmndResult cm = NativeUtils.execute(new String[]{"sh", "-c", "echo out; echo err >&2; exit 3"});
        assertEquals(3, cm.getStatus());
        // Both streams arrive in one message, in the order the shell wrote them.
        assertEquals("out\nerr\n", cm.getMessage());
    }

    @Test
    public void getMountPointGivesDeviceAndUuidOfMountedDiskOnly() throws Exception {
        File disk = new File(DISKS, "from");
        MountPoint mp = NativeUtils.getMountPoint(disk);
        // Expected values come from system tools run through execute itself; trim drops the
        // trailing newline.
        String dev = NativeUtils.execute(new String[]{"findmnt", "-no", "SOURCE", disk.getPath()}).getMessage().trim();
        assertEquals(dev, mp.getDevicePath());
        assertEquals(NativeUtils.execute(new String[]{"blkid", "-s", "UUID", "-o", "value", dev}).getMessage().trim(), mp.getUuid());
        // Three null cases: a plain temporary folder, the parent that holds the mounts, and a path
        // that does not exist.
        assertNull(NativeUtils.getMountPoint(tmp.newFolder()));
        assertNull(NativeUtils.getMountPoint(DISKS));
        assertNull(NativeUtils.getMountPoint(new File(DISKS, "missing")));
    }

    @Test
    public void toshibaHiddenFileMustBeAFileAtTheRoot() throws Exception {
        // The constructor does not check for a mount, so a temporary root isolates the hidden-file
        // check.
        MountPoint mp = new MountPoint(tmp.getRoot(), "/dev/loop0", "uuid");
        assertFalse(mp.isIncludeToshibaHiddenFile());
        // A directory with a different name at the root does not count.
        tmp.newFolder(".toshiba_folder");
        assertFalse(mp.isIncludeToshibaHiddenFile());
        tmp.newFile(".toshiba_hidden");
        assertTrue(mp.isIncludeToshibaHiddenFile());
    }
}
