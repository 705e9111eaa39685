/*
 * Each test starts with no cecuri.txt and with the Cecuri singleton emptied, so the first
 * getInstance reads whatever file the test wrote. The test then launches the dialog through
 * Main.main, with or without a row key. Every user action goes through fa, which runs the action
 * on the event thread and meanwhile polls for error boxes, recording and closing each one until
 * the action ends. The dialog's fields are reached by their declared names through reflection, so
 * renaming a field in RindNouFramed breaks these tests. The checks read back both the file's lines
 * and the singleton's rows.
 */
package gui;

import beans.Cec;

import cecsalmultiplu.Cecuri;
import cecsalmultiplu.Main;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The dialog's jobs, run as a user runs them: Main starts the dialog, the test types into its
 * fields, clicks fields and buttons, closes each error box and reads its text.
 */
class RindNouFramedTest {

    private static final Path CECURI = Paths.get("cecuri.txt");
    /**
     * Three rows in the file's own format. Rows zero and two have an empty commitment code and
     * indicator, hence "###". Row one shows Double.toString writing ten million as "1.0E7".
     */
    private static final List<String> TREI_RINDURI = Arrays.asList(
            "551010101100000#0000000000###Rind zero#100.0",
            "5510101012000AB#P000000001#CA000000001#AB1#Rind unu#1.0E7",
            "551010101100000#0000000000###Rind doi#2.5");

    private RindNouFramed dlg;

    @BeforeEach
    void curata() throws Exception {
        // The file goes first and the singleton second, so the next getInstance finds no file and
        // starts with no rows; otherwise rows from the previous test would carry over.
        Files.deleteIfExists(CECURI);
        pornireNoua();
    }

    @AfterEach
    void inchide() throws Exception {
        // Disposing every window leaves none showing, so the next porneste can only find the new
        // dialog.
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }

    @Test
    void pornireAdaugare() throws Exception {
        porneste();
        assertEquals("ADAUGA", Main.STARE_CEC);
        assertEquals("Adaugare-modificare-stergere rinduri cec multiplu", dlg.getTitle());
        assertFalse(this.<JButton>camp("b_sterg_rind").isEnabled());
    }

    @Test
    void adaugaRind() throws Exception {
        porneste();
        // The codes are typed in lower case; the checks below expect them saved in upper case,
        // while the explanation keeps its case.
        completeaza("5510101012000ab", "p000000001", "ca000000001", "ab1", "Plata somaj", "150.5");
        assertEquals(List.of(), clic("b_adauga_rind"));
        assertFalse(dlg.isShowing());
        // The singleton still holds the first row, so the second save appends at key 1 instead of
        // replacing it.
        porneste();
        completeaza("551010101100000", "0000000000", "", "", "Al doilea", "7");
        assertEquals(List.of(), clic("b_adauga_rind"));

        Cec rind = Cecuri.getInstance().preia_cec(0);
        assertEquals("5510101012000AB", rind.getSimbol_cont());
        assertEquals("P000000001", rind.getCod_program());
        assertEquals("CA000000001", rind.getCod_angajament());
        assertEquals("AB1", rind.getIndicator_angajament());
        assertEquals(150.5, rind.getSuma());
        // "7" is saved as "7.0" by Double.toString, and the empty commitment fields leave three
        // '#' in a row.
        assertEquals(List.of("5510101012000AB#P000000001#CA000000001#AB1#Plata somaj#150.5",
                "551010101100000#0000000000###Al doilea#7.0"), Files.readAllLines(CECURI));
    }

    @Test
    void modificaRind() throws Exception {
        Files.write(CECURI, TREI_RINDURI);
        porneste("1");
        assertEquals("MODIF/STERG", Main.STARE_CEC);
        assertEquals("5510101012000AB", this.<JTextField>camp("t_simbol_cont").getText());
        // The stored 1.0E7 is shown in the field without an exponent.
        assertEquals("10000000", this.<JTextField>camp("t_suma").getText());
        scrie("t_explicatii", "Rind schimbat");
        assertEquals(List.of(), clic("b_adauga_rind"));
        assertFalse(dlg.isShowing());
        // Only row one changes; the rows on either side are written back unchanged.
        assertEquals(List.of(TREI_RINDURI.get(0), "5510101012000AB#P000000001#CA000000001#AB1#Rind schimbat#1.0E7",
                TREI_RINDURI.get(2)), Files.readAllLines(CECURI));

        // Emptying the singleton forces a fresh read, which proves the change reached the file and
        // not just the list in memory.
        pornireNoua();
        porneste("1");
        assertEquals("Rind schimbat", this.<JTextField>camp("t_explicatii").getText());
    }

