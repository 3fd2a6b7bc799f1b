/*
 * Builds the French Way route as an ordered table that maps each stop and its region to a leg
 * distance, then turns that table into chained Locality lists for display. The stops in the table
 * depend on detour flags saved in SharedPreferences. Both constructors must read the preferences
 * before building the table, because loadStops branches on those flags. The four-argument
 * constructor also adopts the caller's stage and completed-stop lists, and it zeroes every leg
 * before the saved start stop. The distances field is shared by buildStages, distanceBetween and
 * getStopNames, and each run of loadStops replaces it.
 */
package es.zenvirex.caminofrances.route;

import android.content.Context;
import android.content.SharedPreferences;

import es.zenvirex.caminofrances.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Itinerary {
	private Context context;
	/**
	 * Names of stops already walked. Stops are matched by exact name when buildStages marks each
	 * Locality as completed.
	 */
	private ArrayList<String> completedStops = new ArrayList<String>();
	/**
	 * Reused on every getStopNames call, so a list returned earlier is the same object and changes
	 * with later calls.
	 */
	private ArrayList<String> stopNames = new ArrayList<String>();
	/**
	 * Output of buildStages: only the Localities whose place equals endStop, in route order, with
	 * the seed entry removed.
	 */
	private ArrayList<Locality> stages = new ArrayList<Locality>();
	/**
	 * The full chain built by buildStages: a seed entry followed by one Locality per table entry,
	 * in table order.
	 */
	private ArrayList<Locality> allStages = new ArrayList<Locality>();
	/**
	 * Always holds the LinkedHashMap built by loadStops, so iteration follows insertion order,
	 * which is route order. The index-based sums in distanceBetween and the prefix zeroing both
	 * depend on that order.
	 */
	private HashMap<KeyValue, Double> distances;
	private String endStop;
	/**
	 * Overwritten by loadPreferences in both constructors before any other use.
	 */
	private String startStop = "Saint Jean Pied de Port";
	/**
	 * Boxed Booleans: loadStops unboxes the detour flags, so they must be set by loadPreferences
	 * first or unboxing throws a NullPointerException.
	 */
	private Boolean valcarlosDetour,
					mazarifeDetour,
					samosDetour,
					useMetric;

	/**
	 * Leaves endStop null and keeps its own empty stage and completed-stop lists, so no stop built
	 * from this instance is marked completed.
	 */
	public Itinerary(Context context) {
		this.context = context;
		// Must run before loadStops, which reads the detour flags this sets.
		loadPreferences();
		loadStops();
	}

	/**
	 * Stores the caller's stages and completedStops lists themselves, not copies. Later calls to
	 * buildStages clear and refill the caller's stages list in place.
	 */
	public Itinerary(Context context, String endStop, ArrayList<Locality> stages,
					 ArrayList<String> completedStops) {
		this.context = context;
		this.completedStops = completedStops;
		this.stages = stages;
		this.endStop = endStop;
		// Same order as the other constructor: the preferences first, then the table that depends
		// on them, and only then the zeroing, which needs both the table and startStop.
		loadPreferences();
		loadStops();
		// distances to 0 for all locations preceding the starting location
		zeroDistancesBefore(distances, startStop);
	}

	/**
	 * Walks the table in route order and sets each leg to 0 until it reaches the first key whose
	 * name equals startStop; that stop and every later one keep their values. For example, with no
	 * Valcarlos detour and startStop "Uhart-Cize", the "Saint Jean Pied de Port" leg goes from 1.0
	 * to 0 and Uhart-Cize keeps 4.0. If no key matches, every leg becomes 0.
	 */
	private void zeroDistancesBefore(HashMap<KeyValue, Double> distances, String startStop) {
		for (Map.Entry<KeyValue, Double> entry : distances.entrySet()) {
			// The check comes before the write, so the start stop's own leg is never zeroed.
			if (entry.getKey().getKey().equals(startStop)) {
				break;
			}
			// setValue writes through to the map entry, so the table is changed in place during
			// the loop.
			entry.setValue(0d);
		}
		this.distances = distances;
	}

	private void loadPreferences() {
		// Reads the private preferences file whose name comes from the string resource
		// R.string.prefs.
		SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.prefs),
				Context.MODE_PRIVATE);
		// The saved start name must match a table key exactly for zeroDistancesBefore to stop at
		// it.
		startStop = prefs.getString("startOn", "Saint Jean Pied de Port");
		valcarlosDetour = prefs.getBoolean("desvio_valcarlos", false);
		mazarifeDetour = prefs.getBoolean("desvio_mazarife", false);
		samosDetour = prefs.getBoolean("desvio_samos", false);
		// Only passed through to each Locality; the table distances themselves are not converted
		// here.
		useMetric = prefs.getBoolean("units", false);
	}

	/**
	 * allStages starts with one seed entry. Each map entry then adds one Locality whose third
	 * argument is built from the entry added just before it. Both lists are cleared first, so
	 * every call gives the same single set.
	 */
	private void buildStages() {
		// Clearing both lists makes each call rebuild from scratch instead of appending a second
		// copy.
		allStages.clear();
		stages.clear();
		// The seed is not a table stop. It exists only so the first real entry has a previous
		// Locality to add from.
		allStages.add(new Locality(endStop, endStop, 0.000000001d, 0d,
				false, useMetric));
		// After each add this is incremented, so it always indexes the most recently added
		// Locality, which is allStages.size() - 1.
		int startStage = 0;
		for (Map.Entry<KeyValue, Double> entry : distances.entrySet()) {
			// The third argument is the previous Locality's getDistanceDone() plus its
			// getDistanceToNext(), and each entry's table value is passed as its own fourth
			// argument. This is how the running total carries down the route. Legs zeroed by
			// zeroDistancesBefore add nothing to that total.
			allStages.add(new Locality(entry.getKey().getKey(), entry.getKey().getValue(),
					(allStages.get(startStage).getDistanceDone() +
							allStages.get(startStage).getDistanceToNext()), entry.getValue(),
					completedStops.contains(entry.getKey().getKey()), useMetric));
			startStage++;
		}
		// Filters the whole chain, so a Locality is kept only when its getPlace() equals endStop.
		for (int i = 0; i < allStages.size(); i++) {
			if (allStages.get(i).getPlace().equals(endStop)) {
				stages.add(allStages.get(i));
			}
		}
		// remove(0) throws IndexOutOfBoundsException on an empty list, so at least one Locality
		// must pass the filter above.
		stages.remove(0); // drop the seed entry added first
	}

	/**
	 * Rebuilds the full table from constants, so any zeroing done earlier is lost once this runs.
	 */
	private void loadStops() {
		String france, navarra, rioja, burgos, leon, palencia, lugo, coruna;

		// Region labels come from string resources, so the region text in each key follows the
		// app's resources for the current configuration.
		france    = context.getString(R.string.france);
		navarra   = context.getString(R.string.navarra);
		rioja     = context.getString(R.string.rioja);
		burgos    = context.getString(R.string.burgos);
		palencia  = context.getString(R.string.palencia);
		leon      = context.getString(R.string.leon);
		lugo      = context.getString(R.string.lugo);
		coruna    = context.getString(R.string.coruna);

		// Assigns a fresh map to the field on every call rather than clearing the old one, so a
		// reference held elsewhere to the old map keeps its values.
		distances = new LinkedHashMap<>();
		// With this detour the opening section has 3 entries instead of 4, which shifts every
		// later index by one. For example, Roncesvalles is at index 3 with the detour and at index
		// 4 without it, which changes the positions that distanceBetween must be given.
		if (valcarlosDetour) {
			distances.put(new KeyValue("Saint Jean Pied de Port", france), 8.5d);
			distances.put(new KeyValue("Arnéguy", france), 3.1d);
			distances.put(new KeyValue("Valcarlos", navarra), 16.0d);
		}
		else {
			distances.put(new KeyValue("Saint Jean Pied de Port", france), 1.0d);
			distances.put(new KeyValue("Uhart-Cize", france), 4.0d);
			distances.put(new KeyValue("Huntto", france), 2.3d);
			distances.put(new KeyValue("Orisson", france), 16.7d);
		}
		// From here the route is shared by both opening variants until the Mazarife branch.
		distances.put(new KeyValue("Roncesvalles", navarra), 2.0d);
		distances.put(new KeyValue("Burguete", navarra), 4.4d);
		distances.put(new KeyValue("Espinal", navarra), 6.1d);
		distances.put(new KeyValue("Viscarret", navarra), 1.8d);
		distances.put(new KeyValue("Linzoain", navarra), 7.7d);
		distances.put(new KeyValue("Zubiri", navarra), 2.6d);
		distances.put(new KeyValue("Ilarratz", navarra), 0.6d);
		distances.put(new KeyValue("Urdániz", navarra), 0.2d);
		distances.put(new KeyValue("Esquiroz", navarra), 1.6d);
		distances.put(new KeyValue("Larrasoaña", navarra), 0.8d);
		distances.put(new KeyValue("Aquerreta", navarra), 3.6d);
		distances.put(new KeyValue("Zuriáin", navarra), 2.3d);
		distances.put(new KeyValue("Zabaldika", navarra), 4.5d);
		distances.put(new KeyValue("La Trinidad de Arre", navarra), 0.6d);
		distances.put(new KeyValue("Villava", navarra), 3.1d);
		distances.put(new KeyValue("Pamplona", navarra), 3.3d);
		distances.put(new KeyValue("Cizur Menor", navarra), 5.0d);
		distances.put(new KeyValue("Guenduláin", navarra), 1.9d);
		distances.put(new KeyValue("Zariquiegui", navarra), 5.8d);
		distances.put(new KeyValue("Uterga", navarra), 2.6d);
		distances.put(new KeyValue("Muruzábal", navarra), 1.4d);
		distances.put(new KeyValue("Obanos", navarra), 1.9d);
		distances.put(new KeyValue("Puente la Reina", navarra), 6.2d);
		distances.put(new KeyValue("Mañeru", navarra), 3.0d);
		distances.put(new KeyValue("Cirauqui", navarra), 6.9d);
		distances.put(new KeyValue("Lorca", navarra), 4.7d);
		distances.put(new KeyValue("Villatuerta", navarra), 4.1d);
		distances.put(new KeyValue("Estella", navarra), 2.0d);
		distances.put(new KeyValue("Ayegui", navarra), 1.9d);
		distances.put(new KeyValue("Irache", navarra), 3.3d);
		distances.put(new KeyValue("Ázqueta", navarra), 1.8d);
		distances.put(new KeyValue("Villamayor de Monjardín", navarra), 11.9d);
		distances.put(new KeyValue("Los Arcos", navarra), 7.2d);
		distances.put(new KeyValue("Sansol", navarra), 0.7d);
		distances.put(new KeyValue("Torres del Río", navarra), 10.3d);
		distances.put(new KeyValue("Viana", navarra), 9.5d);
		distances.put(new KeyValue("Logroño", rioja), 12.9d);
		distances.put(new KeyValue("Navarrete", rioja), 13.6d);
		distances.put(new KeyValue("Nájera", rioja), 7.2d);
		distances.put(new KeyValue("Azofra", rioja), 11.0d);
		distances.put(new KeyValue("Cirueña", rioja), 5.7d);
		distances.put(new KeyValue("Santo Domingo de la Calzada",
				rioja), 7.2d);
		distances.put(new KeyValue("Grañón", rioja), 3.3d);
		distances.put(new KeyValue("Redecilla del Camino", burgos), 1.8d);
		distances.put(new KeyValue("Castildelgado", burgos), 2.1d);
		distances.put(new KeyValue("Viloria de Rioja", burgos), 3.5d);
		distances.put(new KeyValue("Villamayor del Río", burgos), 4.6d);
		distances.put(new KeyValue("Belorado", burgos), 4.7d);
		distances.put(new KeyValue("Tosantos", burgos), 2.1d);
		distances.put(new KeyValue("Villambistia", burgos), 1.4d);
		distances.put(new KeyValue("Espinosa del Camino", burgos), 3.8d);
		distances.put(new KeyValue("Villafranca Montes de Oca",
				burgos), 13.0d);
		distances.put(new KeyValue("San Juan de Ortega", burgos), 3.7d);
		distances.put(new KeyValue("Agés", burgos), 2.5d);
		distances.put(new KeyValue("Atapuerca", burgos), 1.3d);
		distances.put(new KeyValue("Olmos de Atapuerca", burgos), 4.2d);
		distances.put(new KeyValue("Cardeñuela Riopico", burgos), 2.3d);
		distances.put(new KeyValue("Orbaneja Riopico", burgos), 3.6d);
		distances.put(new KeyValue("Villafría", burgos), 7.6d);
		distances.put(new KeyValue("Burgos", burgos), 6.8d);
		distances.put(new KeyValue("Villalbilla", burgos), 3.0d);
		distances.put(new KeyValue("Tardajos", burgos), 2.3d);
		distances.put(new KeyValue("Rabé de las Calzadas", burgos), 7.9d);
		distances.put(new KeyValue("Hornillos del Camino", burgos), 5.5d);
		distances.put(new KeyValue("Arroyo San Bol", burgos), 5.5d);
		distances.put(new KeyValue("Hontanas", burgos), 8.1d);
		distances.put(new KeyValue("Castrojeriz", burgos), 11.5d);
		distances.put(new KeyValue("Itero de la Vega", palencia), 9.0d);
		distances.put(new KeyValue("Boadilla del Camino", palencia), 5.2d);
		distances.put(new KeyValue("Frómista", palencia), 4.1d);
		distances.put(new KeyValue("Población de Campos", palencia), 4.6d);
		distances.put(new KeyValue("Villovieco", palencia), 1.6d);
		distances.put(new KeyValue("Villarmentero de Campos",
				palencia), 2.9d);
		distances.put(new KeyValue("Villalcázar de Sirga", palencia), 5.3d);
		distances.put(new KeyValue("Carrión de los Condes", palencia), 16.9d);
		distances.put(new KeyValue("Calzadilla de la Cueza", palencia), 2.5d);
		distances.put(new KeyValue("Santa María de las Tiendas", palencia), 3.7d);
		distances.put(new KeyValue("Ledigos", palencia), 2.8d);
		distances.put(new KeyValue("Terradillos de los Templarios",
				palencia), 3.2d);
		distances.put(new KeyValue("Moratinos", palencia), 2.7d);
		distances.put(new KeyValue("San Nicolás del Real Camino",
				palencia), 6.9d);
		distances.put(new KeyValue("Sahagún", leon), 4.1d);
		distances.put(new KeyValue("Calzada del Coto", leon), 5.7d);
		distances.put(new KeyValue("Bercianos del Real Camino", leon), 8.0d);
		distances.put(new KeyValue("El Burgo Ranero", leon), 13.6d);
		distances.put(new KeyValue("Reliegos", leon), 5.9d);
		distances.put(new KeyValue("Mansilla de las Mulas", leon), 5.3d);
		distances.put(new KeyValue("Villamoros", leon), 1.8d);
		distances.put(new KeyValue("Puente Villarente", leon), 4.5d);
		distances.put(new KeyValue("Arcahueja", leon), 1.5d);
		distances.put(new KeyValue("Valdelafuente", leon), 3.5d);
		distances.put(new KeyValue("Puente Castro", leon), 3.2d);
		distances.put(new KeyValue("León", leon), 3.6d);
		distances.put(new KeyValue("Trobajo del Camino", leon), 4.6d);
		// Both branches add 5 entries and both begin with "La Virgen del Camino", so later indices
		// do not move. The legs differ, though (4.1 versus 4.3 for the first stop), so sums across
		// this section change.
		if (mazarifeDetour) {
			distances.put(new KeyValue("La Virgen del Camino",
					leon), 4.1d);
			distances.put(new KeyValue("Oncina de la Valdoncina",
					leon), 5.6d);
			distances.put(new KeyValue("Chozas de Abajo", leon), 4.6d);
			distances.put(new KeyValue("Villar de Mazarife", leon), 9.8d);
			distances.put(new KeyValue("Villavante", leon), 4.2d);
		}
		else {
			distances.put(new KeyValue("La Virgen del Camino",
					leon), 4.3d);
			distances.put(new KeyValue("Valverde de la Virgen",
					leon), 1.6d);
			distances.put(new KeyValue("San Miguel del Camino",
					leon), 7.6d);
			distances.put(new KeyValue("Villadangos del Páramo",
					leon), 4.4d);
			distances.put(new KeyValue("San Martín del Camino",
					leon), 7.5d);
		}
		// Both Mazarife variants rejoin the shared route here.
		distances.put(new KeyValue("Hospital de Órbigo", leon), 3.9d);
		distances.put(new KeyValue("Santibáñez de Valdeiglesias",
				leon), 7.8d);
		distances.put(new KeyValue("San Justo de la Vega", leon), 3.6d);
		distances.put(new KeyValue("Astorga", leon), 1.0d);
		distances.put(new KeyValue("Valdeviejas", leon), 3.9d);
		distances.put(new KeyValue("Murias de Rechivaldo", leon), 4.8d);
		distances.put(new KeyValue("Santa Catalina de Somoza",
				leon), 4.2d);
		distances.put(new KeyValue("El Ganso", leon), 7.1d);
		distances.put(new KeyValue("Rabanal del Camino", leon), 4.5d);
		distances.put(new KeyValue("Foncebadón", leon), 2.0d);
		distances.put(new KeyValue("Cruz de Hierro", leon), 2.5d);
		distances.put(new KeyValue("Manjarín", leon), 6.9d);
		distances.put(new KeyValue("El Acebo", leon), 3.5d);
		distances.put(new KeyValue("Riego de Ambrós", leon), 4.8d);
		distances.put(new KeyValue("Molinaseca", leon), 6.6d);
		distances.put(new KeyValue("Ponferrada", leon), 2.5d);
		distances.put(new KeyValue("Compostilla", leon), 1.9d);
		distances.put(new KeyValue("Columbrianos", leon), 2.5d);
		distances.put(new KeyValue("Fuentesnuevas", leon), 2.2d);
		distances.put(new KeyValue("Camponaraya", leon), 6.1d);
		distances.put(new KeyValue("Cacabelos", leon), 2.3d);
		distances.put(new KeyValue("Pieros", leon), 5.5d);
		distances.put(new KeyValue("Villafranca del Bierzo", leon), 5.0d);
		distances.put(new KeyValue("Pereje", leon), 4.4d);
		distances.put(new KeyValue("Trabadelo", leon), 4.1d);
		distances.put(new KeyValue("La Portela de Valcarce", leon), 1.3d);
		distances.put(new KeyValue("Ambasmestas", leon), 0.9d);
		distances.put(new KeyValue("Vega de Valcarce", leon), 2.8d);
		distances.put(new KeyValue("Ruitelán", leon), 1.5d);
		distances.put(new KeyValue("Las Herrerías", leon), 4.4d);
		distances.put(new KeyValue("La Faba", leon), 2.0d);
		distances.put(new KeyValue("Laguna de Castilla", leon), 2.3d);
		distances.put(new KeyValue("O Cebreiro", lugo), 3.0d);
		distances.put(new KeyValue("Liñares", lugo), 2.6d);
		distances.put(new KeyValue("Hospital da Condesa", lugo), 2.9d);
		distances.put(new KeyValue("Padornelo", lugo), 0.5d);
		distances.put(new KeyValue("Alto do Poio", lugo), 3.0d);
		distances.put(new KeyValue("Fonfría del Camino", lugo), 2.7d);
		distances.put(new KeyValue("Viduedo", lugo), 3.1d);
		distances.put(new KeyValue("Fillobal", lugo), 1.7d);
		distances.put(new KeyValue("As Pasantes", lugo), 1.0d);
		distances.put(new KeyValue("Ramil", lugo), 0.5d);
		// The Samos variant adds 11 entries and the other adds 7, so every index after this
		// section moves by 4. This comes on top of any one-step shift from the Valcarlos choice.
		if (samosDetour) {
			distances.put(new KeyValue("Triacastela", lugo), 4.0d);
			distances.put(new KeyValue("San Cristóbal do Real", lugo), 0.7d);
			distances.put(new KeyValue("Lusío", lugo), 1.2d);
			distances.put(new KeyValue("Renche", lugo), 0.5d);
			distances.put(new KeyValue("Lastres", lugo), 1.2d);
			distances.put(new KeyValue("Freituxe", lugo), 1.2d);
			distances.put(new KeyValue("San Martiño do Real", lugo), 1.4d);
			distances.put(new KeyValue("Samos", lugo), 2.1d);
			distances.put(new KeyValue("Teiguín", lugo), 1.3d);
			distances.put(new KeyValue("Pascais", lugo), 7.0d);
			distances.put(new KeyValue("Perros", lugo), 0.9d);
		}
		else {
			distances.put(new KeyValue("Triacastela", lugo), 2.0d);
			distances.put(new KeyValue("A Balsa", lugo), 1.6d);
			distances.put(new KeyValue("San Xil", lugo), 5.0d);
			distances.put(new KeyValue("Montán", lugo), 1.5d);
			distances.put(new KeyValue("Furela", lugo), 1.5d);
			distances.put(new KeyValue("Pintín", lugo), 2.1d);
			distances.put(new KeyValue("Calvor", lugo), 0.5d);
		}
		// Both Samos variants rejoin the shared route here.
		distances.put(new KeyValue("Aguiada", lugo), 1.5d);
		distances.put(new KeyValue("San Mamede do Camiño", lugo), 1.2d);
		distances.put(new KeyValue("O Carballal", lugo), 2.0d);
		distances.put(new KeyValue("Sarria", lugo), 3.5d);
		distances.put(new KeyValue("Vilei", lugo), 0.8d);
		distances.put(new KeyValue("Barbadelo", lugo), 0.7d);
		distances.put(new KeyValue("Rente", lugo), 0.8d);
		distances.put(new KeyValue("A Serra", lugo), 2.2d);
		distances.put(new KeyValue("Leiman", lugo), 0.9d);
		distances.put(new KeyValue("Peruscallo", lugo), 1.0d);
		distances.put(new KeyValue("Cortiñas", lugo), 1.0d);
		distances.put(new KeyValue("Lavandeira", lugo), 0.5d);
		distances.put(new KeyValue("Casal", lugo), 0.5d);
		distances.put(new KeyValue("A Brea (A Pinza)", lugo), 0.6d);
		distances.put(new KeyValue("Morgade", lugo), 0.1d);
		distances.put(new KeyValue("Ferreiros", lugo), 1.1d);
		distances.put(new KeyValue("Mirallos", lugo), 0.8d);
		distances.put(new KeyValue("A Pena", lugo), 0.7d);
		distances.put(new KeyValue("As Rozas", lugo), 1.3d);
		distances.put(new KeyValue("Moimentos", lugo), 0.3d);
		distances.put(new KeyValue("Cotarelo", lugo), 0.6d);
		distances.put(new KeyValue("Mercadoiro", lugo), 0.3d);
		distances.put(new KeyValue("Montrás", lugo), 1.3d);
		distances.put(new KeyValue("Parrocha", lugo), 1.5d);
		distances.put(new KeyValue("Vilachá", lugo), 2.0d);
		distances.put(new KeyValue("Portomarín", lugo), 4.8d);
		distances.put(new KeyValue("Toxibó", lugo), 0.9d);
		distances.put(new KeyValue("Gonzar", lugo), 1.1d);
		distances.put(new KeyValue("Castromayor", lugo), 2.2d);
		distances.put(new KeyValue("O Hospital", lugo), 1.6d);
		distances.put(new KeyValue("Ventas de Narón", lugo), 2.5d);
		distances.put(new KeyValue("Prebisa", lugo), 0.7d);
		distances.put(new KeyValue("Ligonde", lugo), 1.2d);
		distances.put(new KeyValue("Airexe", lugo), 2.0d);
		distances.put(new KeyValue("Portos", lugo), 0.8d);
		distances.put(new KeyValue("Lestedo", lugo), 0.9d);
		distances.put(new KeyValue("Os Valos", lugo), 1.2d);
		distances.put(new KeyValue("A Brea (Lestedo)", lugo), 1.3d);
		distances.put(new KeyValue("O Rosario", lugo), 1.6d);
		distances.put(new KeyValue("Palas de Rei", lugo), 1.5d);
		distances.put(new KeyValue("Carballal", lugo), 1.4d);
		distances.put(new KeyValue("San Xulián do Camiño", lugo), 0.3d);
		distances.put(new KeyValue("A Pallota", lugo), 0.6d);
		distances.put(new KeyValue("Ponte Campaña", lugo), 1.7d);
		distances.put(new KeyValue("Casanova", lugo), 1.5d);
		distances.put(new KeyValue("Porto de Bois", lugo), 0.5d);
		distances.put(new KeyValue("Campanilla", lugo), 1.0d);
		distances.put(new KeyValue("O Coto", coruna), 0.7d);
		distances.put(new KeyValue("O Leboreiro", coruna), 0.3d);
		distances.put(new KeyValue("Desecabo", coruna), 2.9d);
		distances.put(new KeyValue("Furelos", coruna), 1.1d);
		distances.put(new KeyValue("Melide", coruna), 1.0d);
		distances.put(new KeyValue("Santa María de Melide", coruna), 2.6d);
		distances.put(new KeyValue("O Raído", coruna), 0.6d);
		distances.put(new KeyValue("Parabispo", coruna), 1.3d);
		distances.put(new KeyValue("A Peroxa", coruna), 1.0d);
		distances.put(new KeyValue("Boente", coruna), 2.3d);
		distances.put(new KeyValue("Castañeda", coruna), 0.5d);
		distances.put(new KeyValue("Pedrido", coruna), 0.2d);
		distances.put(new KeyValue("O Río", coruna), 2.5d);
		distances.put(new KeyValue("Ribadiso", coruna), 2.1d);
		distances.put(new KeyValue("Arzúa", coruna), 1.0d);
		distances.put(new KeyValue("As Barrosas", coruna), 1.3d);
		distances.put(new KeyValue("Pregontoño", coruna), 1.0d);
		distances.put(new KeyValue("A Peroxa", coruna), 1.8d);
		distances.put(new KeyValue("As Quintas", coruna), 0.8d);
		distances.put(new KeyValue("Caldaza", coruna), 1.8d);
		distances.put(new KeyValue("A Calle", coruna), 1.4d);
		distances.put(new KeyValue("Boavista", coruna), 1.7d);
		distances.put(new KeyValue("Salceda", coruna), 1.8d);
		distances.put(new KeyValue("O Xen", coruna), 0.5d);
		distances.put(new KeyValue("As Ras", coruna), 0.5d);
		distances.put(new KeyValue("A Brea", coruna), 0.5d);
		distances.put(new KeyValue("A Rabiña", coruna), 0.9d);
		distances.put(new KeyValue("O Empalme", coruna), 1.0d);
		distances.put(new KeyValue("Santa Irene", coruna), 1.9d);
		distances.put(new KeyValue("A Rúa", coruna), 0.5d);
		distances.put(new KeyValue("O Burgo", coruna), 1.1d);
		distances.put(new KeyValue("O Pedrouzo", coruna), 1.0d);
		distances.put(new KeyValue("San Antón", coruna), 1.5d);
		distances.put(new KeyValue("O Amenal", coruna), 0.9d);
		distances.put(new KeyValue("Cimadevilla", coruna), 5.9d);
		distances.put(new KeyValue("Lavacolla", coruna), 4.8d);
		distances.put(new KeyValue("San Marcos", coruna), 0.1d);
		distances.put(new KeyValue("Monte do Gozo", coruna), 5.3d);
		// The last stop has a leg of 0, so chaining or summing past it adds nothing.
		distances.put(new KeyValue("Santiago de Compostela",
				coruna), 0d);
	}

	/**
	 * Sums the table values whose position i satisfies end <= i < start, so end is the lower,
	 * inclusive index and start is the exclusive upper one. For example, without the Valcarlos
	 * detour, distanceBetween(0, 2) adds 1.0 (Saint Jean Pied de Port) and 4.0 (Uhart-Cize) to
	 * give 5.0. If end >= start, nothing is added and the result is 0. Indices past the end of the
	 * table simply match no entry.
	 */
	public Double distanceBetween(int end, int start) {
		Double result = 0d;

		// The table is rebuilt here, so the sum ignores any zeroing done by zeroDistancesBefore.
		// The detour flags are the ones read at construction, not reread. The zeroed table is put
		// back afterwards for buildStages.
		HashMap<KeyValue, Double> zeroed = distances;
		distances = new LinkedHashMap<>();
		loadStops();
		// Counts each entry's position in route order, starting at 0 for the first stop.
		int i = 0;
		Map<KeyValue, Double> subMap = new LinkedHashMap<>();
		for (Map.Entry<KeyValue, Double> entry : distances.entrySet()) {
			// The loop visits every entry even after start, because it has no early exit. Only
			// entries inside the range are copied.
			if ((i >= end) && (i < start)) {
				subMap.put(entry.getKey(), entry.getValue());
			}
			i++;
		}
		// Adds the copied legs in order; the result starts at 0d, so an empty range gives 0.
		for (Map.Entry<KeyValue, Double> entry : subMap.entrySet()) {
			result += entry.getValue();
		}
		// Without this line the field would keep the unzeroed table, and a later refreshStages
		// would count legs before the start stop.
		distances = zeroed;
		return result;
	}

	/**
	 * Each call runs buildStages again and refills the lists.
	 */
	public void refreshStages() {
		// Uses whatever table distances holds now, including any zeroing from the four-argument
		// constructor. It does not reread preferences or rebuild the table, so detour or start
		// changes saved after construction do not show up here.
		buildStages();
	}

	/**
	 * stopNames is cleared first, so every call returns each stop once.
	 */
	public ArrayList<String> getStopNames() {
		// Without the clear, each call would append another full copy of the names to the shared
		// list.
		stopNames.clear();
		// Every key is listed in route order, including stops before the start whose legs were
		// zeroed.
		for (Map.Entry<KeyValue, Double> entry : distances.entrySet()) {
			stopNames.add(entry.getKey().getKey());
		}

		return stopNames;
	}
}
