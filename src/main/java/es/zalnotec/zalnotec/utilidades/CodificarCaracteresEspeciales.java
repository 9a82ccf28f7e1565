/*
 * Converts between an ASCII spelling of Spanish text and its real characters: a double n stands
 * for ñ, a vowel between underscores for that vowel with an accent, and a hyphen for a space. The
 * codificar methods turn the ASCII form into the real one, and the decodificar methods reverse it.
 * One pass replaces only one kind of accented vowel, so codificaTodo and decodificaTodo repeat
 * passes until their detector finds nothing left. codificarTodosCaracteres applies the same
 * repeated encoding to a file's name and renames the file on disk.
 */
package es.zalnotec.zalnotec.utilidades;

import java.io.File;

/**
 * Metodos para codificar y decodificar los caracteres especiales
 */
public class CodificarCaracteresEspeciales {

    /**
     * True when cad still holds any marker the codificar methods replace; it is the stop test for
     * the encoding loops.
     */
    public static boolean hayCaracterEspecial(String cad) {
        boolean caracter = false;
        if ((cad.contains("nn") || (cad.contains("_a_")) || (cad.contains("_e_")) || (cad.contains("_i_")) ||
                (cad.contains("_o_")) || (cad.contains("_u_")) || (cad.contains("-"))))
            caracter = true;
        return caracter;
    }

    public static String codificarNN(String cad) {
        return cad.replaceAll("nn", "ñ");
    }

    public static String codificarAcentos(String cad) {
        String cadena = cad;
        // The else-if chain replaces every occurrence of only the first vowel marker found, so
        // "m_a_t_e_" becomes "mát_e_" and another pass is needed for the rest.
        if (cad.contains("_a_"))
            cadena = cad.replace("_a_", "á");
        else if (cad.contains("_e_"))
            cadena = cad.replace("_e_", "é");
        else if (cad.contains("_i_"))
            cadena = cad.replace("_i_", "í");
        else if (cad.contains("_o_"))
            cadena = cad.replace("_o_", "ó");
        else if (cad.contains("_u_"))
            cadena = cad.replace("_u_", "ú");

        return cadena;
    }

    public static String codificarEspacios(String cad) {
        return cad.replace("-", " ");
    }

    public static String codificarAcentosYNNYEspacios(String cad) {
        String cadena = cad;
        // The tests read the unchanged cad while the replacements build on cadena, so all three
        // steps can apply in one call.
        if (cad.contains("-"))
            cadena = codificarEspacios(cadena);
        if (cad.contains("nn"))
            cadena = codificarNN(cadena);
        if (cad.contains("_a_") || (cad.contains("_e_")) || (cad.contains("_i_")) ||
                (cad.contains("_o_")) || (cad.contains("_u_")))
            cadena = codificarAcentos(cadena);
        return cadena;
    }

    public static boolean codificarTodosCaracteres(String cad) {
        boolean renombrado = false;
        // cad is a file path; only its last name is encoded, the parent directories stay as they are.
        File directorio = new File(cad);
        if (hayCaracterEspecial(directorio.getName())) {
            String datoCodificado = directorio.getName();
            while (hayCaracterEspecial(datoCodificado)) {
                datoCodificado = codificarAcentosYNNYEspacios(datoCodificado);
            }
            // For a bare name, getParentFile returns null, and this constructor then resolves the
            // name on its own.
            File datoCod = new File(directorio.getParentFile(), datoCodificado);
            // False is returned both when the name had no markers and when renameTo fails.
            renombrado = directorio.renameTo(datoCod);
        }
        return renombrado;
    }

    public static String codificaTodo(String cad) {
        // Trace: in one pass "cami_o_n-anno" becomes "cami_o_n anno", then "cami_o_n año", then
        // "camión año", and the loop stops; the do-while always runs at least once.
        do {
            cad = CodificarCaracteresEspeciales.codificarAcentosYNNYEspacios(cad);
        } while (CodificarCaracteresEspeciales.hayCaracterEspecial(cad));
        return cad;
    }

    public static String decodificarEspacios(String cad) {
        return cad.replace(" ", "-");
    }

    public static String decodificarNN(String cad) {
        return cad.replaceAll("ñ", "nn");
    }

    public static String decodificarAcentos(String cad) {
        String cadena = cad;
        // Mirrors codificarAcentos: only one accented vowel kind is replaced per call.
        if (cad.contains("á"))
            cadena = cad.replace("á", "_a_");
        else if (cad.contains("é"))
            cadena = cad.replace("é", "_e_");
        else if (cad.contains("í"))
            cadena = cad.replace("í", "_i_");
        else if (cad.contains("ó"))
            cadena = cad.replace("ó", "_o_");
        else if (cad.contains("ú"))
            cadena = cad.replace("ú", "_u_");
        return cadena;
    }

    public static String decodificarAcentosYNNYEspacios(String cad) {
        String cadena = cad;
        if (cad.contains(" "))
            cadena = decodificarEspacios(cadena);
        if (cad.contains("ñ"))
            cadena = decodificarNN(cadena);
        if ((cad.contains("á")) || (cad.contains("é")) || (cad.contains("í")) ||
                (cad.contains("ó")) || (cad.contains("ú")))
            cadena = decodificarAcentos(cadena);
        return cadena;
    }

    /**
     * Stop test for decodificaTodo, covering exactly the characters the decodificar methods
     * replace.
     */
    public static boolean hayCaracterEspecialDeco(String cad) {
        boolean caracter = false;
        if ((cad.contains("ñ") || (cad.contains("á")) || (cad.contains("é")) || (cad.contains("í")) ||
                (cad.contains("ó")) || (cad.contains("ú")) || (cad.contains(" "))))
            caracter = true;
        return caracter;
    }

    public static String decodificaTodo(String cad) {
        // Example: "máté" needs two passes, "m_a_té" then "m_a_t_e_".
        do {
            cad = CodificarCaracteresEspeciales.decodificarAcentosYNNYEspacios(cad);
        } while (CodificarCaracteresEspeciales.hayCaracterEspecialDeco(cad));
        return cad;
    }

}