    @Test
    void stergeRind() throws Exception {
        Files.write(CECURI, TREI_RINDURI);
        porneste("0");
        assertEquals(List.of(), clic("b_sterg_rind"));
        assertFalse(dlg.isShowing());
        // Deleting key 0 shifts the others down, so the former row one now has key 0.
        assertEquals(TREI_RINDURI.subList(1, 3), Files.readAllLines(CECURI));
        assertEquals("Rind unu", Cecuri.getInstance().preia_cec(0).getExplicatii());
    }

    @Test
    void abandonNuSalveaza() throws Exception {
        Files.write(CECURI, TREI_RINDURI);
        porneste("0");
        scrie("t_explicatii", "Nesalvat");
        clic("b_abandon");
        assertFalse(dlg.isShowing());
        porneste("0");
        scrie("t_explicatii", "Nesalvat");
        // Closing the window by its close box must also leave the file and the rows as they were.
        fa(() -> dlg.dispatchEvent(new WindowEvent(dlg, WindowEvent.WINDOW_CLOSING)));
        assertFalse(dlg.isShowing());
        assertEquals(TREI_RINDURI, Files.readAllLines(CECURI));
        assertEquals("Rind zero", Cecuri.getInstance().preia_cec(0).getExplicatii());
    }

    @Test
    void verificareLaClic() throws Exception {
        porneste();
        // Sixteen characters, one over the limit; the error comes when the user clicks the next
        // field, and rd_ant stays on the field in error.
        scrie("t_simbol_cont", "5510101011000001");
        assertEquals(List.of("Lungimea contului este de maxim 15 caractere"), clic("t_cod_program"));
        assertEquals("t_simbol_cont", camp("rd_ant"));

        scrie("t_simbol_cont", "551010101100000");
        assertEquals(List.of(), clic("t_suma"));
        scrie("t_suma", "abc");
        assertEquals(List.of("Eroare completare suma"), clic("t_explicatii"));
        assertEquals("t_suma", camp("rd_ant"));
        // Three decimals typed, shown back with two once the field is left.
        scrie("t_suma", "12.345");
        assertEquals(List.of(), clic("t_explicatii"));
        assertEquals("12.34", this.<JTextField>camp("t_suma").getText());
        assertEquals("t_explicatii", camp("rd_ant"));
    }

    @Test
    void titluNenumericRamineLaIndicator() throws Exception {
        porneste();
        // The first click moves rd_ant onto the indicator field, so the next click judges the
        // indicator against the account typed afterwards. That account is fifteen characters but
        // not all digits.
        assertEquals(List.of(), clic("t_indicator_angajament"));
        scrie("t_simbol_cont", "123456789AB1234");
        assertEquals(List.of("EROARE COMPLETARE INDICATOR ANGAJAMENT "), clic("t_explicatii"));
        assertEquals("t_indicator_angajament", camp("rd_ant"));
    }

    @Test
    void verificareLaSalvare() throws Exception {
        porneste();
        completeaza("5510101012000AB", "P000000001", "CA000000001", "AB1", "", "150.5");
        assertEquals(List.of("Completati campul explicatii"), clic("b_adauga_rind"));

        // rd_ant stands on the explanation, so only validare_slv sees the account and the amount
        scrie("t_explicatii", "Plata");
        scrie("t_simbol_cont", "551010101AB0000");
        assertEquals(List.of("Eroare completare cont"), clic("b_adauga_rind"));
        scrie("t_simbol_cont", "5510101012000AB");
        scrie("t_suma", "abc");
        assertEquals(List.of("Eroare completare suma"), clic("b_adauga_rind"));
        scrie("t_suma", "150.5");

        // '#' is refused because it separates the fields in cecuri.txt.
        scrie("t_indicator_angajament", "A#B");
        assertEquals(List.of("Cimpurile contin caracterul # care este interzis "), clic("b_adauga_rind"));

        scrie("t_indicator_angajament", "AB1");
        // The test uses contains because both checks may raise a box for the same width.
        scrie("t_explicatii", "W".repeat(90));
        // rd_ant stands on the explanation now, so valid_camp and validare_slv both measure it
        assertTrue(clic("b_adauga_rind").contains("Campul are latimea prea mare"));

        // After every failed save the dialog stays open and no file has been written.
        assertTrue(dlg.isShowing());
        assertFalse(Files.exists(CECURI));
    }

