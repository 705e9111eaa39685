package cecsalmultiplu;

import beans.Cec;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the cheque, shared by the whole program. A row's key is its position, counting from
 * 0. The rows are kept in cecuri.txt in the working directory, one line a row, the six fields of
 * Cec joined by '#', the character the dialog forbids in its fields.
 */
public class Cecuri {

    private static Cecuri instance;
    private final Path fisier = Paths.get("cecuri.txt");
    private final List<Cec> cecuri = new ArrayList<>();

    private Cecuri() {
        try {
            if (Files.exists(fisier)) {
                for (String rind : Files.readAllLines(fisier)) {
                    String[] c = rind.split("#", -1);
                    cecuri.add(new Cec(c[0], c[1], c[2], c[3], c[4], Double.valueOf(c[5])));
                }
            }
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    public static synchronized Cecuri getInstance() {
        if (instance == null) {
            instance = new Cecuri();
        }
        return instance;
    }

    public Cec preia_cec(int crd_ms) {
        return cecuri.get(crd_ms);
    }

    public void adaugaCec(Cec cec) {
        cecuri.add(cec);
        salveaza();
    }

    public void modifica_cec(int crd_ms, Cec cec) {
        cecuri.set(crd_ms, cec);
        salveaza();
    }

    public void sterge_cec(int crd_ms) {
        cecuri.remove(crd_ms);
        salveaza();
    }

    private void salveaza() {
        List<String> rinduri = new ArrayList<>();
        for (Cec c : cecuri) {
            rinduri.add(String.join("#", c.getSimbol_cont(), c.getCod_program(), c.getCod_angajament(),
                    c.getIndicator_angajament(), c.getExplicatii(), c.getSuma().toString()));
        }
        try {
            Files.write(fisier, rinduri);
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }
}
