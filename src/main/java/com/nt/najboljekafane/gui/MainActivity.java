package com.nt.najboljekafane.gui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.nt.najboljekafane.gui.fragment.OkoMeneMapFragment;

/**
 * The launcher screen: the map of kafane around the user, of the Intent's tip (null: all).
 */
public class MainActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		OkoMeneMapFragment okoMene = new OkoMeneMapFragment();
		okoMene.setTip(getIntent().getStringExtra("tip"));
		getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, okoMene).commit();
	}
}
