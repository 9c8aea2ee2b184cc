package us.syroria.vista.model;

/**
 * A user of VistA, an entry of its NEW PERSON file: the name (LAST,FIRST) and the DUZ.
 *
 */
public class NewPerson {

	private final String name;
	private final int duz;

	/**
	 * Neither the name nor the DUZ is checked.
	 */
	public NewPerson(String name, int duz) {
		this.name = name;
		this.duz = duz;
	}

	public String getName() {
		return name;
	}

	public int getDuz() {
		return duz;
	}
}
