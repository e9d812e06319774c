// Stand-in for Minecraft's text (class_2561): a translatable text and nothing else.
package net.minecraft;

public class class_2561 {
    private final class_2588 content;

    public class_2561(class_2588 content) {
        this.content = content;
    }

    public class_2588 method_10851() {
        return content;
    }

    // No language is loaded here, so a text reads as its key.
    public String getString() {
        return content.method_11022();
    }
}
