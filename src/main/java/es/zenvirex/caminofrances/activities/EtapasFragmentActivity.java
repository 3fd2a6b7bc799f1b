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
import es.zenvirex.caminofrances.fragments.AlbergueListFragment;
import es.zenvirex.caminofrances.fragments.StageListFragment;

/**
 * Lists the stages and, for the chosen one, its albergues. With R.id.frameLayout it shows one list
 * at a time. Otherwise the stages go in frameLayoutMaster and the albergues in frameLayoutDetail.
 */
public class EtapasFragmentActivity extends AppCompatActivity {
    /**
     * Holds the same text that showStageDetail uses as the back stack name.
     */
    public static String STAGE_NAME_KEY = "KEY_ETAPA_NAME";

    // Control de Fragments para pantallas anchas (tablet)
    private boolean twoPane;

    private DrawerLayout drawerLayout;
    private Toolbar toolbar;

    private StageListFragment stageListFragment = null;
    private int selectedPosition = 0;

    /**
     * Every drawer entry starts its activity with a new Intent. Picking this screen again starts
     * another instance. Settings is never marked as checked, and unknown ids are still reported as
     * handled.
     */
    private void setupDrawer(final NavigationView navigationView) {
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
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
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.enter_from_right,
                R.anim.exit_to_left,
                R.anim.enter_from_left,
                R.anim.exit_to_right);
        transaction.replace(R.id.frameLayout, fragmentNuevo);
        // Only "MASTER" stays off the back stack, so Back from the stage list does not undo the
        // list's own insertion. Every detail replacement can be popped.
        if (!tag.equals("MASTER")) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
    }

    // --------------------------------------------------------
    // Mostrar un fragment con los albergues de una etapa
    // --------------------------------------------------------
    private void showStageDetail(String tipo) {
        // In two-pane mode the detail fragment is only given a new stage name. This relies on
        // onCreate having placed it in frameLayoutDetail.
        if (twoPane) {//Tablet
            AlbergueListFragment fragment = (AlbergueListFragment) getSupportFragmentManager().findFragmentById(R.id.frameLayoutDetail);
            // Se supone que el fragmento ya existe
            fragment.setStageName(tipo);
        } else {//Móvil
            AlbergueListFragment fragment = new AlbergueListFragment();
            Bundle arguments = new Bundle();
            arguments.putString(AlbergueListFragment.ETAPA_NAME_KEY, tipo);
            fragment.setArguments(arguments);
            // The title is not set here, because onStageSelected sets it before calling this
            // method.
            replaceFragment(fragment, "KEY_ETAPA_NAME");
        }
    }

    // Al volver del detalle en un teléfono hay que restaurar el título de la toolbar
    @Override
    public void onBackPressed() {
        toolbar.setTitle(R.string.b_albergues);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_activity);

        // Aqui capturamos los objetos
        toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitle(getString(R.string.b_albergues));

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
        // Index 1 must match the position of this screen's entry in the drawer menu. Reordering
        // the menu changes which item appears checked.
        menu.getItem(1).setChecked(true);

        FrameLayout frameLayout = findViewById(R.id.frameLayout);
        // Whether the inflated layout contains frameLayout decides between one pane and two.
        if (frameLayout != null) {//Es un teléfono
            twoPane = false;
            // Capturamos un TRANSACTION y cargamos el fragment
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Hay que mantener el ID para poder encontrar el fragmento
            stageListFragment = (StageListFragment) getSupportFragmentManager().findFragmentByTag("MASTER");
            if (stageListFragment == null) {
                // Estado inicial. Construir desde cero. El ID es obligatorio
                // para que al rotar la pantalla lo coja de la pila en vez de
                // crear un nuevo fragment
                stageListFragment = new StageListFragment();
                transaction.add(R.id.frameLayout, stageListFragment, "MASTER");
                replaceFragment(stageListFragment, "MASTER");
            }
        } else {//Es una tablet
            twoPane = true;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Hay que mantener el ID para poder encontrar el fragmento
            stageListFragment = (StageListFragment) getSupportFragmentManager().findFragmentById(R.id.frameLayoutMaster);
            if (stageListFragment == null) {
                // Estado inicial. Construir desde cero. El ID es obligatorio
                // para que al rotar la pantalla lo coja de la pila en vez de
                // crear un nuevo fragment
                stageListFragment = new StageListFragment();
                transaction.add(R.id.frameLayoutMaster, stageListFragment);
            }
            AlbergueListFragment stageFragment;
            stageFragment = (AlbergueListFragment) getSupportFragmentManager().findFragmentById(R.id.frameLayoutDetail);
            if (stageFragment == null) {
                // Estado inicial. Construir un Fragment desde cero.
                // No necesita ID porque no se abandona nunca y no se deja en la pila nunca
                stageFragment = new AlbergueListFragment();
                transaction.add(R.id.frameLayoutDetail, stageFragment);
            }
            // A single commit adds the master and the detail together, and only the ones that were
            // missing.
            transaction.commit();
        }
        //Oye es un listener para estar atento a la llamada
        stageListFragment.setListener(new StageListFragment.StageListener() {
            @Override
            public void onStageSelected(String tipo) {
                //Llama al método
                selectedPosition = stageListFragment.getListView().getCheckedItemPosition();
                // The stage name becomes the title in both layouts. onBackPressed puts b_albergues
                // back.
                toolbar.setTitle(tipo);
                showStageDetail(tipo);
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
                drawerLayout.openDrawer(Gravity.START);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (twoPane) {
            // In two-pane mode, clicking the remembered row again on resume refills the detail
            // pane. Position 0 is used until a stage has been chosen.
            if (stageListFragment.getView() != null) {
                stageListFragment.getListView().performItemClick(
                        stageListFragment.getListView().getChildAt(selectedPosition),
                        selectedPosition,
                        stageListFragment.getListView().getAdapter().getItemId(selectedPosition)
                );
            }
        }
    }
}
