/*
 * Holds a single name, fixed at construction and read back through getName.
 */
package es.zenvirex.caminofrances.route;

public class Checkpoint {
    private final String name;

    public Checkpoint(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
