/*
 * Holds one row of a distances list: a stop's name and place, the distance covered up to it, the
 * distance to the next stop, whether it is active and the unit flag. The constructor is
 * package-private, so only code in the route package creates rows.
 */
package es.zenvirex.caminofrances.route;

public class Locality {
        private String name;
        private Double distanceDone;
        private Double distanceToNext;
        private Boolean active;
        private Boolean milesUnit;
        private String place;

        /**
         * milesUnit and the other Boolean and Double values are boxed, and getDistanceToNext
         * unboxes two of them, so they must be non-null.
         */
        Locality(String name, String place, Double distanceDone, Double distanceToNext,
                 Boolean active, Boolean milesUnit) {
            this.name = name;
            this.distanceDone = distanceDone;
            this.distanceToNext = distanceToNext;
            this.active = active;
            this.milesUnit = milesUnit;
            this.place = place;
        }

        public String getName() { return name; }

        public String getPlace() { return place; }

        /**
         * Returned exactly as passed to the constructor, with no unit conversion.
         */
        public Double getDistanceDone() {
            return distanceDone;
        }

        // Converted from kilometres to miles when miles are the unit
        public Double getDistanceToNext() {
            // For example, 3.3 km becomes 3.3 × 0.62137 ≈ 2.0505 miles.
            Double miles = 0.62137;
            if (milesUnit) return distanceToNext * miles;
            else return distanceToNext;
        }

        public Boolean isActive() { return active; }

}
