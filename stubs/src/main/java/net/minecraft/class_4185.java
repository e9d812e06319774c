// Stand-in for Minecraft's button (class_4185): its message and its y.
package net.minecraft;

public class class_4185 {
    private final class_2561 message;
    private int y;

    public class_4185(class_2561 message, int y) {
        this.message = message;
        this.y = y;
    }

    public class_2561 method_25369() {
        return message;
    }

    public int method_46427() {
        return y;
    }

    public void method_46419(int y) {
        this.y = y;
    }
}
