/*
 * Loads the route's lodging data from XML into a map from Stage to its list of Albergue, filtering
 * the lists once, at load time, by boolean preferences. getInstance builds one shared repository
 * on its first call. The constructor reads the filter flags from SharedPreferences, then opens
 * either the ".updatedData" file under baseDirectory or the bundled raw resource and passes the
 * stream to loadXml. loadXml parses every etapa element, builds an Albergue for each albergue
 * element inside it, drops those the flags exclude, and stores the rest under a Stage that records
 * how many remain. getEtapas and getAlbergues only read the map and sort what they return.
 */
package es.zenvirex.caminofrances.route;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;

import es.zenvirex.caminofrances.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * It must be singleton
 * XML inflate. If the updated copy doesn't exist or permission is not granted, it will be read from raw
 * resources inside R.
 */
public class AlbergueRepository {
    /**
     * Held as Object and cast on every return from getInstance, so only that method should assign
     * it.
     */
    private static Object instance;
    /**
     * Used only as a prefix: ".updatedData" is appended to it both when the update file is read
     * and when a damaged copy is deleted.
     */
    private final StringBuilder baseDirectory;
    private final HashMap<Stage, ArrayList<Albergue>> alberguesByEtapa;
    private final SharedPreferences prefs;
    // Properties, they are not saved in repository state, but in shared preferences.
    // All unchecked properties of GUI are used to filter databases when they are recovered from file,
    // in this way it is not necessary to filter them on each getAlbergue call.
    private boolean bikeFilter;
    private Boolean winterFilter;
    private Boolean valcarlosDetour;
    private boolean mazarifeDetour;
    private boolean samosDetour;

