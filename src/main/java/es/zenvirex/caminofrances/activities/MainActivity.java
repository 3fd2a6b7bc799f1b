/*
 * Home screen of the app: onCreate builds the toolbar, wires up the three shortcut buttons and the
 * navigation drawer, and marks the first drawer entry as selected. The toolbar's home button shows
 * a drawer icon and opens the drawer instead of navigating up. Each drawer entry and each shortcut
 * starts another activity with an explicit Intent, and this screen stays below it in the back
 * stack.
 */
package es.zenvirex.caminofrances.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import es.zenvirex.caminofrances.R;

/**
 * The initial view with shortcut buttons.
 * It also includes a navigation drawer.
 */

public class MainActivity extends AppCompatActivity {

    private Bundle initialBundle;
    /**
     * Assigned in onCreate; both the drawer listener and onOptionsItemSelected use it, so it must
     * be set before either can run.
     */
    private DrawerLayout drawerLayout;

    static {
        // Runs once when the class loads, before any instance inflates a layout, so AppCompat can
        // load vector drawables referenced from resources on older Android versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Sets up the navigationDrawer.
     */
    private void setupNavigation(NavigationView navigationView) {

        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {

                        // The drawer is closed first, so it is not left open when the user comes
                        // back from the started activity.
                        drawerLayout.closeDrawers();

                        int selectedId = menuItem.getItemId();
                        Intent selectedIntent = new Intent();

                        // Each known entry marks itself checked, starts its activity and returns
                        // true. An id with no case starts nothing but still returns true, which
                        // NavigationView takes as a request to show that item as selected.
                        switch (selectedId) {
                            case R.id.navigation_item_1:
                                menuItem.setChecked(true);
                                // The application context only names the target class; the Intent
                                // is started from this activity, so the new screen joins this
                                // task's back stack.
                                selectedIntent.setClass(MainActivity.this.getApplicationContext(), EtapasFragmentActivity.class);
                                MainActivity.this.startActivity(selectedIntent);
                                return true;

                            case R.id.navigation_item_2:
                                menuItem.setChecked(true);
                                selectedIntent.setClass(MainActivity.this.getApplicationContext(), PlacesActivity.class);
                                MainActivity.this.startActivity(selectedIntent);
                                return true;

                            case R.id.navigation_item_3:
                                menuItem.setChecked(true);
                                selectedIntent.setClass(MainActivity.this.getApplicationContext(), DistancesFragmentActivity.class);
                                MainActivity.this.startActivity(selectedIntent);
                                return true;

                            case R.id.elevation:
                                menuItem.setChecked(true);
                                selectedIntent.setClass(MainActivity.this.getApplicationContext(), ElevationListViewActivity.class);
                                MainActivity.this.startActivity(selectedIntent);
                                return true;

                            case R.id.calculator:
                                menuItem.setChecked(true);
                                selectedIntent.setClass(MainActivity.this.getApplicationContext(), CalculatorActivity.class);
                                MainActivity.this.startActivity(selectedIntent);
                                return true;

                            case R.id.update:
                                menuItem.setChecked(true);
                                selectedIntent.setClass(MainActivity.this.getApplicationContext(), UpdateActivity.class);
                                MainActivity.this.startActivity(selectedIntent);
                                return true;

                            case R.id.settings:
                                menuItem.setChecked(true);
                                selectedIntent.setClass(MainActivity.this.getApplicationContext(), SettingsActivity.class);
                                MainActivity.this.startActivity(selectedIntent);
                                return true;

                            case R.id.credits:
                                menuItem.setChecked(true);
                                selectedIntent.setClass(MainActivity.this.getApplicationContext(), LibrariesActivity.class);
                                MainActivity.this.startActivity(selectedIntent);
                                return true;
                        }
                        return true;
                    }
                });
    }

    /**
     * Shortcuts for the three main buttons.
     */
    private void setupButtons() {

        TextView title = findViewById(R.id.caminofrances);
        title.setText(R.string.caminofrances);

        Button albergues = findViewById(R.id.flat_albergues);
        // The three buttons start the same activities as the first three drawer entries, so if a
        // target changes it must be changed in both places.
        albergues.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, EtapasFragmentActivity.class);
                startActivity(intent);
            }
        });

        Button places = findViewById(R.id.flat_places);
        places.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, PlacesActivity.class);
                startActivity(intent);
            }
        });
        Button distances = findViewById(R.id.flat_distances);
        distances.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, DistancesFragmentActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        initialBundle = new Bundle();

        Toolbar toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitle(getString(R.string.app_name));
        // The drawer icon as navigation icon, together with setDisplayHomeAsUpEnabled below, turns
        // the home button into the drawer toggle handled in onOptionsItemSelected.
        toolbar.setNavigationIcon(R.drawable.ic_drawer);

        setSupportActionBar(toolbar);
        assert getSupportActionBar() != null;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setupButtons();

        // drawerLayout is assigned before any drawer tap can happen; setupNavigation only
        // registers a listener, which reads the field later.
        drawerLayout = findViewById(R.id.drawer_layout);

        NavigationView navigationView = findViewById(R.id.navigation_view);

        setupNavigation(navigationView);

        // Index 0 is the first entry of the drawer menu, marked to show that this screen is the
        // current one; getItem throws if the menu is empty.
        MenuItem navigationItem1 = navigationView.getMenu().getItem(0);
        navigationItem1.setChecked(true);
    }

    /**
     * The home button opens the navigation drawer.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // android.R.id.home is the toolbar's navigation icon; it opens the drawer from the start
        // edge, which is left or right depending on layout direction.
        if (item.getItemId() == android.R.id.home) {
            drawerLayout.openDrawer(GravityCompat.START);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
