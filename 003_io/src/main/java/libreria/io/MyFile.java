package libreria.io;

import java.io.File;

/**
 * Utilita' sui nomi dei file.
 */
public class MyFile {

	/**
	 * @return il nome del file senza cartella e senza l'ultima estensione ("/dir/forn01.txt" &rarr; "forn01")
	 */
	public static String getNameLessExtension(File file) {
		String nome = file.getName();
		int punto = nome.lastIndexOf('.');
		// Using punto > 0 keeps names that start with a dot whole, so ".profile" stays ".profile".
		// Only the last extension is removed: "a.tar.gz" becomes "a.tar".
		return (punto > 0) ? nome.substring(0, punto) : nome;
	}

}
