package libreria.util;

import java.lang.reflect.Array;
import java.util.Vector;

/**
 * Vector che si costruisce da un array e restituisce i propri elementi in un array del tipo
 * richiesto.
 */
public class MyVector extends Vector {

	public MyVector() {
		super();
	}

	/**
	 * @param elementi elementi iniziali, nell'ordine dell'array
	 */
	public MyVector(Object[] elementi) {
		// Capacity equals the array length. Elements keep the array order, and null elements are
		// added as they are.
		super(elementi.length);
		for (int i = 0; i < elementi.length; i++)
			addElement(elementi[i]);
	}

	/**
	 * @param tipo classe degli elementi, per esempio String.class
	 * @return un array di quel tipo con gli elementi del vettore (convertibile in String[] ...)
	 */
	public Object[] toArray(Class tipo) {
		// The array has exactly size() slots, so toArray fills it and the result can be cast to
		// tipo[], for example String[] for String.class.
		return toArray((Object[]) Array.newInstance(tipo, size()));
	}

}
