/*
 * Plain holder for one category row. The DAO fills and reads its id, name, icon, icon path and
 * loaded flag through these getters and setters.
 */
package es.zalnotec.zalnotec.modelo;

/**
 * Categoría de pictogramas tal como se guarda en la tabla categoria.
 */
public class Categoria {

	private long id;
	private String nombre;
	private String icono;
	private String rutaicono;
	/**
	 * Loaded flag kept as text, not a boolean: the tests set and compare "si" and "no", so any
	 * check must use equals.
	 */
	private String categoriaCargada;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getIcono() {
		return icono;
	}

	public void setIcono(String icono) {
		this.icono = icono;
	}

	public String getRutaicono() {
		return rutaicono;
	}

	public void setRutaicono(String rutaicono) {
		this.rutaicono = rutaicono;
	}

	public String getCategoriaCargada() {
		return categoriaCargada;
	}

	public void setCategoriaCargada(String categoriaCargada) {
		this.categoriaCargada = categoriaCargada;
	}
}
