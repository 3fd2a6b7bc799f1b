/*
 * Holds a stage's name, distance text and albergue count, plus an order position used for sorting.
 * compareTo casts its argument to Stage and compares the two Integer order values. setOrder must
 * therefore run on both stages first, or unboxing a null order throws NullPointerException.
 */
package es.zenvirex.caminofrances.route;

public class Stage implements Comparable{
    private Integer order;

    private String name;
    private String km;
    /**
     * Fixed at construction, unlike name and km.
     */
    private final int albergueCount;

    public Stage(String name, String km, int albergueCount){
        this.name = name;
        this.km = km;
        this.albergueCount = albergueCount;
    }

    private int getOrder() {
        return order;
    }

    public int compareOrder(Stage comp) {

        return order.compareTo(comp.getOrder());
    }

    public String getName() {
        return name;
    }

    public void setOrder(int pos) {
        order = pos;
    }
    public void setName(String stage_name){

        name = stage_name;
    }

    public String getKm() {
        return km;
    }

    public void setKm(String km){

        this.km = km;
    }

    public int getAlbergueCount() {
        return albergueCount;
    }

    @Override
    public int compareTo(Object comp) {
        return compareOrder((Stage) comp);
    }
}
