package fr.brimetix.android.base.util;

/**
 *
 * Tags pour filtrer les logs
 *
 */
public class LogTags {

    /**
     * Construit un tag de log à partir du nom de la classe
     * @param clazz La classe de l'objet
     * @return tag pour filtrer les log
     */
    public static String tagFor(Class clazz) {
        final String cn = clazz.getSimpleName();
        // Names over 19 characters keep only their first 18: AmazonDialogFragment gives
        // "mcj_AmazonDialogFragme".
        if (cn.length() > 19) {
            return "mcj_" + cn.substring(0, 18);
        } else {
            return "mcj_" + cn;
        }
    }

}
