package cecsalmultiplu;

import gui.RindNouFramed;

public class Main {

    /**
     * "ADAUGA" while the dialog adds a row, "MODIF/STERG" while it changes or deletes one.
     */
    public static String STARE_CEC;

    /**
     * With no argument this opens the dialog to add a row; with a row's key, to change or delete
     * that row. The program ends when the dialog closes.
     */
    public static void main(String[] args) {
        java.awt.EventQueue.invokeLater(() -> {
            if (args.length == 0) {
                STARE_CEC = "ADAUGA";
                new RindNouFramed(null, true).setVisible(true);
            } else {
                STARE_CEC = "MODIF/STERG";
                new RindNouFramed(null, true, Integer.parseInt(args[0])).setVisible(true);
            }
        });
    }

    /**
     * This takes the Romanian diacritics off a field's text and leaves everything else as typed.
     * The cheque is printed in iText's standard Times Roman, which has no ă, ș or ț, and lat_cimp
     * measures the explanation in that font.
     */
    public static String replaceregexp(String text) {
        return text.replaceAll("[ăâ]", "a").replaceAll("[ĂÂ]", "A").replaceAll("î", "i").replaceAll("Î", "I")
                .replaceAll("[șş]", "s").replaceAll("[ȘŞ]", "S").replaceAll("[țţ]", "t").replaceAll("[ȚŢ]", "T");
    }
}
