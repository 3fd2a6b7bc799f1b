package es.zenvirex.caminofrances.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import es.zenvirex.caminofrances.R;
import es.zenvirex.caminofrances.adapters.AlbergueAdapter;
import es.zenvirex.caminofrances.layouts.BaseListActivity;
import es.zenvirex.caminofrances.route.Albergue;
import es.zenvirex.caminofrances.route.AlbergueRepository;

import java.util.ArrayList;

/**
 * This is a view which shows a listview of albergues which are located in the
 * same place
 */
public class AlbByLocationActivity extends BaseListActivity {
    
    /**
     * Rows in the order the adapter shows them. onListItemClick indexes this list by position, so
     * it must stay the same list that was handed to the adapter.
     */
    private ArrayList<Albergue> albergues;
    private String etapa;
    public static String etapaNameKey = "KEY_ETAPA_NAME";
    private Toolbar toolbar;
    private DrawerLayout drawerLayout;

    /**
	 * This method sets the navigation bar from where you can go to different screens.
	 */
	private void setupNavigation(NavigationView navigationView) {

        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {

						// Close drawer
                        drawerLayout.closeDrawers();
                        int id = menuItem.getItemId();
                        Intent intent = new Intent();
                        Context context;
                        Class activity;

						// Every listed item is marked checked and opens its screen. An id not
						// listed here returns true without starting anything.
						switch (id) {
							case R.id.navigation_item_1:
								menuItem.setChecked(true);
								context = getApplicationContext();
								activity = EtapasFragmentActivity.class;
								break;
							case R.id.navigation_item_2:
								menuItem.setChecked(true);
								context = getApplicationContext();
								activity = PlacesActivity.class;
								break;
							case R.id.navigation_item_3:
								menuItem.setChecked(true);
								context = getApplicationContext();
								activity = DistancesFragmentActivity.class;
								break;
							case R.id.elevation:
								menuItem.setChecked(true);
								context = getApplicationContext();
								activity = ElevationListViewActivity.class;
								break;
							case R.id.calculator:
								menuItem.setChecked(true);
								context = getApplicationContext();
								activity = CalculatorActivity.class;
								break;
							case R.id.start:
								menuItem.setChecked(true);
								context = getApplicationContext();
								activity = MainActivity.class;
								break;
							case R.id.update:
								menuItem.setChecked(true);
								context = getApplicationContext();
								activity = UpdateActivity.class;
								break;
							case R.id.settings:
								menuItem.setChecked(true);
								context = getApplicationContext();
								activity = SettingsActivity.class;
								break;
							case R.id.credits:
								menuItem.setChecked(true);
								context = getApplicationContext();
								activity = LibrariesActivity.class;
								break;
							default:
                                return true;
                        }

						intent.setClass(context, activity);
						startActivity(intent);

                        return true;
                    }
                });
    }
  
    /**
	 * On click on one of the listview rows, this method gets the selected albergue
	 * and starts the AlbergueDataActivity
	 */
	@Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // The position is valid because albergues is the exact list backing the adapter, and
        // onStart rebuilds it before any click can arrive.
        Albergue albergue = albergues.get(position);

		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), AlbergueDataActivity.class);
	    // The keys "albergue" and "etapa" are the ones AlbergueDataActivity.onStart reads.
	    intent.putExtra("albergue", albergue);
		intent.putExtra("etapa", etapa);
	    startActivity(intent);
 	}

	/**
	 * This is an override function needed for the BaseListActivity
	 * to specify which is the listview where we should connect the adapter
	 */
	@Override
	protected int getListViewId() {
		// Must name a list view inside listado_albbylocation, the layout set in onCreate.
		return R.id.listado;
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listado_albbylocation);

		toolbar = findViewById(R.id.tool_bar);
		toolbar.setNavigationIcon(R.drawable.ic_drawer);
		setSupportActionBar(toolbar);
		assert getSupportActionBar() != null;
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		//Navigation drawer
		drawerLayout = findViewById(R.id.drawer_layout);
		NavigationView navigationView = findViewById(R.id.navigation_view);
        setupNavigation(navigationView);
	}
	
	/**
	 * Home button handler: opens the navigation drawer
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			drawerLayout.openDrawer(GravityCompat.START);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * This method retrieves the information to fill the listview by iterating over the list to find those albergues located in the same place
	 * and then sets the adapter to populate the listview.
	 */
	@Override
	protected void onStart() {
		super.onStart();

		// Setup toolbar & navigation view
		Intent intent = this.getIntent();
		// The defaults apply only when the extras exist but lack the key. These keys match the
		// ones AlbergueDataActivity sends when its place text is tapped.
		String placeSelected = intent.getExtras().getString("placeselected", "Roncesvalles");
		String currentEtapa = intent.getExtras().getString("currentetapa", "1: Saint Jean Pied de Port &#8594; Roncesvalles");
		// Kept so that a tapped row can pass the stage on to the detail screen.
		etapa = currentEtapa;
		toolbar.setTitle(placeSelected);
		setSupportActionBar(toolbar);

		drawerLayout = findViewById(R.id.drawer_layout);
		NavigationView navigationView = findViewById(R.id.navigation_view);
		setupNavigation(navigationView);

		// Setup views
		TextView subEtapaText = findViewById(R.id.txEtapa);
		subEtapaText.setText(currentEtapa);

		// Show listview with the albergues data
		AlbergueRepository albergueRepository = AlbergueRepository.getInstance(this);
		// A fresh list on every start, so coming back to this screen never duplicates rows.
		albergues = new ArrayList<>();
		for (Albergue a : albergueRepository.getAlbergues(currentEtapa)) {
			// Exact, case-sensitive match on the place name. If nothing matches, the list is empty
			// and the screen shows no rows.
			if (a.getPlace().equals(placeSelected)) {
				albergues.add(a);
			}
		}
		AlbergueAdapter adapter = new AlbergueAdapter(this, albergues);
        getListView().setAdapter(adapter);


	}

}
