/*
 * Shows a list of regions and, for the one picked, a list of its locations. The layout decides
 * which mode is used: with R.id.frameLayout present there is one pane, and each detail screen
 * replaces the list and goes on the back stack. Otherwise there are two panes, and the detail
 * fragment placed in onCreate is updated in place. The region listener records the checked row in
 * selectedPosition, and onResume clicks that row again in two-pane mode so the detail pane is
 * filled. Items in the navigation drawer start the other screens.
 */
package es.zenvirex.caminofrances.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import es.zenvirex.caminofrances.R;
import es.zenvirex.caminofrances.fragments.LocationListFragment;
import es.zenvirex.caminofrances.fragments.RegionListFragment;

public class DistancesFragmentActivity extends AppCompatActivity {
    /**
     * Set in onCreate, from whether R.id.frameLayout exists in the inflated layout. It decides
     * whether showProvinceDetail updates the existing detail fragment or pushes a new one.
     */
    private boolean twoPane;
    private DrawerLayout drawerLayout;
    private Toolbar toolbar;

    private RegionListFragment provinceListFragment = null;
    /**
     * Checked row of the region list, updated on every selection. It starts at 0, so on a tablet's
     * first resume the first region is clicked and its locations are shown.
     */
    private int selectedPosition = 0;

    private void setupDrawer(final NavigationView navigationView) {
        // Every listed item starts its activity. All but settings are marked checked first. The
        // entry for this screen starts a new instance of this same activity, and any unknown id is
        // consumed without doing anything.
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        // The drawer is closed before any navigation, so it is not left open when
                        // the user comes back to this screen.
                        drawerLayout.closeDrawers(); //Cierra el drawer cuando seleccionas una opción.
                        int id = menuItem.getItemId();
                        Intent intent = new Intent();
                        switch (id) {
                            case R.id.start:
                                menuItem.setChecked(true);
                                intent.setClass(getApplicationContext(), MainActivity.class);
                                startActivity(intent);
                                return true;
                            case R.id.navigation_item_1:
                                menuItem.setChecked(true);
                                intent.setClass(getApplicationContext(), EtapasFragmentActivity.class);
                                startActivity(intent);
                                return true;
                            case R.id.navigation_item_2:
                                menuItem.setChecked(true);
                                intent.setClass(getApplicationContext(), PlacesActivity.class);
                                startActivity(intent);
                                return true;
                            case R.id.navigation_item_3:
                                menuItem.setChecked(true);
                                intent.setClass(getApplicationContext(), DistancesFragmentActivity.class);
                                startActivity(intent);
                                return true;
                            case R.id.elevation:
                                menuItem.setChecked(true);
                                intent.setClass(getApplicationContext(), ElevationListViewActivity.class);
                                startActivity(intent);
                                return true;
                            case R.id.calculator:
                                menuItem.setChecked(true);
                                intent.setClass(getApplicationContext(), CalculatorActivity.class);
                                startActivity(intent);
                                return true;
                            case R.id.settings:
                                intent.setClass(getApplicationContext(), SettingsActivity.class);
                                startActivity(intent);
                                return true;
                            case R.id.update:
                                menuItem.setChecked(true);
                                intent.setClass(getApplicationContext(), UpdateActivity.class);
                                startActivity(intent);
                                return true;
                            case R.id.credits:
                                menuItem.setChecked(true);
                                intent.setClass(getApplicationContext(), LibrariesActivity.class);
                                startActivity(intent);
                                return true;
                            default:
                                return true;
                        }
                    }
                });
    }


    // Sustituye el fragment mostrado; salvo el MASTER, se añade a la pila con su tag
    private void replaceFragment(Fragment fragmentNuevo, String tag) {
        // Each replacement is animated in both directions. The last two animations play when the
        // back stack pops this transaction.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.enter_from_right,
                R.anim.exit_to_left,
                R.anim.enter_from_left,
                R.anim.exit_to_right);
        transaction.replace(R.id.frameLayout, fragmentNuevo);
        // The list tagged "MASTER" is kept off the back stack, so pressing back from the list
        // leaves the activity rather than emptying the frame. Detail screens are pushed, so back
        // returns to the list.
        if (!tag.equals("MASTER")) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
    }

    // --------------------------------------------------------
    // Mostrar un fragment con el detalle de una provincia
    // --------------------------------------------------------
    private void showProvinceDetail(String tipo) {
        if (twoPane) {//Tablet
            // On a tablet the detail fragment was added to frameLayoutDetail in onCreate, so it is
            // found and given the new region. Nothing goes on the back stack.
            LocationListFragment fragment = (LocationListFragment) getSupportFragmentManager().findFragmentById(R.id.frameLayoutDetail);
            fragment.setProvince(tipo);
        } else {//Móvil
            LocationListFragment fragment = new LocationListFragment();
            Bundle arguments = new Bundle();
            arguments.putString(LocationListFragment.PROVINCE_NAME_KEY, tipo);
            fragment.setArguments(arguments);
            // The title becomes the region name while the detail is shown. onBackPressed puts back
            // the screen title.
            toolbar.setTitle(tipo);
            replaceFragment(fragment, "KEY_PROVINCE_NAME");
        }
    }

    @Override
    public void onBackPressed() {
        // The title is reset before super pops the back stack or finishes the activity, so it is
        // right in either case.
        toolbar.setTitle(R.string.b_dis);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_activity);

        // Aqui capturamos los objetos
        toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitle(getString(R.string.b_dis));

