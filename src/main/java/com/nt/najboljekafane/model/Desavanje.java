/*
 * Holds one event as four strings and is serializable so it can travel in an Intent extra;
 * toString gives the two-line naziv and datum used for list rows.
 */
package com.nt.najboljekafane.model;

import java.io.Serializable;

/**
 * An event in a kafana, named by the kafana's name, dated "dd.MM.yy".
 */
public class Desavanje implements Serializable {

	private String naziv, kafana, datum, opis;

	public Desavanje(String naziv, String kafana, String datum, String opis) {
		this.naziv = naziv;
		this.kafana = kafana;
		this.datum = datum;
		this.opis = opis;
	}

	public String getNaziv() {
		return naziv;
	}

	public String getKafana() {
		return kafana;
	}

	public String getDatum() {
		return datum;
	}

	public String getOpis() {
		return opis;
	}

	@Override
	public String toString() {
		return naziv + "\n" + datum;
	}
}
