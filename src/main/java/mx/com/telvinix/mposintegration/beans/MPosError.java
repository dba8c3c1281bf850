package mx.com.telvinix.mposintegration.beans;

/**
 * Clase que representa un error dentro de una respuesta dentro de las librerías
 * de integración mPOS
 */
public final class MPosError {
	/**
	 * Final class with two free-text fields, both null until set. id is not checked for format or
	 * uniqueness.
	 */
	private String id;
	private String description;

	/**
	 * Constructor por default
	 */
	public MPosError() {
	}

	public String getDescription() {
		return description;
	}

	public String getId() {
		return id;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Override
	public String toString() {
		return "MPosError{" +
				"id='" + id + '\'' +
				", description='" + description + '\'' +
				'}';
	}
}