// _________________________ Drawer ___________________________

// El icono de abrir el drawer lo ponemos en la toolbar
        toolbar.setNavigationIcon(R.drawable.ic_drawer);

// Establecemos la toolbar que vamos a usar como ActionBar
        setSupportActionBar(toolbar);

// Definiendo el DrawerLayout
        drawerLayout = findViewById(R.id.drawer_layout);
// El metodo setupDrawer pone el listener en el navigation view
        NavigationView navigationView = findViewById(R.id.navigation_view);
// Manage click on navigation drawer items
        setupDrawer(navigationView);

// ------------ Set default menu item selected
        Menu menu = navigationView.getMenu();
        // The fourth drawer item is checked, marking this screen in the menu.
        menu.getItem(3).setChecked(true);

        FrameLayout frameLayout = findViewById(R.id.frameLayout);
        // A phone layout provides the single container. A tablet layout provides frameLayoutMaster
        // and frameLayoutDetail instead.
        if (frameLayout != null) {//Es un teléfono
            twoPane = false;
            // Capturamos un TRANSACTION y cargamos el fragment
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Hay que mantener el ID para poder encontrar el fragmento
            provinceListFragment = (RegionListFragment) getSupportFragmentManager().findFragmentByTag("MASTER");
            // A new list is only built when none is found under the "MASTER" tag. Its placement is
            // committed through replaceFragment, which keeps it off the back stack.
            if (provinceListFragment == null) {
                provinceListFragment = new RegionListFragment();
                transaction.add(R.id.frameLayout, provinceListFragment, "MASTER");
                replaceFragment(provinceListFragment, "MASTER");
            }
        } else {//Es una tablet
            twoPane = true;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // On a tablet both fragments are looked up by container id, so instances the framework
            // restores after recreation are reused. The adds go into one transaction, committed
            // below.
            provinceListFragment = (RegionListFragment) getSupportFragmentManager().findFragmentById(R.id.frameLayoutMaster);
            if (provinceListFragment == null) {
                provinceListFragment = new RegionListFragment();
                transaction.add(R.id.frameLayoutMaster, provinceListFragment);
            }
            LocationListFragment provinceFragment;
            provinceFragment = (LocationListFragment) getSupportFragmentManager().findFragmentById(R.id.frameLayoutDetail);
            if (provinceFragment == null) {
                provinceFragment = new LocationListFragment();
                transaction.add(R.id.frameLayoutDetail, provinceFragment);
            }
            transaction.commit();
        }

        //Oye es un listener para estar atento a la llamada
        provinceListFragment.setListener(new RegionListFragment.RegionListener() {
            @Override
            public void onRegionSelected(String tipo) {
                //Llama al método
                selectedPosition = provinceListFragment.getListView().getCheckedItemPosition();
                showProvinceDetail(tipo);
            }
        });
    }

    // _____________________________________________________
    // Selección de opciones dentro del menu de la toolbar
    // _____________________________________________________
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // El icono de la toolbar abre el drawer
            case android.R.id.home:
                // Because the toolbar is the action bar, tapping its navigation icon arrives here
                // as android.R.id.home and opens the drawer from the start edge.
                drawerLayout.openDrawer(Gravity.START);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only two panes need this: clicking the stored row again runs the region listener, which
        // refills the detail pane. On a phone the back stack already holds the detail screen.
        if (twoPane) {
            // Skipped while the list fragment has no view yet, since getListView depends on it.
            if (provinceListFragment.getView() != null) {
                provinceListFragment.getListView().performItemClick(
                        provinceListFragment.getListView().getChildAt(selectedPosition),
                        selectedPosition,
                        provinceListFragment.getListView().getAdapter().getItemId(selectedPosition)
                );
            }
        }
    }
}
