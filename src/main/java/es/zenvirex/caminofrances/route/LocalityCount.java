/*
 * All four values are final and are set only by the constructor, so a row never changes once
 * built.
 */
package es.zenvirex.caminofrances.route;

/**
 * One row of the places list: a place, its province, the stage it was found on and how many
 * albergues it has along the whole route.
 */
public class LocalityCount {
    private final String placeName;
    private final String province;
    private final String stage;
    private final int albergueCount;

    public LocalityCount(String placeName, String province, String stage, int albergueCount) {
        this.placeName = placeName;
        this.province = province;
        this.stage = stage;
        this.albergueCount = albergueCount;
    }

    public String getPlaceName() { return placeName; }

    public String getProvince() { return province; }

    public String getStage() { return stage; }

    public int getAlbergueCount() { return albergueCount; }

    // The places search filters on this text
    @Override
    public String toString() {
        // Province, stage and count play no part in this text, so two rows with the same place
        // name match a search the same way.
        return placeName;
    }
}
