/*
 * A modal Swing dialog for entering, editing or deleting one row that is held in the shared
 * `Cecuri.getInstance()` store. The row has an account symbol, program code, commitment code,
 * commitment indicator, explanation text and a positive amount. The two-argument constructor opens
 * an empty form with the delete button disabled. The constructor that takes `prd_ms` loads the row
 * at that position through `preia_cec`. While the user clicks from field to field, `valid_camp`
 * checks the field named in `rd_ant`, which is the one last entered by a mouse click, and reports
 * failure through `schimb_valid`. "Salvez rind" reruns the field check, then runs the full check
 * in `validare_slv`, rejects any '#' character, and then adds or modifies the row depending on
 * `Main.STARE_CEC`. "Sterg rind" deletes the row only when `Main.STARE_CEC` is "MODIF/STERG".
 */
package gui;

import beans.Cec;

import cecsalmultiplu.Cecuri;
import cecsalmultiplu.Main;

import com.itextpdf.text.Font;

import java.math.BigDecimal;

import javax.swing.JOptionPane;

public class RindNouFramed extends javax.swing.JDialog {

    /**
     * Position of the row being edited, passed to `Cecuri.getInstance()` for loading, modifying
     * and deleting; the two-argument constructor leaves it at 0.
     */
    private int prd_ms;
    /**
     * Name of the text field whose value `valid_camp` checks next; it is set by the mouse-click
     * handlers and reset to the failing field after an error, and it starts at the account field
     * because that field is first on the form.
     */
    private String rd_ant = "t_simbol_cont";
    
    /**
     * Result flag of the last `valid_camp` call: reset to "NU" on entry and set to "DA" by every
     * failure branch, so the mouse-click handlers know not to move `rd_ant` to the clicked field.
     */
    private String schimb_valid="NU";

    /**
     * Creates new form RindNouFramed
     */
    public RindNouFramed(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // The empty form has no loaded row to delete, so the delete button is turned off and
        // `prd_ms` keeps its default of 0.
        this.b_sterg_rind.setEnabled(false);
    }

    /**
     * Edit form: stores the row position, builds the widgets, then fills them from the stored row;
     * the delete button stays enabled here.
     */
    public RindNouFramed(java.awt.Frame parent, boolean modal, int prd_ms) {
        super(parent, modal);
        this.prd_ms = prd_ms;
        initComponents();
        // Must run after `initComponents`, because it writes into text fields that
        // `initComponents` creates.
        preia_cec(prd_ms);
    }

    /**
     * Copies each text property of the stored row at position `crd_ms` into its matching field, so
     * the user starts from the saved values.
     */
    private void preia_cec(int crd_ms) {

        Cec cec_prel = Cecuri.getInstance().preia_cec(crd_ms);

        t_simbol_cont.setText(cec_prel.getSimbol_cont());
        t_cod_program.setText(cec_prel.getCod_program());
        t_cod_angajament.setText(cec_prel.getCod_angajament());
        t_indicator_angajament.setText(cec_prel.getIndicator_angajament());
        t_explicatii.setText(cec_prel.getExplicatii());
        // Goes through `BigDecimal` so that a large amount is shown in positional digits rather
        // than exponent notation.
        t_suma.setText(BigDecimal.valueOf(cec_prel.getSuma()).toPlainString());

    }

