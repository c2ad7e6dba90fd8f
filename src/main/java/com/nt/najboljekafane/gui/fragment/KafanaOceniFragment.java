/*
 * Lets the user rate a kafana and its atmosphere with two star bars and send both ratings. On a
 * button click it requires both bars to be above zero and looks up this device's last stored vote
 * for the kafana. It refuses a new vote within 86400 seconds of that one. Otherwise it runs
 * SetOcenaKafaneTask and, on success, stores a Glas with the click's timestamp so the next check
 * finds it. setDb must be called before the button is pressed.
 */
package com.nt.najboljekafane.gui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nt.najboljekafane.R;
import com.nt.najboljekafane.db.DatabaseHandler;
import com.nt.najboljekafane.model.Glas;
import com.nt.najboljekafane.model.Kafana;
import com.nt.najboljekafane.task.SetOcenaKafaneTask;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class KafanaOceniFragment extends Fragment {

	public static final String EXTRA_KAFANA = "kafana";

	Kafana kafana;
	RatingBar oceniAtmosferu;
	RatingBar oceniKafanu;
	ImageButton oceni;
	TextView kafanaNaziv;
	
	DatabaseHandler db;

	/**
	 * Factory method to generate a new instance of the fragment for the given
	 * kafana.
	 * 
	 * @param kafana
	 *            The kafana to rate.
	 * @return A new instance of KafanaOceniFragment with the kafana extra.
	 */
	public static KafanaOceniFragment newInstance(Kafana kafana) {

		final KafanaOceniFragment frag = new KafanaOceniFragment();
		final Bundle args = new Bundle();
		args.putSerializable(EXTRA_KAFANA, kafana);
		frag.setArguments(args);

		return frag;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_oceni, null);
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

		kafanaNaziv = (TextView) getActivity().findViewById(R.id.ocenaNaziv);
		kafanaNaziv.setText(kafana.getNaziv());

		oceniKafanu = (RatingBar) getActivity().findViewById(R.id.ocenaKafane);
		oceniAtmosferu = (RatingBar) getActivity().findViewById(
				R.id.ocenaAtmofere);
		oceni = (ImageButton) getActivity().findViewById(R.id.oceni);

		oceni.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				System.out.println(oceniKafanu.getRating());
				System.out.println(oceniAtmosferu.getRating());
				// A zero on either bar shows the star message and sends nothing.
				if (!(oceniKafanu.getRating() == 0 || oceniAtmosferu.getRating() == 0)) {

					// Captured at click time, so the stored Glas records when the vote was made,
					// not when the server answered. It uses the same pattern that is parsed below.
					final String timestampNow = (String) DateFormat.format(
							"dd-MM-yy kk:mm:ss", new java.util.Date());

					boolean isGlasao = false;
					
					final String glasLastTimestamp = db.getGlasLastTimestamp("kafana", kafana.getKafanaId(), db.getDeviceUUID());
					db.close();
				
					
					// a device may rate the same kafana only once a day
					if (!glasLastTimestamp.equals("")) {
						
						try {

							long currentTime = System.currentTimeMillis() / 1000;
							SimpleDateFormat sdf = new SimpleDateFormat(
									"dd-MM-yy kk:mm:ss", Locale.ENGLISH);
							Date newDate = sdf.parse(glasLastTimestamp);
							// Both times are in whole seconds. For example, a vote stored at 20:00
							// yesterday and checked at 10:00 today gives 50400, below 86400, so it
							// counts as a repeat.
							long newTime = newDate.getTime() / 1000;
							long differance = currentTime - newTime;
							
							System.out.println(differance);
							
							if (differance < 86400) {
								isGlasao = true;
							}

						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
					
					if(!isGlasao){
						
						String uuid = db.getDeviceUUID();
						// Parameters in order are kafana id, kafana rating, atmosphere rating and
						// device UUID, all as strings; ratings are floats such as "3.5".
						new SetOcenaKafaneTask() {
							@Override
							protected void onPostExecute(Boolean isUspesno) {
								// getActivity is null when the fragment was detached while the
								// task ran; then no toast is shown and no Glas is stored.
								if (getActivity() == null) {
									return;
								}
								if (isUspesno) {
									Toast.makeText(getActivity(), R.string.uspesno_ocenjivanje, Toast.LENGTH_SHORT).show();

									// Recording the vote locally under this device's UUID is what
									// sends the next click within a day to the dupla_ocena branch.
									Glas glas = new Glas();
									glas.setTip("kafana");
									glas.setTipId(kafana.getKafanaId());
									glas.setTimestamp(timestampNow);
									glas.setDeviceUUID(db.getDeviceUUID());

									db.addGlas(glas);
									db.close();

								} else {
									neuspesnoGlasanje();
								}
							}
						}.execute(
								String.valueOf(kafana.getKafanaId()),
								String.valueOf(oceniKafanu.getRating()),
								String.valueOf(oceniAtmosferu.getRating()),
								String.valueOf(uuid));
					}
					else{
						Toast.makeText(getActivity(), R.string.dupla_ocena, Toast.LENGTH_SHORT).show();
					}

				} else {
					Toast.makeText(getActivity(), "Morate dati bar jednu zvezdicu!",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	public void neuspesnoGlasanje() {
		Toast.makeText(getActivity(), R.string.neuspelo_ocenjivanje, Toast.LENGTH_SHORT).show();
		db.close();
			
	}
	
	public void setDb(DatabaseHandler db) {
		this.db = db;
	}

}
