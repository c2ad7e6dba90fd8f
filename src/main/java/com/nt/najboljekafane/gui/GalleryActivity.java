/*
 * Builds a three-column GridView in code and hands the Intent's photo list and gallery type to
 * GalleryGridAdapter, which produces each cell.
 */
package com.nt.najboljekafane.gui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

import com.nt.najboljekafane.gui.adapter.GalleryGridAdapter;
import com.nt.najboljekafane.model.FacebookImage;

import java.util.ArrayList;

/**
 * A grid of photos, three a row: the Intent's "slike" of its "galleryType".
 */
public class GalleryActivity extends Activity {

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		GridView grid = new GridView(this);
		grid.setNumColumns(3);
		// A missing galleryType falls back to NASE_FOTKE; the cast is unchecked because the extra
		// comes back typed only as Serializable.
		grid.setAdapter(new GalleryGridAdapter(this,
				(ArrayList<FacebookImage>) getIntent().getSerializableExtra("slike"),
				getIntent().getIntExtra("galleryType", GalleryGridAdapter.NASE_FOTKE)));
		setContentView(grid);
	}
}
