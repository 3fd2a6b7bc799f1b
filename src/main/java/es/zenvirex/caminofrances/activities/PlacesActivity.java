/*
 * Lists the places on the route that have albergues, with a search box that filters the list as
 * the user types. initListView walks every stage from AlbergueRepository and every albergue in
 * each stage, and adds one LocalityCount for each run of albergues in the same place. Each entry
 * holds the province name, the stage name and the number of albergues in the whole route that
 * share that place name. onCreate builds the list once and hands it to a LocationAdapter; typing
 * runs the adapter's filter, and tapping an entry opens AlbByLocationActivity for that place and
 * stage.
 */
package es.zenvirex.caminofrances.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TextInputEditText;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import es.zenvirex.caminofrances.R;
import es.zenvirex.caminofrances.adapters.LocationAdapter;
import es.zenvirex.caminofrances.layouts.BaseListActivity;
import es.zenvirex.caminofrances.route.Albergue;
import es.zenvirex.caminofrances.route.AlbergueRepository;
import es.zenvirex.caminofrances.route.LocalityCount;
import es.zenvirex.caminofrances.route.Stage;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Here we create a list with the nameLocations of all villages.
 */
public class PlacesActivity extends BaseListActivity implements TextWatcher {

    /**
     * Filled by addPlace during initListView and shown through adapter; it must be created before
     * initListView runs.
     */
    private ArrayList<LocalityCount> places;
    /**
     * Held as a ListAdapter, but onTextChanged casts it to ArrayAdapter to reach its filter, so it
     * must remain an ArrayAdapter subclass.
     */
    private ListAdapter adapter;
    /**
     * Holds the place name of every albergue across all stages, one entry per albergue, so repeats
     * stay in the list and countOccurrences can count them.
     */
    private ArrayList<String> placeNames;
    /**
     * placeCount, stageName, placeName and provinceName hold working values shared between
     * initListView and addPlace. addPlace reads whatever the loop stored last.
     */
    private int placeCount;
    private String stageName;
    private String placeName;
    private String provinceName;
    /**
     * Assigned at the start of initListView, before collectPlaceNames uses it.
     */
    private AlbergueRepository database;
    private DrawerLayout drawerLayout;

    /**
     * Count the occurrences of a nameLocation in the ArrayList.
     */
    private int countOccurrences(ArrayList<String> array, String value) {

        // Collections.frequency matches with equals, so the match is exact and case-sensitive; for
        // the list A, A, B it gives 2 for A and 0 for a name not present. The result is also
        // written to placeCount as a side effect.
        placeCount = Collections.frequency(array, value);
        return placeCount;
    }

    /**
     * Set the name of the province for a province code.
     */
    private String getProvinceName(String provinceCode) {
        String provinceName;
        // A code that matches none of the checks is returned unchanged, so a code such as "XX" is
        // shown as it is; a null code throws at the first equals.
        provinceName = provinceCode;
        if (provinceCode.equals("FR")) {
            provinceName = getString(R.string.france);
        }
        if (provinceCode.equals("NA")) {
            provinceName = getString(R.string.navarra);
        }
        if (provinceCode.equals("LO")) {
            provinceName = getString(R.string.rioja);
        }
        if (provinceCode.equals("BU")) {
            provinceName = getString(R.string.burgos);
        }
        if (provinceCode.equals("P")) {
            provinceName = getString(R.string.palencia);
        }
        if (provinceCode.equals("LE")) {
            provinceName = getString(R.string.leon);
        }
        if (provinceCode.equals("LU")) {
            provinceName = getString(R.string.lugo);
        }
        if (provinceCode.equals("C")) {
            provinceName = getString(R.string.coruna);
        }
        return provinceName;
    }

