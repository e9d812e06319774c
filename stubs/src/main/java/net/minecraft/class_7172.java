// Stand-in for Minecraft's option (class_7172): only its name.
package net.minecraft;

public class class_7172<T> {
    private final String name;

    public class_7172(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
