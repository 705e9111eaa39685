/*
 * Holds one row of the cheque as six values that are set once by the constructor and then only
 * read back. Cecuri stores rows of this type and writes their fields to cecuri.txt in this order.
 */
package beans;

/**
 * One row of a multiple CEC, in the order of the dialog's fields.
 */
public class Cec {

    private final String simbol_cont;
    private final String cod_program;
    private final String cod_angajament;
    private final String indicator_angajament;
    private final String explicatii;
    /**
     * Kept as a Double, whose toString is what Cecuri writes, so 7 is stored as "7.0" and ten
     * million as "1.0E7".
     */
    private final Double suma;

    public Cec(String simbol_cont, String cod_program, String cod_angajament, String indicator_angajament, String explicatii, Double suma) {
        this.simbol_cont = simbol_cont;
        this.cod_program = cod_program;
        this.cod_angajament = cod_angajament;
        this.indicator_angajament = indicator_angajament;
        this.explicatii = explicatii;
        this.suma = suma;
    }

    public String getSimbol_cont() {
        return simbol_cont;
    }

    public String getCod_program() {
        return cod_program;
    }

    public String getCod_angajament() {
        return cod_angajament;
    }

    public String getIndicator_angajament() {
        return indicator_angajament;
    }

    public String getExplicatii() {
        return explicatii;
    }

    public Double getSuma() {
        return suma;
    }
}
