/*
 * Base list fragment that gives its subclasses a shared options menu with the profile entry.
 */
package es.zenvirex.caminofrances.fragments;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.Menu;
import android.view.MenuInflater;

import es.zenvirex.caminofrances.R;

public class BaseMenuFragment extends ListFragment{

	
	@Override
	public void onCreate (Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		// Without this call the fragment's onCreateOptionsMenu is not invoked.
		this.setHasOptionsMenu(true);
	}

	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clearing first drops items added by the activity or other fragments, so the menu shows
		// just the perfil_menu items.
		menu.clear();
		inflater.inflate(R.menu.perfil_menu, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}
	
}
