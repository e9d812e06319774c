// Stand-in for Minecraft's translatable text content (class_2588): only its key.
package net.minecraft;

public class class_2588 {
    private final String key;

    public class_2588(String key) {
        this.key = key;
    }

    public String method_11022() {
        return key;
    }
}
