/*
 * Shows the details of one albergue passed in by the calling screen and turns each field into an
 * action: opening the website, writing an email, dialling a phone, listing the albergues of the
 * same place, opening the map or sharing a maps link. onCreate inflates the layout, binds the
 * views, wires the navigation drawer and opens the shared preferences. onStart then reads the
 * Parcelable "albergue" and the "etapa" string from the intent and fills every view, so bindViews
 * and prefs must already be set when it runs. Service icons are dimmed when a service is missing,
 * and the winter card only shows when the "winter" preference is on and the albergue has dates.
 */
package es.zenvirex.caminofrances.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import es.zenvirex.caminofrances.R;
import es.zenvirex.caminofrances.map.LocationActivity;
import es.zenvirex.caminofrances.route.Albergue;

/**
 * Activity which shows the albergue data retrieved from the parent Activities
 */

public class AlbergueDataActivity extends AppCompatActivity {

    /**
     * Stage label from the intent; shown as subtitle and forwarded unchanged to the place list and
     * the map screen.
     */
    private String currentEtapa;
	private String placeName;
    private TextView miscText, mailText, addressText, placeText, phone1Text, phone2Text,
            subEtapaText, openText, closeText, priceText, servicesText, socialText, bedsText, datesText;
    private ImageView addressIcon, phoneIcon, wifiIcon, bookIcon, bikeIcon, infoIcon,
            washingIcon, cookIcon, bedIcon, fbIcon, twIcon, googleIcon, shareIcon, winterIcon;
    /**
     * Coordinates are kept as strings and only concatenated into the shared maps link, never
     * parsed as numbers.
     */
    private String latitude;
    private String longitude;
    private String albergueName;
    /**
     * Rebuilt on every tap of the share icon from the current latitude and longitude.
     */
    private String mapsUrl;
    private DrawerLayout drawerLayout;

	/**
	 * Opened in onCreate and read only through isWinter; it is null until onCreate has run.
	 */
	private SharedPreferences prefs;

