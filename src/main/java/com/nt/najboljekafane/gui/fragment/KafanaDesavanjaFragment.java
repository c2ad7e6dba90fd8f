/*
 * Shows the events of one kafana in a list, or an empty-list message when it has none. newInstance
 * puts the kafana into the arguments and onCreate reads it back. onActivityCreated loads every
 * event of type tip from the DatabaseHandler, drops events dated more than a day back, keeps those
 * whose kafana name matches and binds them to the list. setDb and setTip have to be called before
 * that callback, since the load uses both fields. Tapping a row opens DesavanjeActivity with the
 * event under the extra "desavanja".
 */
package com.nt.najboljekafane.gui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.nt.najboljekafane.R;
import com.nt.najboljekafane.adapters.DesavanjaListAdapter;
import com.nt.najboljekafane.db.DatabaseHandler;
import com.nt.najboljekafane.gui.DesavanjeActivity;
import com.nt.najboljekafane.gui.KafanaActivity;
import com.nt.najboljekafane.model.Desavanje;
import com.nt.najboljekafane.model.Kafana;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class KafanaDesavanjaFragment extends Fragment {

	public static final String EXTRA_KAFANA = "kafana";

	Kafana kafana;

	private ListView desavanjaListView;
	private DesavanjaListAdapter desavanjaListAdapter;
	private ArrayList<Desavanje> desavanjaList;
	private TextView emptyListDesavanja;
	ArrayList<Desavanje> arraylistDesavanja;
	private ArrayList<Desavanje> desavanjaListSvihDesavanja;
	String tip;

	KafanaActivity activity;

	DatabaseHandler db;

	/**
	 * Factory method to generate a new instance of the fragment for the given
	 * kafana.
	 * 
	 * @param kafana
	 *            The kafana whose events are shown.
	 * @return A new instance of KafanaDesavanjaFragment with the kafana extra.
	 */
	public static KafanaDesavanjaFragment newInstance(Kafana kafana) {

		final KafanaDesavanjaFragment frag = new KafanaDesavanjaFragment();
		final Bundle args = new Bundle();
		args.putSerializable(EXTRA_KAFANA, kafana);
		frag.setArguments(args);

		return frag;
	}

	/**
	 * Empty constructor for fragment manager to recreate fragment as needed.
	 */
	public KafanaDesavanjaFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle bundle) {
		// Inflate the xml to view

		View v = inflater.inflate(R.layout.desavanja_list, null);
		return v;
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		kafana = (Kafana) getArguments().getSerializable(EXTRA_KAFANA);
	}

	@Override
	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);

		// The host must be a KafanaActivity; its getDbHandler supplies the handler for the list
		// adapter, separate from the db field used for loading.
		activity = (KafanaActivity) getActivity();

		// Views are found through the activity, which relies on the layout inflated in
		// onCreateView already being part of the activity's view hierarchy.
		desavanjaListView = (ListView) activity.findViewById(R.id.desavanja_list);
		emptyListDesavanja = (TextView) activity.findViewById(R.id.empty_list_desavanja);

		desavanjaListSvihDesavanja = new ArrayList<Desavanje>();
		desavanjaList = new ArrayList<Desavanje>();
		arraylistDesavanja = new ArrayList<Desavanje>();

		desavanjaListSvihDesavanja = db.getAllDesavanja(tip);
		desavanjaListSvihDesavanja = filterDesavanjaByDatum(desavanjaListSvihDesavanja);
		//PRIKAZATI SAMO ONE KOJE JE KAFANA PRAVILA
		for(Desavanje d : desavanjaListSvihDesavanja){
			// Events are tied to this kafana by comparing the event's kafana field with the
			// kafana's name string.
			if(d.getKafana().equals(kafana.getNaziv())){
				desavanjaList.add(d);
			}
		}

		arraylistDesavanja.addAll(desavanjaList);
		
		if (desavanjaList.size() == 0) {
			desavanjaListView.setVisibility(View.GONE);
			emptyListDesavanja.setVisibility(View.VISIBLE);
		} else {
			desavanjaListAdapter = new DesavanjaListAdapter(desavanjaList, activity, activity.getDbHandler());
			desavanjaListView.setAdapter(desavanjaListAdapter);
			desavanjaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					// The adapter was built on desavanjaList, so the clicked position indexes that
					// same list.
					Desavanje selectedDesavanje = desavanjaList.get(position);
					Intent i = new Intent(activity, DesavanjeActivity.class);
					i.putExtra("desavanja", selectedDesavanje);
					startActivity(i);

				}

			});
		}

	}

	private ArrayList<Desavanje> filterDesavanjaByDatum(ArrayList<Desavanje> svaDesavanjaList){
		ArrayList<Desavanje> filtered = new ArrayList<Desavanje>();
		long currentTime = new Date().getTime();
		
		for(Desavanje desavanja: svaDesavanjaList){
			try {
				
				// The pattern has only day, month and a two-digit year, so each date parses to the
				// start of that day in the default time zone.
				SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yy", Locale.ENGLISH);
				long newTime = sdf.parse(desavanja.getDatum()).getTime();
				
				// keep events that are not older than one day
				if((currentTime - newTime) < (24*60*60*1000)){
					filtered.add(desavanja);
				}
			} catch (ParseException e) {e.printStackTrace();}
		}
		return filtered;
	}
	
	public void setDb(DatabaseHandler db) {
		this.db = db;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

}
