/*
 * Plain holder for one pictogram row, read and written through the DAO with getters and setters
 * only. Its image lives at the file nombre inside rutaImagen, and its sound at the file audio
 * inside rutaAudio, which is how the install test checks both files with new File(ruta, nombre).
 */
package es.zalnotec.zalnotec.modelo;

/**
 * Pictograma tal como se guarda en la tabla pictograma.
 */
public class Pictograma {

	private long id;
	private String categoria;
	private String nombre;
	/**
	 * File name of the sound, or the string "no" when the pictogram has none; the tests skip the
	 * sound file check in that case.
	 */
	private String audio;
	private String rutaImagen;
	/**
	 * Text flag, "si" or "no" in the tests, not a boolean.
	 */
	private String favorito;
	private String texto;
	private String rutaAudio;
	private String fechaPictograma;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getCategoria() {
		return categoria;
	}

	public void setCategoria(String categoria) {
		this.categoria = categoria;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getAudio() {
		return audio;
	}

	public void setAudio(String audio) {
		this.audio = audio;
	}

	public String getRutaImagen() {
		return rutaImagen;
	}

	public void setRutaImagen(String rutaImagen) {
		this.rutaImagen = rutaImagen;
	}

	public String getFavorito() {
		return favorito;
	}

	public void setFavorito(String favorito) {
		this.favorito = favorito;
	}

	public String getTexto() {
		return texto;
	}

	public void setTexto(String texto) {
		this.texto = texto;
	}

	public String getRutaAudio() {
		return rutaAudio;
	}

	public void setRutaAudio(String rutaAudio) {
		this.rutaAudio = rutaAudio;
	}

	public String getFechaPictograma() {
		return fechaPictograma;
	}

	public void setFechaPictograma(String fechaPictograma) {
		this.fechaPictograma = fechaPictograma;
	}
}