    // Use instance instead
    private AlbergueRepository(Context context) {

        // Joins the external storage path, the app files path and a separator in that order; the
        // result is never used alone, only with ".updatedData" appended.
        baseDirectory = new StringBuilder()
                .append(Environment.getExternalStorageDirectory())
                .append(context.getFilesDir())
                .append(File.separator);
        alberguesByEtapa = new HashMap<>();
        prefs = context.getSharedPreferences(context.getString(R.string.prefs), Context.MODE_PRIVATE);
        // The flags must be read before loadXml runs, because filtering happens during parsing;
        // later preference changes do not reach an instance that is already built.
        bikeFilter = prefs.getBoolean("bike", false);
        winterFilter = prefs.getBoolean("winter", false);
        valcarlosDetour = prefs.getBoolean("desvio_valcarlos", false);
        mazarifeDetour = prefs.getBoolean("desvio_mazarife", false);
        samosDetour = prefs.getBoolean("desvio_samos", false);

        // If database has already been updated, this datafile has precedence
        if(new File(baseDirectory + ".updatedData").exists()
                & (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            // The update file is used only when it exists and the storage permission is granted;
            // if either check fails, the bundled raw data is loaded instead.
            try {
                loadXml(new FileInputStream(baseDirectory + ".updatedData"));
            } catch (FileNotFoundException e) {
                // If the file cannot be opened after the exists check, nothing is loaded and the
                // map stays empty for this instance.
                e.printStackTrace();
            }
        } else {
            loadXml(context.getResources().openRawResource(R.raw.albergues));
        }
    }

    /**
     * Creates the repository on the first call only; later calls ignore their context and return
     * the same object with the same loaded lists.
     */
    public static AlbergueRepository getInstance(Context context) {
        if (instance ==null)
        {
            instance = new AlbergueRepository(context);
        }
        return (AlbergueRepository)instance;
    }

    /**
     * Builds one Stage entry per etapa element; the stream is closed here after a successful
     * parse, so callers must not reuse it.
     */
    private void loadXml(InputStream file) {
        NodeList entryList, albergueList;
        ArrayList<Albergue> Alberguelist;
        Albergue albergue;
        // Recupero el elemento RAIZ del documento XML
        Element rootElement, entryElement, albergueElement;
        DocumentBuilderFactory domFactory;
        DocumentBuilder builder;
        Document dom;


        domFactory = DocumentBuilderFactory.newInstance();
        try {
            builder = domFactory.newDocumentBuilder();
            dom = builder.parse(file);
            file.close();
            rootElement = dom.getDocumentElement();

            // getElementsByTagName searches all descendants, so etapa and albergue elements are
            // found at any depth below their parent.
            entryList = rootElement.getElementsByTagName("etapa");
            int entrySize = entryList.getLength();
            for (int k = 0; k < entrySize; k++) {
                entryElement = (Element) entryList.item(k);
                albergueList = entryElement.getElementsByTagName("albergue");
                Alberguelist = new ArrayList<Albergue>();

                int listSize = albergueList.getLength();
                for (int j = 0; j < listSize; j++) {
                    albergueElement = (Element) albergueList.item(j);
                    // Each attribute is copied as a raw string with no validation; the setters
                    // receive the text exactly as it appears in the XML.
                    albergue = new Albergue(albergueElement.getAttribute("name"));
                    albergue.setAddress(albergueElement.getAttribute("address"));
                    albergue.setPlace(albergueElement.getAttribute("place"));
                    albergue.setPhone1(albergueElement.getAttribute("tfno1"));
                    albergue.setPhone2(albergueElement.getAttribute("tfno2"));

                    albergue.setLatitude(albergueElement.getAttribute("lat"));
                    albergue.setLongitude(albergueElement.getAttribute("lon"));

                    albergue.setWebsite(albergueElement.getAttribute("misc"));
                    albergue.setEmail(albergueElement.getAttribute("mail"));

                    albergue.setWashing(albergueElement.getAttribute("wm"));
                    albergue.setBike(albergueElement.getAttribute("bk"));
                    albergue.setCook(albergueElement.getAttribute("ck"));
                    albergue.setWifi(albergueElement.getAttribute("w"));
                    albergue.setBooking(albergueElement.getAttribute("r"));
                    albergue.setOpenDate(albergueElement.getAttribute("open"));
                    albergue.setCloseDate(albergueElement.getAttribute("close"));
                    albergue.setPrice(albergueElement.getAttribute("price"));
                    albergue.setProvinceCode(albergueElement.getAttribute("pr"));
                    albergue.setFacebook(albergueElement.getAttribute("fb"));
                    albergue.setTwitter(albergueElement.getAttribute("tw"));
                    albergue.setGoogle(albergueElement.getAttribute("g"));
                    albergue.setPlazas(albergueElement.getAttribute("pz"));
                    // winter
                    albergue.setWinter(albergueElement.getAttribute("inv"));
                    albergue.setDates(albergueElement.getAttribute("dates"));
                    // Each albergue is added first and then removed by any filter that matches;
                    // ArrayList.remove does nothing if the object is already gone, so several
                    // matching filters cause no error.
                    Alberguelist.add(albergue);


                    // Albergue filter
                    // Take care, albergue has to be removed from Alberguelist (arraylist)
                    /* Apply filter data unchecked in GUI */
                   String placeName = albergue.getPlace();
                    // With bikeFilter set, an albergue is dropped only when hasBike is exactly
                    // "n"; any other value, including "N" or empty, keeps it.
                    if (bikeFilter) {
                        if (albergue.hasBike().equals("n")) Alberguelist.remove(albergue);
                    }
                    if (winterFilter) {
                        if (albergue.getWinter().equals("n")) Alberguelist.remove(albergue);
                    }
                    // La Virgen del Camino lies on both ways, so neither list holds it.
                    if (mazarifeDetour) {
                        // The two Mazarife branches exclude each other's places. With the detour
                        // on, the Villadangos-side towns are dropped; with it off, the
                        // Mazarife-side towns are dropped. Place names must match exactly, accents
                        // included.
                        if (placeName.equals("Valverde de la Virgen") |
                                placeName.equals("San Miguel del Camino") |
                                placeName.equals("Villadangos del Páramo") |
                                placeName.equals("San Martín del Camino")) Alberguelist.remove(albergue);
                    }
                    if (!mazarifeDetour) {
                        if (placeName.equals("Oncina de la Valdoncina") |
                                placeName.equals("Chozas de Abajo") |
                                placeName.equals("Villar de Mazarife") |
                                placeName.equals("Villavante")) Alberguelist.remove(albergue);
                    }

                    // Valcarlos
                    if (!valcarlosDetour) {
                        // Without the Valcarlos detour, Arnéguy and Valcarlos are dropped; with
                        // it, the three places on the other branch are dropped instead, so each
                        // setting keeps only one branch.
                        if (placeName.equals("Arnéguy") |
                                placeName.equals("Valcarlos")) Alberguelist.remove(albergue);
                    }

                    // Evitar albergues con incluir valcarlos
                    if (valcarlosDetour) {
                        if (placeName.equals("Uhart-Cize") |
                                placeName.equals("Huntto") |
                                placeName.equals("Orisson")) Alberguelist.remove(albergue);
                    }

                    // Evitar albergues de samos
                    if (samosDetour) {
                        // The Samos pair works the same way: detour on drops the six non-Samos
                        // places, detour off drops the ten Samos-side places.
                        if (placeName.equals("A Balsa") |
                                placeName.equals("San Xil") |
                                placeName.equals("Montán") |
                                placeName.equals("Furela") |
                                placeName.equals("Pintín") |
                                placeName.equals("Calvor")) Alberguelist.remove(albergue);
                    }
                    if (!samosDetour) {
                        if (placeName.equals("San Cristóbal do Real") |
                                placeName.equals("Lusío") |
                                placeName.equals("Renche") |
                                placeName.equals("Lastres") |
                                placeName.equals("Freituxe") |
                                placeName.equals("San Martiño do Real") |
                                placeName.equals("Samos") |
                                placeName.equals("Teiguín") |
                                placeName.equals("Pascais") |
                                placeName.equals("Perros")) Alberguelist.remove(albergue);
                    }
                }

                // The count passed to Stage is taken after filtering. For example, if five
                // albergues are parsed and two are removed, the stage records 3, which matches the
                // list stored with it.
                Stage stage = new Stage(entryElement.getAttribute("nombre"),
                        entryElement.getAttribute("km"), Alberguelist.size());
                // orden is parsed with Integer.parseInt, so it must be a plain decimal integer.
                stage.setOrder(Integer.parseInt(entryElement.getAttribute("orden")));
                alberguesByEtapa.put(stage, Alberguelist);
            }
        } catch (ParserConfigurationException | SAXException | IOException e) {
            // A damaged update file is deleted, so the next start reads the built-in data
            File dataFile = new File(baseDirectory + ".updatedData");
            // Parse errors come from builder.parse, before any stage is stored, so this load
            // leaves the map empty. The delete runs even when the bundled resource was the source.
            dataFile.delete();
        }
    }

    /**
     * Returns a new sorted list of the map's keys, ordered by Stage's own compareTo; changes to it
     * do not affect the map.
     */
    public ArrayList<Stage> getEtapas() {
        Set<Stage> keySet = alberguesByEtapa.keySet();
        ArrayList<Stage> etapas = new ArrayList<Stage>(keySet);
        Collections.sort(etapas);
        return etapas;
    }

    /**
     * Finds the stage by exact name with a linear scan of the keys. If no name matches, a new
     * empty list is returned.
     */
    public ArrayList<Albergue> getAlbergues(String etapaCode) {
        ArrayList<Albergue> alberguesArrayList = new ArrayList<Albergue>();
        for(Stage stage: alberguesByEtapa.keySet()) {
            // Coger la etapa por el nombre de etapa
            if (stage.getName().equals(etapaCode)) {
                alberguesArrayList = alberguesByEtapa.get(stage);
                break;
            }
        }
        // When a stage matches, the stored list itself is sorted in place and returned, so callers
        // share it and changes they make reach the repository.
        Collections.sort(alberguesArrayList);
        return alberguesArrayList;
    }
}