    /**
     * Set up a NavigationDrawer.
     */
    private void setupNavigation(NavigationView navigationView) {

        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {

                        // The drawer is closed first, so it is not left open when the user
                        // returns.
                        drawerLayout.closeDrawers();

                        int selectedId = menuItem.getItemId();
                        Intent selectedIntent = new Intent();

                        switch (selectedId) {
                            case R.id.start:
                                menuItem.setChecked(true);
                                selectedIntent.setClass(PlacesActivity.this.getApplicationContext(), MainActivity.class);
                                PlacesActivity.this.startActivity(selectedIntent);
                                return true;

                            case R.id.navigation_item_1:
                                menuItem.setChecked(true);
                                selectedIntent.setClass(PlacesActivity.this.getApplicationContext(), EtapasFragmentActivity.class);
                                PlacesActivity.this.startActivity(selectedIntent);
                                return true;

                            // This entry is the current screen, so it only marks itself checked
                            // and starts nothing.
                            case R.id.navigation_item_2:
                                menuItem.setChecked(true);
                                return true;

                            case R.id.navigation_item_3:
                                menuItem.setChecked(true);
                                selectedIntent.setClass(PlacesActivity.this.getApplicationContext(), DistancesFragmentActivity.class);
                                PlacesActivity.this.startActivity(selectedIntent);
                                return true;

                            case R.id.elevation:
                                menuItem.setChecked(true);
                                selectedIntent.setClass(PlacesActivity.this.getApplicationContext(), ElevationListViewActivity.class);
                                PlacesActivity.this.startActivity(selectedIntent);
                                return true;

                            case R.id.calculator:
                                menuItem.setChecked(true);
                                selectedIntent.setClass(PlacesActivity.this.getApplicationContext(), CalculatorActivity.class);
                                PlacesActivity.this.startActivity(selectedIntent);
                                return true;

                            case R.id.update:
                                menuItem.setChecked(true);
                                selectedIntent.setClass(PlacesActivity.this.getApplicationContext(), UpdateActivity.class);
                                PlacesActivity.this.startActivity(selectedIntent);
                                return true;

                            case R.id.settings:
                                menuItem.setChecked(true);
                                selectedIntent.setClass(PlacesActivity.this.getApplicationContext(), SettingsActivity.class);
                                PlacesActivity.this.startActivity(selectedIntent);
                                return true;

                            case R.id.credits:
                                menuItem.setChecked(true);
                                selectedIntent.setClass(PlacesActivity.this.getApplicationContext(), LibrariesActivity.class);
                                PlacesActivity.this.startActivity(selectedIntent);
                                return true;
                        }
                        // An id with no case starts nothing but is still reported as handled.
                        return true;
                    }
                });
    }

    /**
     * Runs before the main loop in initListView, so each count covers the whole route, including
     * stages the loop has not reached yet. It also overwrites stageName and placeName, which the
     * loop sets again before it uses them.
     */
    private void collectPlaceNames(ArrayList<Stage> etapas) {

        placeNames = new ArrayList<String>();
        for (Stage etapa : etapas) {
            stageName = etapa.getName();
            ArrayList<Albergue> albergues = database.getAlbergues(stageName);
            for (Albergue albergue : albergues) {
                placeName = albergue.getPlace();
                placeNames.add(placeName);
            }
        }
    }

    private void initListView() {

        database = AlbergueRepository.getInstance(this);
        ArrayList<Stage> etapas = database.getEtapas();
        // Holds the place of the albergue handled just before; it is declared outside the stage
        // loop, so its value carries over from one stage to the next.
        String lastPlace = "null";

        collectPlaceNames(etapas);

        for (Stage etapa : etapas) {
            // addPlace stores the stage's name in each LocalityCount, while provinceName comes from
            // the albergue's own code.
            stageName = etapa.getName();
            ArrayList<Albergue> albergues = database.getAlbergues(stageName);

            for (Albergue albergue : albergues) {
                placeName = albergue.getPlace();
                // The province is looked up for every albergue, including ones skipped below; only
                // the values present when addPlace runs are stored.
                provinceName = getProvinceName(albergue.getProvinceCode());

                // Only consecutive albergues with the same place are merged. For places A, A, B, A
                // in that order, entries are added for A, B and then A again, and each A entry has
                // count 3. If one stage ends and the next begins with the same place, a single
                // entry is made, carrying the first stage's name.
                if (placeName.equals(lastPlace)) {
                    continue;
                } else {
                    addPlace();
                }
                // Reached only after a place was added, because continue skips this line; for a
                // repeated place lastPlace already holds that name.
                lastPlace = placeName;
            }
        }
    }

    private void addPlace() {

        // Reads placeName, provinceName and stageName as initListView left them, so it must be
        // called right after they are set for the current albergue.
        placeCount = countOccurrences(placeNames, placeName);
        places.add(new LocalityCount(placeName,
                provinceName,
                stageName,
                placeCount));
    }

    @Override
    protected int getListViewId() {

        // Id of the list view in the layout set in onCreate, the same view onCreate fetches as
        // lista.
        return R.id.s_listado;
    }

    @Override
    public void onResume() {

        // Clearing the search box when the screen returns runs the text watcher with empty text,
        // which resets the adapter's filter; clearFocus then takes the focus off the box.
        super.onResume();
        ((EditText) findViewById(R.id.inputSearch)).setText("");
        findViewById(R.id.inputSearch).clearFocus();
    }

    @Override
    public void beforeTextChanged(CharSequence text,
                                  int start,
                                  int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable text) {
    }

    @Override
    public void onTextChanged(CharSequence text,
                              int start,
                              int before,
                              int count) {
        ((ArrayAdapter) adapter).getFilter().filter(text);
        ((ArrayAdapter) adapter).notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.listado_search);

        Toolbar toolbar = findViewById(R.id.tool_bar);
        toolbar.setNavigationIcon(R.drawable.ic_drawer);

        setSupportActionBar(toolbar);
        assert getSupportActionBar() != null;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar shows no title on this screen.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        drawerLayout = findViewById(R.id.drawer_layout);

        NavigationView navigationView = findViewById(R.id.navigation_view);

        setupNavigation(navigationView);

        // Index 2 is the third entry of the drawer menu, marked as the current screen.
        MenuItem navigationItem3 = navigationView.getMenu().getItem(2);
        navigationItem3.setChecked(true);

        // places must exist before initListView fills it, and the adapter is created only once the
        // list is complete.
        places = new ArrayList<LocalityCount>();
        initListView();

        adapter = new LocationAdapter(PlacesActivity.this, places);

        //Search
        TextInputEditText inputSearch = findViewById(R.id.inputSearch);
        // adapter is assigned before the watcher is added, so every edit that reaches
        // onTextChanged finds it set.
        inputSearch.addTextChangedListener(this);
        ListView lista = findViewById(R.id.s_listado);
        lista.setFastScrollEnabled(true);
        getListView().setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            drawerLayout.openDrawer(GravityCompat.START);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {

        super.onListItemClick(l, v, position, id);

        // The item is taken from the adapter rather than from places, so after filtering the
        // position matches the row shown on screen.
        LocalityCount listItemPlace = (LocalityCount) getListView().getAdapter().getItem(position);
        Intent intent = new Intent();
        intent.setClass(PlacesActivity.this, AlbByLocationActivity.class);
        // AlbByLocationActivity receives the place name under "placeselected" and the stage under
        // "currentetapa"; the keys must match the ones that activity reads.
        intent.putExtra("placeselected", listItemPlace.getPlaceName());
        intent.putExtra("currentetapa", listItemPlace.getStage());
        startActivity(intent);
    }
}