    @Test
    void parasireCampFaraDiacritice() throws Exception {
        porneste();
        scrie("t_explicatii", "Plată șomaj");
        // Moving focus into and then out of the explanation strips the diacritics.
        fa(() -> this.<JTextField>camp("t_explicatii").requestFocusInWindow());
        fa(() -> this.<JTextField>camp("t_suma").requestFocusInWindow());
        assertEquals("Plata somaj", this.<JTextField>camp("t_explicatii").getText());
    }

    /** A new start of the program: the rows are read again from cecuri.txt. */
    private static void pornireNoua() throws Exception {
        // Clearing the static field makes the next getInstance build a new Cecuri, which rereads
        // the file.
        java.lang.reflect.Field f = Cecuri.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Starts the program as its command line does and waits for the dialog. */
    private void porneste(String... args) throws Exception {
        // Main.main only queues the dialog with invokeLater and returns at once, so the loop polls
        // every 20 ms until a dialog shows.
        Main.main(args);
        dlg = null;
        while (dlg == null) {
            Thread.sleep(20);
            SwingUtilities.invokeAndWait(() -> {
                for (Window w : Window.getWindows()) {
                    // isShowing skips the disposed dialog from an earlier porneste in the same
                    // test.
                    if (w instanceof RindNouFramed && w.isShowing()) {
                        dlg = (RindNouFramed) w;
                    }
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    private <T> T camp(String nume) {
        try {
            // A missing field name ends up as an IllegalStateException.
            java.lang.reflect.Field f = RindNouFramed.class.getDeclaredField(nume);
            f.setAccessible(true);
            return (T) f.get(dlg);
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
    }

    private void scrie(String nume, String text) throws Exception {
        fa(() -> this.<JTextField>camp(nume).setText(text));
    }

    private void completeaza(String... texte) throws Exception {
        // Same order as Cec's fields, so the arguments of completeaza follow the dialog's rows.
        String[] campuri = {"t_simbol_cont", "t_cod_program", "t_cod_angajament", "t_indicator_angajament", "t_explicatii", "t_suma"};
        for (int i = 0; i < campuri.length; i++) {
            scrie(campuri[i], texte[i]);
        }
    }

    /** A mouse click on a field or a button; returns the texts of the error boxes it raised. */
    private List<String> clic(String nume) throws Exception {
        JComponent c = camp(nume);
        return fa(() -> {
            if (c instanceof JButton) {
                ((JButton) c).doClick();
            } else {
                // A single MOUSE_CLICKED at (2,2) is dispatched straight to the component without
                // moving focus, so only its mouse listeners react.
                c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 2, 2, 1, false, MouseEvent.BUTTON1));
            }
        });
    }

    /** Runs a user's action on the event thread, closing each error box it raises. */
    private static List<String> fa(Runnable actiune) throws Exception {
        List<String> mesaje = new ArrayList<>();
        AtomicBoolean gata = new AtomicBoolean();
        // invokeLater is used rather than invokeAndWait because an error box blocks the action
        // until it is closed. The invokeAndWait calls below still get served while a box waits.
        SwingUtilities.invokeLater(() -> {
            try {
                actiune.run();
            } finally {
                gata.set(true);
            }
        });
        while (!gata.get()) {
            Thread.sleep(20);
            SwingUtilities.invokeAndWait(() -> {
                for (Window w : Window.getWindows()) {
                    // Any other showing JDialog is taken to be an option pane whose first content
                    // component is the JOptionPane.
                    if (w.isShowing() && w instanceof JDialog && !(w instanceof RindNouFramed)) {
                        JOptionPane p = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
                        mesaje.add(p.getMessage().toString());
                        // Setting the value closes the box, so the blocked action resumes and gata
                        // can become true.
                        p.setValue(JOptionPane.OK_OPTION);
                    }
                }
            });
        }
        // lets the focus events that the action caused reach their fields
        SwingUtilities.invokeAndWait(() -> { });
        return mesaje;
    }
}
