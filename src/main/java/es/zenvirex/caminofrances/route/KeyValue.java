/*
 * Package-private pair of strings; both fields are set only in the constructor and are read back
 * through the two getters.
 */
package es.zenvirex.caminofrances.route;

class KeyValue {
    private String key;
    private String value;

    KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    String getKey() {
        return key;
    }

    String getValue() {
        return value;
    }
}