    /**
	 * This method sets the navigation bar from where you can go to different screens.
	 */
	private void setupNavigation(NavigationView navigationView) {

		// Every item closes the drawer first. Each known menu id checks the item and picks a
		// target screen; any other id returns true without starting anything.
		navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {

						drawerLayout.closeDrawers();
                        int id = menuItem.getItemId();
                        Intent intent = new Intent();
                        Context context;
                        Class activity;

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

						// context and activity are always assigned here, because the default
						// branch returns before reaching this line.
						intent.setClass(context, activity);
						startActivity(intent);
                        return true;
                    }
                });
    }

    /**
     * Bind activity views
     */
    private void bindViews() {
        // findViewById searches the layout set by setContentView, so this must run after it;
        // onStart relies on all of these fields being non-null.
        subEtapaText = (TextView) findViewById(R.id.subEtapa);
        miscText = (TextView) findViewById(R.id.misc);
        mailText = (TextView) findViewById(R.id.mail);
        addressText = (TextView) findViewById(R.id.address);
        placeText = (TextView) findViewById(R.id.place);
        phone1Text = (TextView) findViewById(R.id.tfno1);
        phone2Text = (TextView) findViewById(R.id.tfno2);
        openText = (TextView) findViewById(R.id.open);
        closeText = (TextView) findViewById(R.id.close);
        priceText = (TextView) findViewById(R.id.price);
        servicesText = (TextView) findViewById(R.id.services);
        socialText = (TextView) findViewById(R.id.social);
        bedsText = (TextView) findViewById(R.id.alberguePlazas);
        datesText = (TextView) findViewById(R.id.fechas);
        addressIcon = (ImageView) findViewById(R.id.address_icon);
        phoneIcon = (ImageView) findViewById(R.id.phone_icon);
        washingIcon = (ImageView) findViewById(R.id.washing_m_icon);
        cookIcon = (ImageView) findViewById(R.id.cook_icon);
        bikeIcon = (ImageView) findViewById(R.id.bike_icon);
        infoIcon = (ImageView) findViewById(R.id.info_icon);
        wifiIcon = (ImageView) findViewById(R.id.wifi_icon);
        bookIcon = (ImageView) findViewById(R.id.book_icon);
        shareIcon = (ImageView) findViewById(R.id.share_icon);
        fbIcon = (ImageView) findViewById(R.id.fb_icon);
        twIcon = (ImageView) findViewById(R.id.tw_icon);
        googleIcon = (ImageView) findViewById(R.id.g_icon);
        bedIcon = (ImageView) findViewById(R.id.bedImage);
        winterIcon = (ImageView) findViewById(R.id.winter_icon);
    }

    /**
     * Returns false when the "winter" key was never stored; needs prefs from onCreate.
     */
    private Boolean isWinter() {
        return prefs.getBoolean("winter", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.albergues_data);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_drawer);
        setSupportActionBar(toolbar);

	    // Views are bound right after the layout is inflated and before onStart fills them.
	    bindViews();

        //Navigation drawer
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        NavigationView navigationView = (NavigationView) findViewById(R.id.navigation_view);
        setupNavigation(navigationView);


        // The preferences file name comes from a string resource; onStart runs after onCreate, so
        // isWinter sees a non-null prefs.
        prefs = this.getSharedPreferences(getString(R.string.prefs), Context.MODE_PRIVATE);


    }

    /**
     * Home button handler: opens the navigation drawer.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar navigation icon reports android.R.id.home, which opens the drawer from the
        // start edge; everything else goes to the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                drawerLayout.openDrawer(GravityCompat.START);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * This method retrieves the information to fill the view from the previous view
     */
    @Override
    protected void onStart() {
        // Runs every time the screen becomes visible, so all texts, visibilities and click
        // listeners are set again each time.
        super.onStart();

        Intent intent = this.getIntent();
        // The same Parcelable object is later passed on to the map screen; a missing "albergue"
        // extra leaves this null and the getters below throw.
        Albergue albergue = intent.getParcelableExtra("albergue");
        currentEtapa = intent.getExtras().getString("etapa");
        albergueName = albergue.getName();
	    placeName = albergue.getPlace();
        latitude = albergue.getLatitude();
        longitude = albergue.getLongitude();

	    // Setup collapsing toolbar title
	    CollapsingToolbarLayout ctl = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
	    ctl.setTitle(albergueName);


        subEtapaText.setText(currentEtapa);
        bedsText.setText(albergue.getPlazas());

        if (! albergue.getWebsite().equals("")) {
	        String website = albergue.getWebsite();
	        String delimitedWeb;

	        if (website.substring(0, 5).equals("https")){
		        delimitedWeb = website.substring(8);
	        }else{
		        delimitedWeb = website.substring(7);
	        }

	        int indexOfSlash = delimitedWeb.indexOf("/");
	        indexOfSlash = indexOfSlash != -1 ? indexOfSlash : delimitedWeb.length();
	        String text = delimitedWeb.substring(0, indexOfSlash);
            miscText.setText(text);
        }else{
            // With no website the text is emptied and hidden, so the click listener below can
            // never fire.
            miscText.setText("");
            miscText.setVisibility(View.GONE);
        }

        // Opens the full stored URL, not the shortened text that is displayed.
        miscText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent viewIntent = new Intent("android.intent.action.VIEW");
                viewIntent.setData(Uri.parse(albergue.getWebsite()));
                startActivity(viewIntent);
            }
        });

        mailText.setText(albergue.getEmail());
        mailText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a mailto URI so only email apps answer the ACTION_SENDTO intent.
                Uri mailUri = Uri.parse("mailto:"+albergue.getEmail());
                Intent intent = new Intent(Intent.ACTION_SENDTO, mailUri);
                startActivity(intent);
            }
        });

	    // Check that telephony hardware actually exists in this device.
	    final String phone = albergue.getPhone1();
	    String text;
	    // On devices without telephony the numbers are still shown but get no dial listener.
	    boolean telephonyRunning = getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);

	    // An empty first phone shows the not_available text; an empty second phone leaves
	    // phone2Text as the layout defines it.
	    if (! phone.equals("")) {
		    text = phone;
		    phone1Text.setText(text);

		    if (telephonyRunning) {
		        phone1Text.setOnClickListener(new View.OnClickListener() {
			        @Override
			        public void onClick(View v) {
				        Intent dialIntent = new Intent("android.intent.action.DIAL");
				        // ACTION_DIAL only fills in the dialler, so no call permission is needed.
				        dialIntent.setData(Uri.parse("tel:" + phone));
				        startActivity(dialIntent);
			        }
		        });
		    }
	    } else {
		    text = getString(R.string.not_available);
		    phone1Text.setText(text);
	    }

        // Second phone, dialable only with telephony hardware
        if (!albergue.getPhone2().equals("")){
            phone2Text.setText(albergue.getPhone2());
            if (telephonyRunning) {
                phone2Text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent dialIntent = new Intent("android.intent.action.DIAL");
                        dialIntent.setData(Uri.parse("tel:" + albergue.getPhone2()));
                        startActivity(dialIntent);
                    }
                });
            }
        }

        addressText.setText(albergue.getAddress());

        placeText.setText(albergue.getPlace());
        openText.setText(albergue.getOpenDate());
        closeText.setText(albergue.getCloseDate());
        datesText.setText(albergue.getDates());
	    // Opens the list of albergues in the same place, using the "currentetapa" and
	    // "placeselected" keys that AlbByLocationActivity reads in its onStart to filter the list.
	    placeText.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
			    Intent intent = new Intent();
			    intent.setClass(AlbergueDataActivity.this, AlbByLocationActivity.class);
			    intent.putExtra("currentetapa", currentEtapa);
			    intent.putExtra("placeselected", placeName);
			    startActivity(intent);
		    }
	    });
        // A price of exactly "D" is shown as the donative string; any other value is shown as
        // stored.
        if (albergue.getPrice().equals("D")){
            priceText.setText(R.string.donative);
        }else{
            priceText.setText(albergue.getPrice());
        }
        // set icons
        bedIcon.setImageResource(R.drawable.ic_bed);
        infoIcon.setImageResource(R.drawable.ic_info);
        shareIcon.setImageResource(R.drawable.ic_share);
        addressIcon.setImageResource(R.drawable.ic_places);
        phoneIcon.setImageResource(R.drawable.ic_phone);
	    winterIcon.setImageResource(R.drawable.ic_snowflake);

        // Facebook, twitter and google icons processing
	    final String facebook = albergue.getFacebook();
	    final String twitter = albergue.getTwitter();
	    final String google = albergue.getGoogle();

	    servicesText.setText(R.string.services);

        // Icons management
	    float translucent = 0.3f;
	    // Service flags count as present only when they equal "y"; any other value, including "Y"
	    // or an empty string, dims the icon. Only present services get a Snackbar explanation on
	    // tap.
	    if (albergue.hasWashing().equals("y")){
	        washingIcon.setImageResource(R.drawable.ic_lavadora);
	        washingIcon.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
		            Snackbar.make(v, AlbergueDataActivity.this.getString(R.string.washingmachine_text), Snackbar.LENGTH_SHORT)
	                        .setAction("Action", null).show();
		    }
	        });
	    } else {
	        washingIcon.setImageResource(R.drawable.ic_lavadora);
	        washingIcon.setAlpha(translucent);
	    }
	    if (albergue.hasCook().equals("y")){
	        cookIcon.setImageResource(R.drawable.ic_cocina);
	        cookIcon.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
		            Snackbar.make(v, AlbergueDataActivity.this.getString(R.string.cook_text), Snackbar.LENGTH_SHORT)
	                        .setAction("Action", null).show();
		    }
	        });
	    } else {
	        cookIcon.setImageResource(R.drawable.ic_cocina);
	        cookIcon.setAlpha(translucent);
	    }
	    if (albergue.hasWifi().equals("y")){
	        wifiIcon.setImageResource(R.drawable.ic_wifi);
	        wifiIcon.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
		            Snackbar.make(v, AlbergueDataActivity.this.getString(R.string.wifi_text), Snackbar.LENGTH_SHORT)
	                        .setAction("Action", null).show();
		    }
	        });
	    } else {
	        wifiIcon.setImageResource(R.drawable.ic_wifi);
	        wifiIcon.setAlpha(translucent);
	    }
	    if (albergue.hasBooking().equals("y")){
	        bookIcon.setImageResource(R.drawable.ic_booking);
	        bookIcon.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
		            Snackbar.make(v, AlbergueDataActivity.this.getString(R.string.book_text), Snackbar.LENGTH_SHORT)
	                        .setAction("Action", null).show();
		    }
	        });
	    } else {
	        bookIcon.setImageResource(R.drawable.ic_booking);
	        bookIcon.setAlpha(translucent);
	    }
	    if (albergue.hasBike().equals("y")){
	        bikeIcon.setImageResource(R.drawable.ic_bike);
	        bikeIcon.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
		            Snackbar.make(v, AlbergueDataActivity.this.getString(R.string.bike_text), Snackbar.LENGTH_SHORT)
	                        .setAction("Action", null).show();
		    }
	        });
	    } else {
	        bikeIcon.setImageResource(R.drawable.ic_bike);
	        bikeIcon.setAlpha(translucent);
	    }

	    socialText.setText(R.string.social);

	    // Social links are opened with a VIEW intent on the stored string as it is, so it must be
	    // a full URL for a browser or app to handle it.
	    if (!facebook.equals("")){
	        fbIcon.setImageResource(R.drawable.ic_facebook);
	        fbIcon.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(facebook));
	                startActivity(viewIntent);
		    }
	        });
	    } else {
	        fbIcon.setImageResource(R.drawable.ic_facebook);
	        fbIcon.setAlpha(translucent);
        }
	    if (!twitter.equals("")){
	        twIcon.setImageResource(R.drawable.ic_twitter);
	        twIcon.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(twitter));
	                startActivity(viewIntent);
		    }
	        });
	    } else {
	        twIcon.setImageResource(R.drawable.ic_twitter);
	        twIcon.setAlpha(translucent);
        }
	    if (!google.equals("")){
	        googleIcon.setImageResource(R.drawable.ic_google);
	        googleIcon.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(google));
	                startActivity(viewIntent);
		    }
	        });
	    } else {
	        googleIcon.setImageResource(R.drawable.ic_google);
	        googleIcon.setAlpha(translucent);
        }

        // Floating Action Button opens the map with the albergue coordinates
	    FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
	    assert fab != null;
	    // Hands the whole albergue and the stage to the map screen under the keys "albergueObj"
	    // and "etapa".
	    fab.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	            Intent intent = new Intent();
	            intent.setClass(AlbergueDataActivity.this, LocationActivity.class);
	            intent.putExtra("albergueObj", albergue);
	            intent.putExtra("etapa", currentEtapa);
	            startActivity(intent);
	        }
	    });
        shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mapsUrl = "https://maps.google.com/?q="+latitude+","+longitude;
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "#CaminodeSantiago");
                // The text is the localized prefix, then the albergue name, a space, the maps link
                // and a trailing hashtag.
                sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.imat) + albergueName + " "+mapsUrl+" #ultreia ");

                String title = getString(R.string.share);
                // The chooser lets the user pick any app that accepts plain-text ACTION_SEND.
                startActivity(Intent.createChooser(sendIntent, title));
            }
        });

	    CardView winterCard = (CardView) findViewById(R.id.winter_card);
	    // The card is hidden first so that each onStart decides its visibility again instead of
	    // keeping an earlier state.
	    winterCard.setVisibility(View.GONE);
	    // Shown only when the winter preference is on and the albergue has a non-empty dates text.
	    if (isWinter() && !albergue.getDates().isEmpty()) {
		    winterCard.setVisibility(View.VISIBLE);
	    }
    }
}
