package libreria.lang;

/**
 * Utilita' sulle stringhe.
 */
public class MyString {

	/**
	 * @return true se la stringa non e' vuota ed e' composta solo di cifre
	 */
	public static boolean isDigit(String s) {
		if (s == null || s.length() == 0)
			return false;
		for (int i = 0; i < s.length(); i++) {
			// Character.isDigit also accepts non-ASCII Unicode digits, not only 0-9.
			if (!Character.isDigit(s.charAt(i)))
				return false;
		}
		return true;
	}

}
