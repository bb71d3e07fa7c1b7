package jalbelix;

import java.io.Serializable;

/**
 * Matrice densa di double. I coefficienti dei modelli sono salvati come oggetti serializzati di
 * questa classe, per cui serialVersionUID e campi non vanno cambiati.
 */
public class Matrice implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Public, yet they must agree with the size of elementi, which only the constructor sets; the
	 * index checks rely on them.
	 */
	public int righe;
	public int colonne;
	private double[][] elementi;

	/**
	 * Crea una matrice di zeri; dimensioni negative non sono ammesse.
	 */
	public Matrice(int righe, int colonne) throws DimensioneMatriceErrataException {
		// Zero dimensions are allowed and give an empty matrix.
		if (righe < 0 || colonne < 0)
			throw new DimensioneMatriceErrataException();
		this.righe = righe;
		this.colonne = colonne;
		elementi = new double[righe][colonne];
	}

	public double elementAt(int riga, int colonna) throws IndiceRigaMatriceOutOfRange, IndiceColonnaMatriceOutOfRange {
		controllaIndici(riga, colonna);
		return elementi[riga][colonna];
	}

	public void setElementAt(int riga, int colonna, double valore) throws IndiceRigaMatriceOutOfRange, IndiceColonnaMatriceOutOfRange {
		controllaIndici(riga, colonna);
		elementi[riga][colonna] = valore;
	}

	private void controllaIndici(int riga, int colonna) throws IndiceRigaMatriceOutOfRange, IndiceColonnaMatriceOutOfRange {
		// Row is checked before column, so with both out of range the row exception is thrown.
		if (riga < 0 || riga >= righe)
			throw new IndiceRigaMatriceOutOfRange();
		if (colonna < 0 || colonna >= colonne)
			throw new IndiceColonnaMatriceOutOfRange();
	}

	/**
	 * Prodotto righe per colonne this * m: le colonne di this devono essere pari alle righe di m.
	 */
	public Matrice moltiplica(Matrice m) throws MatriceException {
		if (colonne != m.righe)
			throw new DimensioneMatriceErrataException();
		// For example 2x3 times 3x4 gives 2x4.
		Matrice risultato = new Matrice(righe, m.colonne);
		for (int i = 0; i < righe; i++)
			for (int j = 0; j < m.colonne; j++) {
				double somma = 0;
				for (int k = 0; k < colonne; k++)
					somma += elementi[i][k] * m.elementi[k][j];
				risultato.elementi[i][j] = somma;
			}
		return risultato;
	}

	/**
	 * Differenza elemento per elemento this - m: le dimensioni devono coincidere.
	 */
	public Matrice sottrai(Matrice m) throws MatriceException {
		if (righe != m.righe || colonne != m.colonne)
			throw new DimensioneMatriceErrataException();
		Matrice risultato = new Matrice(righe, colonne);
		for (int i = 0; i < righe; i++)
			for (int j = 0; j < colonne; j++)
				risultato.elementi[i][j] = elementi[i][j] - m.elementi[i][j];
		return risultato;
	}

	public Matrice trasposta() throws MatriceException {
		// Rows and columns swap: a 2x3 matrix becomes 3x2.
		Matrice risultato = new Matrice(colonne, righe);
		for (int i = 0; i < righe; i++)
			for (int j = 0; j < colonne; j++)
				risultato.elementi[j][i] = elementi[i][j];
		return risultato;
	}
}