    /**
     * Checks the explanation text and returns true only if it fits; each failure shows its own
     * error dialog and returns false, leaving focus handling to the caller. Character count is
     * checked first, then the printed width, so a text of 90 or fewer characters can still fail
     * when its glyphs are wide.
     */
    private boolean lat_cimp(String explics) {

        int lcarc = explics.length();
        if (lcarc > 90) {
            JOptionPane.showMessageDialog(null, "Lungimea explicatii de maxim 90 caractere", "Eroare", JOptionPane.ERROR_MESSAGE);
            return false;
        }

        // printed width of the text in Times Roman bold 8pt
        Font BOLD = new Font(Font.FontFamily.TIMES_ROMAN, 8, Font.BOLD);
        // `getWidthPoint` sums the glyph widths of the whole string at the computed font size,
        // giving a length in PDF points.
        float lpointexplic = BOLD.getCalculatedBaseFont(true).getWidthPoint(explics, BOLD.getCalculatedSize());
        // Anything wider than 316 points is rejected, and the measured width is shown in the
        // dialog title so the user can see by how much it overflows.
        if (lpointexplic > 316) {
            JOptionPane.showMessageDialog(null, "Campul are latimea prea mare", lpointexplic + " > 316", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;
    }

    /**
     * Creates every widget, wires each text field to a mouse-click handler and, except for the
     * amount, a focus-lost handler, lays them out with `GroupLayout`, and sizes the dialog.
     */
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        t_simbol_cont = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        t_cod_program = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        t_cod_angajament = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        t_indicator_angajament = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        t_explicatii = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        t_suma = new javax.swing.JTextField();
        b_adauga_rind = new javax.swing.JButton();
        b_sterg_rind = new javax.swing.JButton();
        b_abandon = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Adaugare-modificare-stergere rinduri cec multiplu");

        jLabel1.setText("Simbol cont");

        // The click handler is where field validation happens; the focus-lost handler only passes
        // the text through `Main.replaceregexp`.
        t_simbol_cont.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                t_simbol_contMouseClicked(evt);
            }
        });
        t_simbol_cont.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                t_simbol_contFocusLost(evt);
            }
        });

        jLabel4.setText("Cod program");

        t_cod_program.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                t_cod_programMouseClicked(evt);
            }
        });
        t_cod_program.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                t_cod_programFocusLost(evt);
            }
        });

        jLabel5.setText("Cod angajament");

        t_cod_angajament.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                t_cod_angajamentMouseClicked(evt);
            }
        });
        t_cod_angajament.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                t_cod_angajamentFocusLost(evt);
            }
        });

        jLabel6.setText("Indicator angajament");

        t_indicator_angajament.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                t_indicator_angajamentMouseClicked(evt);
            }
        });
        t_indicator_angajament.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                t_indicator_angajamentFocusLost(evt);
            }
        });

        jLabel3.setText("Explicatii");

        t_explicatii.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                t_explicatiiMouseClicked(evt);
            }
        });
        t_explicatii.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                t_explicatiiFocusLost(evt);
            }
        });

        jLabel2.setText("Suma");

        // The amount field gets only a click handler, so its text is never passed through
        // `Main.replaceregexp`.
        t_suma.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                t_sumaMouseClicked(evt);
            }
        });

        b_adauga_rind.setText("Salvez rind");
        b_adauga_rind.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                b_adauga_rindActionPerformed(evt);
            }
        });

        b_sterg_rind.setText("Sterg rind");
        b_sterg_rind.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                b_sterg_rindActionPerformed(evt);
            }
        });

        b_abandon.setText("Abandon");
        b_abandon.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                b_abandonActionPerformed(evt);
            }
        });

        // Horizontal layout: the labels sit in left columns, the explanation field stretches from
        // its 585 preferred width, and the three buttons form one row that starts 162 pixels in.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabel6)
                                    .addComponent(jLabel3)
                                    .addComponent(jLabel2)
                                    .addComponent(jLabel5))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(t_explicatii, javax.swing.GroupLayout.DEFAULT_SIZE, 585, Short.MAX_VALUE)
                                    .addGroup(layout.createSequentialGroup()
                                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                            .addComponent(t_suma, javax.swing.GroupLayout.DEFAULT_SIZE, 132, Short.MAX_VALUE)
                                            .addComponent(t_cod_angajament, javax.swing.GroupLayout.PREFERRED_SIZE, 131, javax.swing.GroupLayout.PREFERRED_SIZE)
                                            .addComponent(t_indicator_angajament, javax.swing.GroupLayout.PREFERRED_SIZE, 59, javax.swing.GroupLayout.PREFERRED_SIZE))
                                        .addGap(0, 453, Short.MAX_VALUE))))
                            .addGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabel1)
                                    .addComponent(jLabel4))
                                .addGap(45, 45, 45)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(t_simbol_cont, javax.swing.GroupLayout.PREFERRED_SIZE, 145, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(t_cod_program, javax.swing.GroupLayout.PREFERRED_SIZE, 114, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addGap(91, 91, 91))))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(162, 162, 162)
                        .addComponent(b_adauga_rind)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(b_sterg_rind)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(b_abandon)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(55, 55, 55)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(t_simbol_cont, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel4)
                    .addComponent(t_cod_program, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel5)
                    .addComponent(t_cod_angajament, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(9, 9, 9)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel6)
                    .addComponent(t_indicator_angajament, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(14, 14, 14)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(t_explicatii, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(t_suma, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addGap(53, 53, 53)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(b_adauga_rind)
                    .addComponent(b_abandon)
                    .addComponent(b_sterg_rind))
                .addContainerGap(97, Short.MAX_VALUE))
        );

        java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        // Centres a fixed 720×433 window; on a 1920×1080 screen x = (1920−720)/2 = 600 and y =
        // (1080−433)/2 = 323.
        setBounds((screenSize.width-720)/2, (screenSize.height-433)/2, 720, 433);
    }

    /**
     * Validates only the field named in `rd_ant`, showing an error, refocusing the failing field
     * and setting `schimb_valid` to "DA" on failure. The blocks are separate `if`s checked in
     * order, so a block that changes `rd_ant` can cause a later block to run in the same call.
     */
    private void valid_camp() {
       // Cleared first so a success leaves "NU", and a failure from an earlier call does not carry
       // over.
       schimb_valid="NU";
        // An account longer than 15 characters shows the length error and is not parsed; a length
        // of exactly 15 goes on to the digit check below.
        if (rd_ant.equalsIgnoreCase("t_simbol_cont")) {

            try {
                if (t_simbol_cont.getText().length() > 15) {

                    JOptionPane.showMessageDialog(null, "Lungimea contului este de maxim 15 caractere", "Eroare", JOptionPane.ERROR_MESSAGE);
                    rd_ant = "t_simbol_cont";
                    schimb_valid="DA";
                    t_simbol_cont.requestFocus();
                }

                // `substring(9, 11)` takes the 10th and 11th characters, which exist only because
                // the length is exactly 15; any non-numeric pair lands in the catch below.
                if (t_simbol_cont.getText().length() == 15) {
                    // throws if the title digits in the account are not numeric
                    Integer.parseInt(t_simbol_cont.getText().substring(9, 11));
                }

            } catch (Exception ex) {
                JOptionPane.showMessageDialog(null, "Eroare completare cont", "Eroare", JOptionPane.ERROR_MESSAGE);
                rd_ant = "t_simbol_cont";
                schimb_valid="DA";
                t_simbol_cont.requestFocus();
            }
        }
        // The commitment code is upper-cased in place, and it may be empty or exactly 11
        // characters; 5 characters, for example, fails.
        if (rd_ant.equalsIgnoreCase("t_cod_angajament")) {
            t_cod_angajament.setText(t_cod_angajament.getText().toUpperCase());
            if (t_cod_angajament.getText().length() != 0 && t_cod_angajament.getText().length() != 11) {

                JOptionPane.showMessageDialog(null, "Lungimea COD ANGAJAMENT trebuie sa fie de 11 caractere", "Eroare", JOptionPane.ERROR_MESSAGE);
                rd_ant = "t_cod_angajament";
                schimb_valid="DA";
                t_cod_angajament.requestFocus();
            }
            // Sets `rd_ant` to the program field, so the program-code block below also runs in
            // this same call and may show its own length error as well.
            if (t_cod_program.getText().length() == 0 && t_cod_angajament.getText().length() != 0) {

                JOptionPane.showMessageDialog(null, "Completati COD PROGRAM daca cod angajament este completat", "Eroare", JOptionPane.ERROR_MESSAGE);
                rd_ant = "t_cod_program";
                schimb_valid="DA";
                t_cod_program.requestFocus();
            }
        }

        // When the account is too long, focus goes back to the account field with no message,
        // before the program code is checked at all.
        if (rd_ant.equalsIgnoreCase("t_cod_program")) {
            if (t_simbol_cont.getText().length() > 15) {
                rd_ant = "t_simbol_cont";
                schimb_valid="DA";
                t_simbol_cont.requestFocus();
                return;
            }

            // Exactly 10 characters is required, with no empty option, unlike the commitment code
            // and indicator.
            if (t_cod_program.getText().length() != 10) {
                JOptionPane.showMessageDialog(null, "Lungimea COD PROGRAM trebuie sa fie de 10 caractere, 0000000000 - daca IP nu are buget aprobat cu programe ", "Eroare", JOptionPane.ERROR_MESSAGE);
                rd_ant = "t_cod_program";
                schimb_valid="DA";
                t_cod_program.requestFocus();
            }
        }

        // The indicator is upper-cased, and parsing the account digits inside this `try` means a
        // malformed account surfaces here as an indicator error.
        if (rd_ant.equalsIgnoreCase("t_indicator_angajament")) {

            try {

                t_indicator_angajament.setText(t_indicator_angajament.getText().toUpperCase());
                // The indicator is required only when all of these hold: the account is 15
                // characters, its two digits at positions 9–10 are not 10, the commitment code is
                // 11 characters, the indicator is empty, and the code is neither all Z nor all Y.
                // For example, with digits 20 and code "ABC12345678" an empty indicator fails,
                // while with digits 10 it passes.
                if (t_simbol_cont.getText().length() == 15 && Integer.parseInt(t_simbol_cont.getText().substring(9, 11)) != 10 && t_cod_angajament.getText().length() == 11 && t_indicator_angajament.getText().length() == 0
                        && (t_cod_angajament.getText().equalsIgnoreCase("ZZZZZZZZZZZ")) == false && (t_cod_angajament.getText().equalsIgnoreCase("YYYYYYYYYYY")) == false) {
                    JOptionPane.showMessageDialog(null, "Completeaza INDICATOR ANGAJAMENT,daca CA completat si CP completat si titlul din CONT diferit de 10 ", "Eroare", JOptionPane.ERROR_MESSAGE);
                    rd_ant = "t_indicator_angajament";
                    schimb_valid="DA";
                    t_indicator_angajament.requestFocus();
                    return;
                }
                // An all-Z or all-Y commitment code wipes the indicator; any other code allows an
                // empty or 3-character indicator.
                if (t_cod_angajament.getText().equalsIgnoreCase("ZZZZZZZZZZZ") || t_cod_angajament.getText().equalsIgnoreCase("YYYYYYYYYYY")) {

                    t_indicator_angajament.setText("");
                } else {
                    if (t_indicator_angajament.getText().length() != 0 && t_indicator_angajament.getText().length() != 3) {

                        JOptionPane.showMessageDialog(null, "Lungimea INDICATOR ANGAJAMENT trebuie sa fie de 3 caractere", "Eroare", JOptionPane.ERROR_MESSAGE);
                        rd_ant = "t_indicator_angajament";
                        schimb_valid="DA";
                        t_indicator_angajament.requestFocus();
                    }
                }
            } catch (Exception e) {
                // Reached when the account's digit pair is not numeric, since that is the only
                // parse in this block.
                JOptionPane.showMessageDialog(null, "EROARE COMPLETARE INDICATOR ANGAJAMENT ", "Eroare", JOptionPane.ERROR_MESSAGE);
                rd_ant = "t_indicator_angajament";
                schimb_valid="DA";
                t_indicator_angajament.requestFocus();
            }

        }

        // An empty explanation fails before the width check, so `lat_cimp` never sees an empty
        // string here.
        if (rd_ant.equalsIgnoreCase("t_explicatii")) {
            if (t_explicatii.getText().length() == 0) {

                JOptionPane.showMessageDialog(null, "Completati campul explicatii", "Eroare", JOptionPane.ERROR_MESSAGE);
                rd_ant = "t_explicatii";
                schimb_valid="DA";
                t_explicatii.requestFocus();
                return;
            }

            // The width is measured on the trimmed text, so leading and trailing spaces do not
            // count against the limit.
            if (lat_cimp(t_explicatii.getText().trim()) == false) {
                rd_ant = "t_explicatii";
                schimb_valid="DA";
                t_explicatii.requestFocus();
                return;
            }
        }

        // Checks run in order: blank, then not a number, then not positive, then too long after
        // formatting; each one returns so only one message shows.
        if (rd_ant.equalsIgnoreCase("t_suma")) {
            if (t_suma.getText().trim().length() == 0) {

                JOptionPane.showMessageDialog(null, "Completati suma!!", "Eroare", JOptionPane.ERROR_MESSAGE);
                rd_ant = "t_suma";
                schimb_valid="DA";
                t_suma.requestFocus();
                return;
            }

            try {
                Double.parseDouble(t_suma.getText().trim());
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(null, "Eroare completare suma", "Eroare", JOptionPane.ERROR_MESSAGE);
                rd_ant = "t_suma";
                schimb_valid="DA";
                t_suma.requestFocus();
                return;
            }

            // Zero and negative values are both rejected, so "0.00" and "-5" fail here.
            if (Double.parseDouble(t_suma.getText().trim()) <= 0) {

                JOptionPane.showMessageDialog(null, "Suma sa fie mai mare ca zero", "Eroare", JOptionPane.ERROR_MESSAGE);
                rd_ant = "t_suma";
                schimb_valid="DA";
                t_suma.requestFocus();
                return;
            }

            // The amount is rewritten to two decimals with half-even rounding: "12.345" becomes
            // 12.34 because 4 is even, "12.355" becomes 12.36, and "7" becomes "7.00".
            Double sc = Double.parseDouble(t_suma.getText().trim());
            sc = sc * 100 / 100;
            BigDecimal tbigdsc = BigDecimal.valueOf(sc);
            tbigdsc = tbigdsc.setScale(2, BigDecimal.ROUND_HALF_EVEN);
            t_suma.setText(tbigdsc.toPlainString());
            // Measured after formatting: "1234567890123.4" becomes "1234567890123.40", which is 16
            // characters and is rejected.
            if (t_suma.getText().length() > 15) {
                JOptionPane.showMessageDialog(null, "Lungimea cimpului suma e de maxim 15 caractere", "Eroare", JOptionPane.ERROR_MESSAGE);
                rd_ant = "t_suma";
                schimb_valid="DA";
                t_suma.requestFocus();
                return;
            }
        }
    }

    /**
     * Full check before saving, covering every field in form order regardless of `rd_ant`, and
     * stopping at the first failure with a message, refocus and a false return. It also updates
     * `rd_ant` and `schimb_valid` so the click handlers resume at the failing field.
     */
    private boolean validare_slv() {
        // Upper-casing is done up front, so the all-Z/all-Y comparison and the saved row both use
        // upper-case codes.
        t_cod_angajament.setText(t_cod_angajament.getText().toUpperCase());
        t_simbol_cont.setText(t_simbol_cont.getText().toUpperCase());
        t_cod_program.setText(t_cod_program.getText().toUpperCase());
        t_indicator_angajament.setText(t_indicator_angajament.getText().toUpperCase());
        if (t_simbol_cont.getText().length() > 15) {
            JOptionPane.showMessageDialog(null, "Lungimea contului trebuie sa fie de 15 caractere", "Eroare", JOptionPane.ERROR_MESSAGE);
            rd_ant = "t_simbol_cont";
            schimb_valid="DA";
            t_simbol_cont.requestFocus();

            return false;
        }

        // Must come before the indicator rule at 475, which parses the same two characters without
        // a `try`; the rule relies on this check having already proved them numeric.
        try {
            if (t_simbol_cont.getText().length() == 15) Integer.parseInt(t_simbol_cont.getText().substring(9, 11));
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, "Eroare completare cont", "Eroare", JOptionPane.ERROR_MESSAGE);
            rd_ant = "t_simbol_cont";
            schimb_valid="DA";
            t_simbol_cont.requestFocus();
            return false;
        }

        // Because the program code must be exactly 10 characters, the later "code present but
        // program empty" check cannot fail after this point.
        if (t_cod_program.getText().length() != 10) {
            JOptionPane.showMessageDialog(null, "Lungimea COD PROGRAM trebuie sa fie de 10 caractere, 0000000000 -daca IP nu are buget aprobat cu programe ", "Eroare", JOptionPane.ERROR_MESSAGE);
            rd_ant = "t_cod_program";
            schimb_valid="DA";
            t_cod_program.requestFocus();
            return false;
        }

        if (t_cod_angajament.getText().length() != 0 && t_cod_angajament.getText().length() != 11) {
            JOptionPane.showMessageDialog(null, "Lungimea COD ANGAJAMENT trebuie sa fie de 11 caractere", "Eroare", JOptionPane.ERROR_MESSAGE);
            rd_ant = "t_cod_angajament";
            schimb_valid="DA";
            t_cod_angajament.requestFocus();
            return false;
        }
        if (t_cod_program.getText().length() == 0 && t_cod_angajament.getText().length() != 0) {
            JOptionPane.showMessageDialog(null, "Completati COD PROGRAM daca cod angajament este completat", "Eroare", JOptionPane.ERROR_MESSAGE);
            rd_ant = "t_cod_program";
            schimb_valid="DA";
            t_cod_program.requestFocus();
            return false;
        }

        if (t_indicator_angajament.getText().length() != 3 && t_indicator_angajament.getText().length() != 0) {
            JOptionPane.showMessageDialog(null, "Lungimea INDICATOR ANGAJAMENT trebuie sa fie de 3 caractere", "Eroare", JOptionPane.ERROR_MESSAGE);
            rd_ant = "t_indicator_angajament";
            schimb_valid="DA";
            t_indicator_angajament.requestFocus();
            return false;
        }

        // The same conditional-indicator rule as in `valid_camp`, but with a shorter message.
        if (t_simbol_cont.getText().length() == 15 && Integer.parseInt(t_simbol_cont.getText().substring(9, 11)) != 10 && t_cod_angajament.getText().length() == 11 && t_indicator_angajament.getText().length() == 0
                && (t_cod_angajament.getText().equalsIgnoreCase("ZZZZZZZZZZZ")) == false && (t_cod_angajament.getText().equalsIgnoreCase("YYYYYYYYYYY")) == false) {
            JOptionPane.showMessageDialog(null, "Completeaza INDICATOR ANGAJAMENT ", "Eroare", JOptionPane.ERROR_MESSAGE);
            rd_ant = "t_indicator_angajament";
            schimb_valid="DA";
            t_indicator_angajament.requestFocus();
            return false;
        }

        if (t_explicatii.getText().length() == 0) {

            JOptionPane.showMessageDialog(null, "Completati campul explicatii", "Eroare", JOptionPane.ERROR_MESSAGE);
            rd_ant = "t_explicatii";
            schimb_valid="DA";
            t_explicatii.requestFocus();

            return false;
        }

        // Shares the 90-character and 316-point limits with the field check, so both paths accept
        // the same explanation texts.
        if (lat_cimp(t_explicatii.getText().trim()) == false) {
            rd_ant = "t_explicatii";
            schimb_valid="DA";
            t_explicatii.requestFocus();
            return false;
        }

        if (t_suma.getText().trim().length() == 0) {

            JOptionPane.showMessageDialog(null, "Completati suma!!", "Eroare", JOptionPane.ERROR_MESSAGE);
            rd_ant = "t_suma";
            schimb_valid="DA";
            t_suma.requestFocus();

            return false;
        }

        try {
            Double.parseDouble(t_suma.getText().trim());
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, "Eroare completare suma", "Eroare", JOptionPane.ERROR_MESSAGE);
            rd_ant = "t_suma";
            schimb_valid="DA";
            t_suma.requestFocus();
            return false;
        }

        if (Double.parseDouble(t_suma.getText().trim()) <= 0) {

            JOptionPane.showMessageDialog(null, "Suma sa fie mai mare ca zero", "Eroare", JOptionPane.ERROR_MESSAGE);

            rd_ant = "t_suma";
            schimb_valid="DA";
            t_suma.requestFocus();
            return false;
        }

        // Measures the raw, untrimmed text; the two-decimal form is applied only if `valid_camp`
        // ran its amount block just before.
        if (t_suma.getText().length() > 15) {
            JOptionPane.showMessageDialog(null, "Lungimea cimpului suma e de maxim 15 caractere", "Eroare", JOptionPane.ERROR_MESSAGE);
            rd_ant = "t_suma";
            schimb_valid="DA";
            t_suma.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * The dialog closes only if every check passes; any failure returns early and keeps the dialog
     * open.
     */
    private void b_adauga_rindActionPerformed(java.awt.event.ActionEvent evt) {
        // Its result is not used, but when `rd_ant` is "t_suma" it reformats the amount to two
        // decimals before `validare_slv` measures its length.
        valid_camp();
        if (validare_slv() == false) return;
        
        // The '#' check covers every field: account, program, commitment code, indicator,
        // explanations and amount text.
        String sirrind = t_simbol_cont.getText() + t_cod_program.getText() + t_cod_angajament.getText() + t_indicator_angajament.getText() + t_explicatii.getText() + t_suma.getText();
        // '#' is rejected in the concatenation of all field texts, so one '#' anywhere blocks the
        // save.
        if (sirrind.indexOf("#") >= 0) {
            JOptionPane.showMessageDialog(null, "Cimpurile contin caracterul # care este interzis ", "Eroare", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // Parsing is sure to succeed here because `validare_slv` has already parsed the trimmed
        // text.
        Double dsuma=Double.parseDouble(t_suma.getText().trim());
        // "ADAUGA" appends a new row; every other value of `Main.STARE_CEC` replaces the row at
        // `prd_ms`.
        if (Main.STARE_CEC.equals("ADAUGA")) {
            Cecuri.getInstance().adaugaCec(new Cec
            (t_simbol_cont.getText(),t_cod_program.getText(),
                    t_cod_angajament.getText(),t_indicator_angajament.getText(),t_explicatii.getText(),dsuma));
        } else {
            Cec cecm= new Cec
            (t_simbol_cont.getText(),t_cod_program.getText(),
                    t_cod_angajament.getText(),t_indicator_angajament.getText(),t_explicatii.getText(),dsuma);
            // With the two-argument constructor `prd_ms` is still 0, so this path targets position
            // 0.
            slv_rd_mdf(this.prd_ms,cecm);
        }

        // Closing happens only after the store call returns, and the close setting releases the
        // window resources.
        this.dispose();

    }

    /**
     * Passes the edited row and its position to the store, leaving the index unchanged.
     */
    private void slv_rd_mdf(int prd_ms,Cec cecm) {
        Cecuri.getInstance().modifica_cec(prd_ms, cecm);
    }

    private void b_sterg_rindActionPerformed(java.awt.event.ActionEvent evt) {
        // In any other mode the click does nothing and the dialog stays open.
        if (Main.STARE_CEC.equals("MODIF/STERG")) {
            Cecuri.getInstance().sterge_cec(this.prd_ms);
            
            this.dispose();
        }
    }

    /**
     * Closes without touching the store, so unsaved edits are dropped.
     */
    private void b_abandonActionPerformed(java.awt.event.ActionEvent evt) {
        this.dispose();

    }

    /**
     * Each click handler first validates the field entered before, named in `rd_ant`; only on
     * success does it record the clicked field as the one to check next. Moving with the keyboard
     * does not update `rd_ant`.
     */
    private void t_simbol_contMouseClicked(java.awt.event.MouseEvent evt) {
        valid_camp();
        // On failure `rd_ant` already names the failing field, so the next click checks it again.
        if(schimb_valid.equalsIgnoreCase("DA"))  return;
        
    rd_ant="t_simbol_cont";    
    }

    private void t_cod_programMouseClicked(java.awt.event.MouseEvent evt) {
        valid_camp();
        if(schimb_valid.equalsIgnoreCase("DA")) return;
    rd_ant="t_cod_program";    
    }

    private void t_cod_angajamentMouseClicked(java.awt.event.MouseEvent evt) {
        valid_camp();
        if(schimb_valid.equalsIgnoreCase("DA")) return;
    rd_ant="t_cod_angajament";    
    }

    private void t_indicator_angajamentMouseClicked(java.awt.event.MouseEvent evt) {
        valid_camp();
        if(schimb_valid.equalsIgnoreCase("DA")) return;
    rd_ant="t_indicator_angajament";    
    }

    private void t_explicatiiMouseClicked(java.awt.event.MouseEvent evt) {
        valid_camp();
        if(schimb_valid.equalsIgnoreCase("DA")) return;
    rd_ant="t_explicatii";    
    }

    private void t_sumaMouseClicked(java.awt.event.MouseEvent evt) {
        valid_camp();
        if(schimb_valid.equalsIgnoreCase("DA")) return;
    rd_ant="t_suma";    
    }

    /**
     * Each focus-lost handler writes back the text returned by `Main.replaceregexp`, which then
     * becomes the text that validation and saving read.
     */
    private void t_simbol_contFocusLost(java.awt.event.FocusEvent evt) {
    t_simbol_cont.setText(Main.replaceregexp(t_simbol_cont.getText()));
    }

    private void t_cod_programFocusLost(java.awt.event.FocusEvent evt) {
    t_cod_program.setText(Main.replaceregexp(t_cod_program.getText()));
    }

    private void t_cod_angajamentFocusLost(java.awt.event.FocusEvent evt) {
    t_cod_angajament.setText(Main.replaceregexp(t_cod_angajament.getText()));
    }

    private void t_indicator_angajamentFocusLost(java.awt.event.FocusEvent evt) {
    t_indicator_angajament.setText(Main.replaceregexp(t_indicator_angajament.getText()));
    }

    private void t_explicatiiFocusLost(java.awt.event.FocusEvent evt) {
    t_explicatii.setText(Main.replaceregexp(t_explicatii.getText()));
    }


    /**
     * Action buttons: save runs the checks, delete acts only in "MODIF/STERG" mode, and abandon
     * just closes the dialog.
     */
    private javax.swing.JButton b_abandon;
    private javax.swing.JButton b_adauga_rind;
    private javax.swing.JButton b_sterg_rind;

    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    /**
     * Editable row fields; their current text is the only source the validation methods and the
     * saved `Cec` read.
     */
    private javax.swing.JTextField t_cod_angajament;
    private javax.swing.JTextField t_cod_program;
    private javax.swing.JTextField t_explicatii;
    private javax.swing.JTextField t_indicator_angajament;
    private javax.swing.JTextField t_simbol_cont;
    private javax.swing.JTextField t_suma;

}
