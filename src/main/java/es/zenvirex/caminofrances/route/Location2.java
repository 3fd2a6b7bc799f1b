package es.zenvirex.caminofrances.route;

public class Location2 {
        private String name;
        private Double latitude;
        private Double longitude;
        private Boolean active;
        private Boolean milesUnit;
        private String place;

        Location2(String name, String place, Double latitude, Double longitude,
                 Boolean active, Boolean milesUnit) {
            this.name = name;
            this.latitude = latitude;
            this.longitude = longitude;
            this.active = active;
            this.milesUnit = milesUnit;
            this.place = place;
        }

        public String getName() { return name; }

        public String getPlace() { return place; }

        public Double getLatitude() {
            return latitude;
        }

        // Converted from kilometres to miles when miles are the unit
        public Double getLongitude() {
            Double miles = 0.62137;
            if (milesUnit) return longitude * miles;
            else return longitude;
        }

        public Boolean isActive() { return active; }

}
