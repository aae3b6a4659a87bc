/*
 * Drives the launched application through Swing as a user would. It finds windows and named
 * components by walking the component tree, clicks buttons and fills the file chooser on the event
 * thread with invokeLater, and polls with waitFor until the expected state appears. All tests
 * share one frame, and dCopy relies on the disks chosen in cChosen.
 */
package valtaren;

import static org.junit.Assert.*;

import java.awt.*;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import javax.swing.*;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runners.MethodSorters;

/** Runs the launched program as a user would, in name order from nothing chosen on. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ValtaRenViewTest {

    static final File FROM = new File(NativeUtilsTest.DISKS, "from");
    static final File TO = new File(NativeUtilsTest.DISKS, "to");
    /**
     * Set once by launch and shared by every test.
     */
    static JFrame frame;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void launch() throws Exception {
        ValtaRenApp.main(new String[0]);
        // main can return before the window is showing, so the test polls for it.
        frame = waitFor(() -> showing(JFrame.class));
    }

    @Test
    public void aMainWindowOpens() {
        assertEquals("ValtaRen", frame.getTitle());
    }

    @Test
    public void bCopyBeforeChoosingAsksForBothDisks() throws Exception {
        click(frame, "btnCopy");
        assertEquals("Choose both the From disk and the To disk first.", closeMessage());
    }

    @Test
    public void cChosenDisksShowDeviceAndUuid() throws Exception {
        File folder = tmp.newFolder();
        choose("btnFrom", folder);
        // The rejected folder leaves the label empty, which shows the earlier null choice was
        // kept.
        assertEquals(folder + " is not a mounted disk.", closeMessage());
        assertEquals("", find(frame, JLabel.class, "labelFrom").getText());
        for (File disk : new File[]{FROM, TO}) {
            MountPoint mp = NativeUtils.getMountPoint(disk);
            JLabel label = find(frame, JLabel.class, disk == FROM ? "labelFrom" : "labelTo");
            choose(disk == FROM ? "btnFrom" : "btnTo", disk);
            // The label changes after the chooser closes, so the test waits for the UUID to
            // appear.
            waitFor(() -> label.getText().contains("UUID: " + mp.getUuid()) ? label : null);
            assertTrue(label.getText().contains("Device: " + mp.getDevicePath()));
        }
    }

    @Test
    public void dCopyWritesTheToDiskOnlyAfterYes() throws Exception {
        // The dot-named file checks that copying "/." also carries hidden entries.
        String[] names = {"data.txt", ".toshiba_hidden"};
        for (String name : names) {
            Files.writeString(new File(FROM, name).toPath(), name);
            Files.deleteIfExists(new File(TO, name).toPath());
        }
        JTextArea result = find(frame, JTextArea.class, "textResult");
        click(frame, "btnCopy");
        click(dialog(), "btnNo");
        // After No, no task exists to wait on, so a short fixed pause comes before checking that
        // nothing was written.
        Thread.sleep(500);
        assertFalse(new File(TO, names[0]).exists());
        click(frame, "btnCopy");
        click(dialog(), "btnYes");
        // The copy runs in the background; the result text appears only when it ends.
        waitFor(() -> result.getText().startsWith("Exit status: 0") ? result : null);
        for (String name : names) {
            assertEquals(name, Files.readString(new File(TO, name).toPath()));
        }
    }

    /**
     * Returns the first showing window of the given type, or null so it can be used with waitFor.
     */
    private static <T extends Window> T showing(Class<T> type) {
        for (Window w : Window.getWindows()) {
            if (type.isInstance(w) && w.isShowing()) {
                return type.cast(w);
            }
        }
        return null;
    }

    private static JDialog dialog() throws Exception {
        return waitFor(() -> showing(JDialog.class));
    }

    /**
     * Polls up to 200 times, 50 ms apart, about 10 seconds; null means "not yet". A timeout throws
     * AssertionError and fails the test.
     */
    private static <T> T waitFor(Callable<T> found) throws Exception {
        for (int i = 0; i < 200; i++) {
            T t = found.call();
            if (t != null) {
                return t;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /**
     * Depth-first search that returns the first match in component order; a null name matches any
     * component of the type.
     */
    private static <T extends Component> T find(Component c, Class<T> type, String name) {
        if (type.isInstance(c) && (name == null || name.equals(c.getName()))) {
            return type.cast(c);
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                T t = find(child, type, name);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    private static void click(Container c, String name) {
        // The search runs on the calling thread and the click runs later on the event thread, so a
        // modal dialog opened by the click does not block the test.
        SwingUtilities.invokeLater(find(c, AbstractButton.class, name)::doClick);
    }

    private static void choose(String button, File folder) throws Exception {
        click(frame, button);
        JDialog dialog = dialog();
        // The chooser dialog contains the JFileChooser itself.
        JFileChooser chooser = find(dialog, JFileChooser.class, null);
        SwingUtilities.invokeLater(() -> {
            chooser.setSelectedFile(folder);
            chooser.approveSelection();
        });
        // frame serves only as a non-null marker that the dialog has closed.
        waitFor(() -> dialog.isShowing() ? null : frame);
    }

    /** Reads the message that is showing, and closes it as its OK does. */
    private static String closeMessage() throws Exception {
        JOptionPane pane = find(dialog(), JOptionPane.class, null);
        SwingUtilities.invokeLater(() -> pane.setValue(JOptionPane.OK_OPTION));
        // The test waits until no dialog is showing, so the next step starts from the main window
        // alone.
        waitFor(() -> showing(JDialog.class) == null ? frame : null);
        return pane.getMessage().toString();
    }
}
