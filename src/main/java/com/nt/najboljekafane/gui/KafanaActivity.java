/*
 * Hosts one kafana's screen as a three-page ViewPager built in code: page 0 shows its map, page 1
 * its events filtered by the Intent's tip, and page 2 its rating form. The activity opens one
 * DatabaseHandler, hands it to the events and rating pages, and closes it in onDestroy, so those
 * pages share its lifetime.
 */
package com.nt.najboljekafane.gui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.nt.najboljekafane.R;
import com.nt.najboljekafane.db.DatabaseHandler;
import com.nt.najboljekafane.gui.fragment.KafanaDesavanjaFragment;
import com.nt.najboljekafane.gui.fragment.KafanaMapFragment;
import com.nt.najboljekafane.gui.fragment.KafanaOceniFragment;
import com.nt.najboljekafane.model.Kafana;

/**
 * One kafana's screen: three pages, its map, its events and its rating.
 */
public class KafanaActivity extends FragmentActivity {

	DatabaseHandler db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		db = new DatabaseHandler(this);
		final Kafana kafana = (Kafana) getIntent().getSerializableExtra("kafana");
		final String tip = getIntent().getStringExtra("tip");

		ViewPager pager = new ViewPager(this);
		// FragmentPagerAdapter adds its fragments under the pager's view id and tags them
		// "android:switcher:<id>:<position>", so a pager made in code needs an id.
		pager.setId(R.id.pager);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

			@Override
			public int getCount() {
				return 3;
			}

			@Override
			public Fragment getItem(int position) {
				// This runs only for a position that has no fragment under its tag yet; db and tip
				// are handed over through setters here, not through fragment arguments.
				if (position == 0) {
					return KafanaMapFragment.newInstance(kafana);
				}
				if (position == 1) {
					KafanaDesavanjaFragment desavanja = KafanaDesavanjaFragment.newInstance(kafana);
					desavanja.setDb(db);
					desavanja.setTip(tip);
					return desavanja;
				}
				KafanaOceniFragment oceni = KafanaOceniFragment.newInstance(kafana);
				oceni.setDb(db);
				return oceni;
			}
		});
		setContentView(pager);
	}

	@Override
	protected void onDestroy() {
		// Closes the helper shared with the pages before the activity goes away.
		db.close();
		super.onDestroy();
	}

	public DatabaseHandler getDbHandler() {
		return db;
	}
}
