/*
 * Shows one event, passed as a serialized Desavanje in the Intent extra "desavanja", as plain text
 * in a single TextView built in code.
 */
package com.nt.najboljekafane.gui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.nt.najboljekafane.model.Desavanje;

/**
 * One event: its naziv, kafana, datum and opis.
 */
public class DesavanjeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The extra must be present, because the lines below call its getters without a check.
		Desavanje desavanje = (Desavanje) getIntent().getSerializableExtra("desavanja");
		TextView text = new TextView(this);
		// A blank line separates naziv, kafana and datum from opis.
		text.setText(desavanje.getNaziv() + "\n" + desavanje.getKafana() + "\n"
				+ desavanje.getDatum() + "\n\n" + desavanje.getOpis());
		setContentView(text);
	}
}
